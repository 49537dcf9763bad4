/*
 * Part of the server stand-in (see StubServer): the V1 REST calls (common.model.rest.UserService)
 * that the V1 screens' jobs make: the signed-in teacher, the teacher's classes and a class's
 * students, in the V1 beans' field names (model.entity.Teacher, Class, ClassStudent).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V1Area implements Area {
    /** The V1 subject codes (model.enumeration.EnumSubject) of the seed's subjects, by name. */
    private static final Map<String, String> SUBJECT_CODES = Map.of("语文", "GS001", "数学", "GS002", "英语", "GS009");

    @Override
    public void register(StubServer server) {
        server.get("/v1/teacher/me", call -> {
            JsonObject teacher = call.teacher();
            JsonObject me = new JsonObject();
            me.add("id", teacher.get("id"));
            me.add("userName", teacher.get("username"));
            me.add("realName", teacher.get("realName"));
            me.add("avatar", teacher.get("headImage"));
            String subject = teacher.getAsJsonArray("subjectIds").get(0).getAsString();
            me.addProperty("subject", SUBJECT_CODES.get(call.store.byId("subjects", subject).get("name").getAsString()));
            JsonObject school = new JsonObject();
            school.add("title", call.store.byId("schools", teacher.get("schoolId").getAsString()).get("name"));
            me.add("school", school);
            return me;
        });
        server.get("/v1/class/list", call -> {
            List<JsonObject> classes = new ArrayList<>();
            for (JsonObject row : call.store.where("classes", "teacherIds", call.teacher().get("id").getAsString())) {
                JsonObject c = new JsonObject();
                c.add("id", row.get("id"));
                c.add("title", row.get("name"));
                JsonObject term = new JsonObject();
                term.add("grade", row.get("gradeName"));
                c.add("term", term);
                classes.add(c);
            }
            return classes;
        });
        server.post("/v1/class/students", call -> {
            call.teacher();
            List<JsonObject> students = new ArrayList<>();
            for (JsonObject row : call.store.where("students", "classId", call.require("classId", "请选择班级"))) {
                JsonObject s = new JsonObject();
                s.add("id", row.get("id"));
                s.add("realName", row.get("name"));
                students.add(s);
            }
            return students;
        });
    }
}
