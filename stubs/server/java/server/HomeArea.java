/*
 * Part of the server stand-in (see StubServer): what the home's tabs call when they open, beside
 * TaskArea (the homework tab) and AssignArea (the classes of the wrong-question tab): the report
 * tab's task list, page by page, and whether the teacher has micro-lessons (the "我的" tab).
 */
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class HomeArea implements Area {

    @Override
    public void register(StubServer server) {
        // the teacher's tasks, newest first, each with its class as group; page counts from 0
        server.post("/task/list/by_model", call -> {
            JsonObject teacher = call.teacher();
            List<JsonObject> tasks = call.store.where("tasks", "teacherId", teacher.get("id").getAsString());
            tasks.sort((a, b) -> {
                int byTime = b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
                return byTime != 0 ? byTime : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            });
            int size = call.intParam("size", 20);
            int from = Math.min(tasks.size(), call.intParam("page", 0) * size);
            List<JsonObject> page = tasks.subList(from, Math.min(tasks.size(), from + size));
            for (int i = 0; i < page.size(); i++) {
                JsonObject row = page.get(i).deepCopy();
                JsonObject group = new JsonObject();
                group.add("name", call.store.byId("classes", row.get("groupId").getAsString()).get("name"));
                row.add("group", group);
                page.set(i, row);
            }
            return Map.of("content", page);
        });
        server.post("/video/is_open_micro_lesson/by_teacher", call -> {
            JsonObject teacher = call.teacher();
            return teacher.has("microLesson") && teacher.get("microLesson").getAsBoolean();
        });
    }
}
