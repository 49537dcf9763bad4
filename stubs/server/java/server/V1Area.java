/*
 * Part of the server stand-in (see StubServer): the /v1 REST calls (common.model.rest.UserService)
 * that the jobs of the main, assign, mark, revise and setting screens make: the signed-in teacher,
 * the teacher's classes and a class's students, the teacher's tasks page by page, a task's
 * submission stat (/service.do mobile.teacher.offlineStat), in their beans' field names
 * (model.entity.Teacher, Class, ClassStudent, model.result.TeacherHomeWorkInfoList,
 * model.domain.StuSubmitStat).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class V1Area implements Area {
    /** The subject codes (model.enumeration.EnumSubject) of the seed's subjects, by name. */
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
    
        // the teacher's tasks, newest first; marked=true: those whose every submission is marked
        server.post("/v1/task/list", call -> {
            List<JsonObject> tasks = call.store.where("tasks", "teacherId", call.teacher().get("id").getAsString());
            if ("true".equals(call.param("marked"))) {
                tasks.removeIf(t -> t.get("completedCount").getAsInt() == 0
                        || t.get("markedCount").getAsInt() < t.get("completedCount").getAsInt());
            }
            tasks.sort(Comparator.comparing((JsonObject t) -> t.get("createTime").getAsString())
                    .thenComparing(t -> t.get("id").getAsLong()).reversed());
            int size = call.intParam("pageSize", 20);
            int index = call.intParam("pageIndex", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject row : tasks.subList(Math.min(tasks.size(), index * size), Math.min(tasks.size(), (index + 1) * size))) {
                JsonObject item = new JsonObject();
                item.add("id", row.get("id"));
                item.add("title", row.get("name"));
                item.add("endTime", row.get("endTime"));
                JsonObject clazz = new JsonObject();
                clazz.add("id", row.get("groupId"));
                clazz.add("title", call.store.byId("classes", row.get("groupId").getAsString()).get("name"));
                item.add("clazz", clazz);
                item.addProperty("studentCount", call.store.where("students", "classId", row.get("groupId").getAsString()).size());
                item.add("completedCount", row.get("completedCount"));
                item.add("markedCount", row.get("markedCount"));
                items.add(item);
            }
            return Map.of("pageIndex", index, "pageSize", size, "totalCount", tasks.size(), "items", items);
        });

        // the calls through /service.do, by their "service" name
        server.get("/service.do", call -> {
            String service = call.require("service", "缺少服务名");
            if ("mobile.teacher.offlineStat".equals(service)) {
                return offlineStat(call);
            }
            throw Refusal.bad("未知服务 " + service);
        });
    }

    /** A task's class split into who answered and who did not, with each one's wrong answers and votes. */
    private static JsonObject offlineStat(Call call) {
        call.teacher();
        JsonObject task = call.store.byId("tasks", call.require("taskId", "请选择作业"));
        List<JsonObject> answers = call.store.where("answers", "taskId", task.get("id").getAsString());
        List<JsonObject> dings = call.store.where("question_dings", "taskId", task.get("id").getAsString());
        JsonArray submitted = new JsonArray();
        JsonArray missing = new JsonArray();
        for (JsonObject student : call.store.where("students", "classId", task.get("groupId").getAsString())) {
            long id = student.get("id").getAsLong();
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.add("realName", student.get("name"));
            row.addProperty("wrongCount", answers.stream().filter(a -> a.get("studentId").getAsLong() == id
                    && a.get("marked").getAsInt() == 1 && a.get("score").getAsInt() == 0).count());
            row.addProperty("voteCount", dings.stream().filter(d -> d.get("studentId").getAsLong() == id).count());
            boolean answered = answers.stream().anyMatch(a -> a.get("studentId").getAsLong() == id);
            (answered ? submitted : missing).add(row);
        }
        JsonObject stat = new JsonObject();
        stat.add("submitList", submitted);
        stat.add("noSubmitList", missing);
        stat.addProperty("totalCount", submitted.size() + missing.size());
        stat.addProperty("submitCount", submitted.size());
        stat.addProperty("noSubmitCount", missing.size());
        stat.addProperty("voteCount", dings.size());
        return stat;
    }
}
