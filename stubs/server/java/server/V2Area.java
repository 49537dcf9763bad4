/*
 * Part of the server stand-in (see StubServer): what newcode's wrong-reason screens call (the
 * reason manager newcode.TchWrongReasonActivity and the add-tag screen newcode.TchAddTagActivity),
 * on the reason tree of WrongArea and MarkingArea (wrong_reasons: parentId 0 = level 1, level, name,
 * and subjectId on the reasons added here; a reason without one belongs to every subject):
 * - /wrong_reason/list: the level-1 reasons of the subject, each with its level-2 reasons, as
 *   WrongReasonBean (id, name, subWrongReasonTags);
 * - /wrong_reason/recommend_name/by_question: the names already used under that parent, in any
 *   subject, to choose from while typing;
 * - /wrong_reason/add: a new reason under parentId ("0" = level 1) at level depth + 1;
 * and the tasks of one month that the newcode home (newcode.TchMainActivity) lists under the months
 * of TaskArea's /task/get/month_data:
 * - /task/list: the teacher's tasks of the subject that began in that year and month, newest first,
 *   page by page, as TaskInfoBean rows (tasks: see TaskArea).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class V2Area implements Area {

    @Override
    public void register(StubServer server) {
        server.post("/task/list", V2Area::monthTasks);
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

    private static Object monthTasks(Call call) {
        JsonObject teacher = call.teacher();
        String month = String.format("%04d-%02d", call.intParam("year", 0), call.intParam("month", 0));
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject task : call.store.where("tasks", "teacherId", teacher.get("id").getAsString())) {
            if (Store.matches(task.get("subjectId"), call.intParam("subjectId", 0))
                    && task.get("beginTime").getAsString().startsWith(month)) {
                tasks.add(task);
            }
        }
        tasks.sort((a, b) -> b.get("beginTime").getAsString().compareTo(a.get("beginTime").getAsString()));
        int size = Math.max(call.intParam("size", 20), 1);
        int from = Math.min(call.intParam("page", 0) * size, tasks.size());
        JsonArray content = new JsonArray();
        for (JsonObject task : tasks.subList(from, Math.min(from + size, tasks.size()))) {
            JsonObject row = task.deepCopy();
            row.addProperty("studentCount", call.store.where("students", "classId", task.get("groupId").getAsString()).size());
            for (String count : new String[]{"completedCount", "markedCount", "signCount"}) {
                if (!row.has(count)) {
                    row.addProperty(count, 0);
                }
            }
            row.addProperty("isEnd", ended(task.get("endTime").getAsString()) ? 1 : 0);
            JsonObject group = new JsonObject();
            group.add("name", call.store.byId("classes", task.get("groupId").getAsString()).get("name"));
            row.add("group", group);
            content.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        return page;
    }

    private static boolean ended(String endTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).before(new Date());
        } catch (ParseException e) {
            throw Refusal.bad("时间格式不对: " + endTime);
        }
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
