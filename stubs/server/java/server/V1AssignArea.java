/*
 * Part of the server stand-in (see StubServer): the V1 favourite groups (common.model.rest.TagService)
 * that the V1 assign screens' jobs list and add, over AssignArea's favorite_tags, in the V1 bean's
 * field names (model.entity.Tag: id, title, questionCount).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class V1AssignArea implements Area {

    @Override
    public void register(StubServer server) {
        // the first entry is 我的收藏 (id 0: the favourites outside any group), then the groups
        server.get("/v1/tag/list", call -> {
            String teacherId = call.teacher().get("id").getAsString();
            List<JsonObject> tags = new ArrayList<>();
            JsonObject own = new JsonObject();
            own.addProperty("id", 0);
            own.addProperty("title", "我的收藏");
            own.addProperty("questionCount", call.store.where("favorite_questions", "teacherId", teacherId).size());
            tags.add(own);
            for (JsonObject tag : call.store.where("favorite_tags", "teacherId", teacherId)) {
                tags.add(tagBean(tag));
            }
            return tags;
        });
        server.post("/v1/tag/add", call -> {
            JsonObject tag = new JsonObject();
            tag.add("teacherId", call.teacher().get("id"));
            tag.addProperty("name", call.require("title", "请输入分组名称").trim());
            tag.addProperty("seq", 0);
            tag.add("questionIds", new JsonArray());
            return tagBean(call.store.insert("favorite_tags", tag));
        });
    }

    private static JsonObject tagBean(JsonObject tag) {
        JsonObject bean = new JsonObject();
        bean.add("id", tag.get("id"));
        bean.add("title", tag.get("name"));
        bean.addProperty("questionCount", tag.getAsJsonArray("questionIds").size());
        return bean;
    }
}
