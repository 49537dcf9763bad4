/*
 * Part of the server stand-in (see StubServer): what the V2 screens of wrong reasons call (the
 * reason manager newcode.TchWrongReasonActivity and the add-tag screen newcode.TchAddTagActivity),
 * on the reason tree of WrongArea and MarkingArea (wrong_reasons: parentId 0 = level 1, level, name,
 * and subjectId on the reasons added here; a reason without one belongs to every subject):
 * - /wrong_reason/list: the level-1 reasons of the subject, each with its level-2 reasons, as
 *   WrongReasonBean (id, name, subWrongReasonTags);
 * - /wrong_reason/recommend_name/by_question: the names already used under that parent, in any
 *   subject, to choose from while typing;
 * - /wrong_reason/add: a new reason under parentId ("0" = level 1) at level depth + 1.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class V2Area implements Area {

    @Override
    public void register(StubServer server) {
        server.post("/wrong_reason/list", call -> {
            call.teacher();
            return children(call.store, "0", call.intParam("subjectId", 0));
        });
        server.post("/wrong_reason/recommend_name/by_question", call -> {
            call.teacher();
            List<String> names = new ArrayList<>();
            for (JsonObject reason : call.store.where("wrong_reasons", "parentId", call.require("parentId", "请选择上级错因"))) {
                names.add(reason.get("name").getAsString());
            }
            return names;
        });
        server.post("/wrong_reason/add", call -> {
            call.teacher();
            String name = call.require("name", "请输入错因").trim();
            String parentId = call.require("parentId", "请选择上级错因");
            if (!"0".equals(parentId) && call.store.byId("wrong_reasons", parentId) == null) {
                throw Refusal.bad("上级错因不存在");
            }
            int subjectId = call.intParam("subjectId", 0);
            for (JsonObject sibling : call.store.where("wrong_reasons", "parentId", parentId)) {
                if (sibling.get("name").getAsString().equals(name) && inSubject(sibling, subjectId)) {
                    throw Refusal.bad("错因已存在");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("parentId", Long.parseLong(parentId));
            row.addProperty("level", call.intParam("depth", 0) + 1);
            row.addProperty("name", name);
            row.addProperty("subjectId", subjectId);
            return bean(call.store, call.store.insert("wrong_reasons", row), subjectId);
        });
    }

    private static boolean inSubject(JsonObject reason, int subjectId) {
        return !reason.has("subjectId") || subjectId == 0 || Store.matches(reason.get("subjectId"), subjectId);
    }

    private static JsonArray children(Store store, String parentId, int subjectId) {
        JsonArray list = new JsonArray();
        for (JsonObject reason : store.where("wrong_reasons", "parentId", parentId)) {
            if (inSubject(reason, subjectId)) {
                list.add(bean(store, reason, subjectId));
            }
        }
        return list;
    }

    private static JsonObject bean(Store store, JsonObject reason, int subjectId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", reason.get("id").getAsString());
        bean.add("name", reason.get("name"));
        bean.add("subWrongReasonTags", children(store, reason.get("id").getAsString(), subjectId));
        return bean;
    }
}
