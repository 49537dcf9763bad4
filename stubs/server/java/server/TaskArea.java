/*
 * Part of the server stand-in (see StubServer): the teacher's tasks as the home tab lists them (by
 * class, this term and last term, the months that hold tasks, one class page by page), the per-task
 * actions (urge, rename, deadline, delete, publish or cancel the results, the export of its class or
 * grade), the teacher's details and the home banners.
 * Tables: tasks (stubs/server/data/tasks.json: one row per task and class, in TaskInfoBean's field
 * names plus teacherId, subjectId, groupId = class id, termId, questionIds, accuracyRate), terms
 * (current: true is this term; a task without termId belongs to it), banners, urges (each urge sent).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskArea implements Area {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Tasks shown per class on the home tab; the class screen lists them all. */
    private static final int HOME_TASKS = 5;

    @Override
    public void register(StubServer server) {
        server.post("/teacher/get/{uid}", this::teacherInfo);
        server.post("/banner/list", call -> {
            call.teacher();
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject row : call.store.where("banners", "type", call.intParam("type", 0))) {
                JsonObject banner = row.deepCopy();
                banner.addProperty("imageUrl", call.server.url() + row.get("imageUrl").getAsString());
                banner.addProperty("url", call.server.url() + row.get("url").getAsString());
                banners.add(banner);
            }
            return banners;
        });
        server.post("/task/get/month_data", this::months);
        server.post("/task/list/app_mainpage/by_teacher/v2", call -> {
            JsonObject teacher = call.teacher();
            JsonObject term = currentTerm(call.store);
            JsonObject answer = new JsonObject();
            answer.addProperty("term", term.get("name").getAsString());
            answer.addProperty("hasLastTerm", lastTerm(call.store) != null
                    && !tasks(call, teacher, lastTerm(call.store), null).isEmpty() ? 1 : 0);
            JsonArray classes = new JsonArray();
            for (JsonElement classId : teacher.getAsJsonArray("classIds")) {
                classes.add(classInfo(call, teacher, term, classId.getAsString(), HOME_TASKS));
            }
            answer.add("teacherMainpageInfoList", classes);
            return answer;
        });
        server.post("/task/list/app_mainpage/last_term/by_teacher", call -> {
            JsonObject teacher = call.teacher();
            JsonObject term = lastTerm(call.store);
            JsonObject answer = new JsonObject();
            JsonArray classes = new JsonArray();
            if (term != null) {
                answer.addProperty("term", term.get("name").getAsString());
                // the teacher's classes that had tasks that term
                for (JsonElement classId : teacher.getAsJsonArray("classIds")) {
                    if (!tasks(call, teacher, term, classId.getAsString()).isEmpty()) {
                        classes.add(classInfo(call, teacher, term, classId.getAsString(), Integer.MAX_VALUE));
                    }
                }
            }
            answer.add("lastTermClassInfoList", classes);
            return answer;
        });
        server.post("/task/list/app_mainpage/by_class", call -> {
            JsonObject teacher = call.teacher();
            List<JsonObject> tasks = tasks(call, teacher, currentTerm(call.store), call.require("groupId", "请选择班级"));
            int size = call.intParam("size", 20);
            int from = Math.min(call.intParam("page", 0) * size, tasks.size());
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject task : tasks.subList(from, Math.min(from + size, tasks.size()))) {
                page.add(answerRow(call.store, task));
            }
            return page;
        });
        server.post("/task/urge", call -> {
            JsonObject task = ownTask(call);
            if (task.has("completedCount") && task.get("completedCount").getAsInt() >= studentCount(call.store, task)) {
                throw new Refusal(300002, "学生已全部提交，无需催交");
            }
            JsonObject urge = new JsonObject();
            urge.add("taskId", task.get("id"));
            urge.add("teacherId", task.get("teacherId"));
            urge.addProperty("time", new SimpleDateFormat(TIME).format(new Date()));
            call.store.insert("urges", urge);
            return true;
        });
        server.post("/task/update", call -> {
            JsonObject task = ownTask(call);
            String name = call.param("name");
            String endTime = call.param("endTime");
            if (name == null && endTime == null) {
                throw Refusal.bad("没有要修改的内容");
            }
            if (name != null) {
                if (name.trim().isEmpty()) {
                    throw Refusal.bad("作业标题不能为空");
                }
                task.addProperty("name", name.trim());
            }
            if (endTime != null) {
                Date end = parse(endTime);
                if (!end.after(parse(task.get("beginTime").getAsString()))) {
                    throw Refusal.bad("截止时间必须晚于开始时间");
                }
                task.addProperty("endTime", new SimpleDateFormat(TIME).format(end));
            }
            return true;
        });
        server.post("/task/remove", call -> {
            JsonObject task = ownTask(call);
            call.store.remove("tasks", "id", task.get("id").getAsString());
            call.store.remove("urges", "taskId", task.get("id").getAsString());
            return true;
        });
        server.post("/task/publish/result", call -> {
            JsonObject task = ownTask(call);
            int status = call.intParam("status", -1);
            if (status != 0 && status != 1) {
                throw Refusal.bad("发布状态错误");
            }
            task.addProperty("publishResult", status);
            return true;
        });
        server.post("/stat/url/export_class_grade_statistics", call -> {
            JsonObject task = ownTask(call);
            // 导出年级统计 (isExportGrade) answers the grade's file, 导出本班统计 the class's
            String grade = Boolean.parseBoolean(call.param("isExportGrade")) ? "-grade" : "";
            return Map.of("url", call.server.url() + "/stat/export/" + task.get("id").getAsString() + grade + ".csv");
        });
        // each student of the task's class, or of every class of its grade that holds it (by name, as
        // 给其他班级布置 copies it), with his result as the report page counts it (ReportArea)
        server.get("/stat/export/{file}", call -> {
            String[] file = call.param("file").replace(".csv", "").split("-");
            JsonObject task = call.store.byId("tasks", file[0]);
            if (task == null) {
                return StubServer.Raw.json(404, Map.of("error", "no such task"));
            }
            String grade = call.store.byId("classes", task.get("groupId").getAsString()).get("grade").getAsString();
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonObject row : file.length == 1 ? List.of(task) : call.store.where("tasks", "name", task.get("name").getAsString())) {
                if (Store.matches(row.get("teacherId"), task.get("teacherId").getAsString())
                        && Store.matches(call.store.byId("classes", row.get("groupId").getAsString()).get("grade"), grade)) {
                    tasks.add(row);
                }
            }
            tasks.sort(Comparator.comparingLong(row -> row.get("groupId").getAsLong()));
            StringBuilder csv = new StringBuilder("学号,姓名,班级,作业,提交,答对\n");
            for (JsonObject row : tasks) {
                JsonObject group = call.store.byId("classes", row.get("groupId").getAsString());
                Map<String, int[]> results = ReportArea.submissions(call, row);
                for (JsonObject student : call.store.where("students", "classId", row.get("groupId").getAsString())) {
                    int[] result = results.get(student.get("id").getAsString());
                    csv.append(student.get("number").getAsString()).append(',').append(student.get("name").getAsString())
                            .append(',').append(group.get("name").getAsString()).append(',').append(row.get("name").getAsString())
                            .append(result == null ? ",未提交," : ",已提交," + result[0] + "/" + result[1]).append('\n');
                }
            }
            return new StubServer.Raw(200, "text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** TeacherDetailBean: the teacher with the names of the school, subjects and classes' grades. */
    private Object teacherInfo(Call call) {
        call.teacher();
        JsonObject row = call.store.byId("teachers", call.param("uid"));
        if (row == null) {
            throw new Refusal(300001, "教师不存在");
        }
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"id", "username", "realName", "nickname", "headImage"}) {
            answer.add(field, row.get(field));
        }
        JsonObject school = call.store.byId("schools", row.get("schoolId").getAsString());
        JsonObject schoolInfo = new JsonObject();
        schoolInfo.add("id", school.get("id"));
        schoolInfo.add("name", school.get("name"));
        answer.add("schoolInfo", schoolInfo);
        JsonArray subjects = new JsonArray();
        StringBuilder subjectNames = new StringBuilder();
        for (JsonElement id : row.getAsJsonArray("subjectIds")) {
            JsonObject subject = call.store.byId("subjects", id.getAsString());
            subjects.add(subject.deepCopy());
            subjectNames.append(subjectNames.length() == 0 ? "" : ",").append(subject.get("name").getAsString());
        }
        answer.add("subjectInfos", subjects);
        answer.addProperty("subjectInfoString", subjectNames.toString());
        JsonArray grades = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement id : row.getAsJsonArray("classIds")) {
            JsonObject group = call.store.byId("classes", id.getAsString());
            if (seen.add(group.get("grade").getAsString())) {
                JsonObject grade = new JsonObject();
                grade.add("id", group.get("grade"));
                grade.add("name", group.get("gradeName"));
                grades.add(grade);
            }
        }
        answer.add("gradeInfos", grades);
        return answer;
    }

    /** The months (newest first) in which the teacher's tasks of the subject begin: TimeBean rows. */
    private Object months(Call call) {
        JsonObject teacher = call.teacher();
        String subjectId = call.require("subjectId", "请选择科目");
        Set<String> months = new LinkedHashSet<>();
        List<JsonObject> tasks = call.store.where("tasks", "teacherId", teacher.get("id").getAsString());
        tasks.sort((a, b) -> b.get("beginTime").getAsString().compareTo(a.get("beginTime").getAsString()));
        for (JsonObject task : tasks) {
            if (Store.matches(task.get("subjectId"), subjectId)) {
                months.add(task.get("beginTime").getAsString().substring(0, 7));
            }
        }
        List<JsonObject> answer = new ArrayList<>();
        for (String month : months) {
            JsonObject time = new JsonObject();
            time.addProperty("year", Integer.parseInt(month.substring(0, 4)));
            time.addProperty("month", Integer.parseInt(month.substring(5)));
            answer.add(time);
        }
        return answer;
    }

    /** One class's block of the home list: counts, average rates and its newest tasks. */
    private JsonObject classInfo(Call call, JsonObject teacher, JsonObject term, String classId, int limit) {
        JsonObject group = call.store.byId("classes", classId);
        List<JsonObject> tasks = tasks(call, teacher, term, classId);
        JsonObject info = new JsonObject();
        info.addProperty("classId", classId);
        // the app shows gradeName + className: the class's name without its grade
        info.addProperty("className", group.get("name").getAsString().replace(group.get("gradeName").getAsString(), ""));
        info.add("gradeName", group.get("gradeName"));
        info.add("termName", term.get("name"));
        info.addProperty("taskCount", tasks.size());
        double submitted = 0;
        double accuracy = 0;
        int marked = 0;
        JsonArray list = new JsonArray();
        for (JsonObject task : tasks) {
            JsonObject row = answerRow(call.store, task);
            submitted += row.get("studentCount").getAsInt() == 0 ? 0
                    : row.get("completedCount").getAsDouble() / row.get("studentCount").getAsInt();
            if (task.has("accuracyRate")) {
                accuracy += task.get("accuracyRate").getAsDouble();
                marked++;
            }
            if (list.size() < limit) {
                list.add(row);
            }
        }
        info.addProperty("avgSubmissionRate", Math.round(tasks.isEmpty() ? 0 : submitted * 100 / tasks.size()) + "%");
        info.addProperty("avgAccuracyRate", Math.round(marked == 0 ? 0 : accuracy / marked) + "%");
        info.add("taskList", list);
        return info;
    }

    /** The teacher's tasks of a term (and class, unless null), of the requested task type, newest first. */
    private List<JsonObject> tasks(Call call, JsonObject teacher, JsonObject term, String classId) {
        int taskType = call.intParam("taskType", 1);
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject task : call.store.where("tasks", "teacherId", teacher.get("id").getAsString())) {
            boolean inTerm = task.has("termId") ? Store.matches(task.get("termId"), term.get("id").getAsString())
                    : term.get("current").getAsBoolean();
            // a list of type 3 holds the tests (collected after marking) alone; the others hold every task
            boolean ofType = taskType != 3 || task.get("type").getAsInt() == 3;
            if (inTerm && ofType && (classId == null || Store.matches(task.get("groupId"), classId))) {
                tasks.add(task);
            }
        }
        tasks.sort((a, b) -> {
            int byTime = b.get("beginTime").getAsString().compareTo(a.get("beginTime").getAsString());
            return byTime != 0 ? byTime : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
        });
        return tasks;
    }

    /** A task row as TaskInfoBean reads it: the class's roster size, whether it has ended, the class as group. */
    private static JsonObject answerRow(Store store, JsonObject task) {
        JsonObject row = task.deepCopy();
        row.addProperty("studentCount", studentCount(store, task));
        for (String count : new String[]{"completedCount", "markedCount", "signCount"}) {
            if (!row.has(count)) {
                row.addProperty(count, 0);
            }
        }
        row.addProperty("isEnd", parse(task.get("endTime").getAsString()).before(new Date()) ? 1 : 0);
        JsonObject group = new JsonObject();
        group.add("name", store.byId("classes", task.get("groupId").getAsString()).get("name"));
        row.add("group", group);
        return row;
    }

    private static int studentCount(Store store, JsonObject task) {
        return store.where("students", "classId", task.get("groupId").getAsString()).size();
    }

    /** The task named by taskId, refused when there is none or another teacher gave it. */
    private static JsonObject ownTask(Call call) {
        JsonObject teacher = call.teacher();
        JsonObject task = call.store.byId("tasks", call.require("taskId", "请选择作业"));
        if (task == null) {
            throw new Refusal(300001, "作业不存在或已删除");
        }
        if (!Store.matches(task.get("teacherId"), teacher.get("id").getAsString())) {
            throw new Refusal(300003, "无权操作该作业");
        }
        return task;
    }

    private static JsonObject currentTerm(Store store) {
        return store.find("terms", "current", true);
    }

    /** The term before the current one, or null. */
    private static JsonObject lastTerm(Store store) {
        JsonObject last = null;
        for (JsonObject term : store.where("terms", null, null)) {
            if (term.get("current").getAsBoolean()) {
                return last;
            }
            last = term;
        }
        return null;
    }

    /** A time as the app sends it: "yyyy-MM-dd HH:mm:ss", or without the seconds. */
    private static Date parse(String time) {
        for (String format : new String[]{TIME, "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(format);
                f.setLenient(false);
                return f.parse(time.trim());
            } catch (ParseException e) {
                // try the next format
            }
        }
        throw Refusal.bad("时间格式错误: " + time);
    }
}
