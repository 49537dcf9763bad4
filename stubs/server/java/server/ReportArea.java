/*
 * Part of the server stand-in (see StubServer): statistics and reports. A statistics task's (type 2,
 * 作业统计) students and, per student, the questions the teacher marked wrong on paper; and the H5
 * report pages the school's web front end serves (成绩分析, 答题详情, 错误分布), which are not rebuilt:
 * a plain page naming the task and its submissions.
 * Tables: task_collects (stubs/server/data/task_collects.json: taskId, studentId, wrongQuestionIds),
 * one row per student whose statistics are done; saving one writes the task's completedCount and
 * markedCount back. A task row's pages (beside questionIds) are the workbook pages of its questions.
 * Submissions of a task with an answer sheet are CollectArea's read sheets, of any other task
 * MarkingArea's answers.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportArea implements Area {
    private static final Map<String, String> PAGES = Map.of(
            "taskMark.html", "成绩分析", "answerDetails.html", "答题详情", "wrongChart.html", "错误分布");

    @Override
    public void register(StubServer server) {
        server.post("/task/list/student_v2", call -> {
            JsonObject task = ownTask(call);
            int questions = task.getAsJsonArray("questionIds").size();
            List<Object> students = new ArrayList<>();
            for (JsonObject student : MarkingArea.roster(call.store, task)) {
                JsonObject collect = collectOf(call.store, task, student.get("id").getAsString());
                int wrong = collect == null ? 0 : collect.getAsJsonArray("wrongQuestionIds").size();
                JsonObject row = new JsonObject();
                row.addProperty("id", student.get("id").getAsString());
                row.add("realName", student.get("name"));
                row.addProperty("numberInClass", Integer.parseInt(student.get("number").getAsString()));
                row.addProperty("isStatistics", collect == null ? 0 : 1);
                row.addProperty("isAllRight", collect != null && wrong == 0 ? 1 : 0);
                row.addProperty("wrongCount", wrong);
                row.addProperty("questionCount", questions);
                students.add(row);
            }
            return students;
        });
        // the task's questions for one student, in order, with those marked wrong for him
        server.post("/task/list/question/collect", call -> {
            JsonObject task = ownTask(call);
            JsonObject collect = collectOf(call.store, task, ownStudent(call, task).get("id").getAsString());
            JsonArray ids = task.getAsJsonArray("questionIds");
            List<Object> questions = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                JsonObject question = call.store.byId("questions", ids.get(i).getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("id", ids.get(i).getAsString());
                row.addProperty("number", String.valueOf(i + 1));
                row.addProperty("page", task.has("pages") ? task.getAsJsonArray("pages").get(i).getAsInt() : 1);
                row.add("type", question.get("type"));
                row.addProperty("isWrongQuestion4Collect",
                        collect != null && Store.matches(collect.get("wrongQuestionIds"), ids.get(i).getAsString()) ? 1 : 0);
                questions.add(row);
            }
            return questions;
        });
        // a student's statistics: the wrong questions (none: all right)
        server.post("/task/collect", call -> {
            JsonObject task = ownTask(call);
            String studentId = ownStudent(call, task).get("id").getAsString();
            JsonArray wrong = new JsonArray();
            for (String id : call.list("wrongQuestionIds")) {
                if (id.isEmpty()) {
                    continue;
                }
                if (!Store.matches(task.get("questionIds"), id)) {
                    throw Refusal.bad("题目不在该作业中");
                }
                wrong.add(Long.parseLong(id));
            }
            JsonObject collect = collectOf(call.store, task, studentId);
            if (collect == null) {
                collect = new JsonObject();
                collect.add("taskId", task.get("id"));
                collect.addProperty("studentId", Long.parseLong(studentId));
                call.store.insert("task_collects", collect);
            }
            collect.add("wrongQuestionIds", wrong);
            int done = call.store.where("task_collects", "taskId", task.get("id").getAsString()).size();
            task.addProperty("completedCount", done);
            task.addProperty("markedCount", done);
            return true;
        });
        // the web front end's report pages (bracket-*: the same page for a collected task)
        server.get("/h5/app/t/task/report/{page}", call -> {
            String title = PAGES.get(call.param("page").replaceFirst("^bracket-", ""));
            JsonObject task = call.store.byId("tasks", String.valueOf(call.param("taskId")));
            if (title == null || task == null || !Store.matches(task.get("teacherId"), call.param("uid"))) {
                return page(404, "学业报告", "<p>作业不存在</p>");
            }
            Map<String, int[]> submissions = submissions(call, task);
            List<JsonObject> roster = MarkingArea.roster(call.store, task);
            StringBuilder body = new StringBuilder("<h3>" + escape(task.get("name").getAsString()) + " · "
                    + escape(call.store.byId("classes", task.get("groupId").getAsString()).get("name").getAsString()) + "</h3>");
            body.append("<p>").append(title).append("：已提交 ").append(submissions.size()).append('/').append(roster.size()).append(" 人</p>");
            if (submissions.isEmpty()) {
                body.append("<p>还没有学生提交</p>");
            } else {
                body.append("<table><tr><th>学生</th><th>答对</th></tr>");
                for (JsonObject student : roster) {
                    int[] count = submissions.get(student.get("id").getAsString());
                    if (count != null) {
                        body.append("<tr><td>").append(escape(student.get("name").getAsString())).append("</td><td>")
                                .append(count[0]).append('/').append(count[1]).append("</td></tr>");
                    }
                }
                body.append("</table>");
            }
            return page(200, title, body.toString());
        });
    }

    private static JsonObject ownTask(Call call) {
        JsonObject task = call.store.byId("tasks", call.require("taskId", "请选择作业"));
        if (task == null || !Store.matches(task.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "作业不存在或已删除");
        }
        return task;
    }

    private static JsonObject ownStudent(Call call, JsonObject task) {
        String studentId = call.require("studentId", "请选择学生");
        for (JsonObject student : MarkingArea.roster(call.store, task)) {
            if (student.get("id").getAsString().equals(studentId)) {
                return student;
            }
        }
        throw Refusal.bad("该学生不在这份作业中");
    }

    private static JsonObject collectOf(Store store, JsonObject task, String studentId) {
        for (JsonObject row : store.where("task_collects", "taskId", task.get("id").getAsString())) {
            if (Store.matches(row.get("studentId"), studentId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Student id -> {right, questions}: the statistics of a statistics task, the read sheets of a
     * task with an answer sheet (CollectArea), else the answers (TaskArea's export reads these too).
     */
    static Map<String, int[]> submissions(Call call, JsonObject task) {
        JsonObject paper = call.store.find("collect_papers", "taskId", task.get("id").getAsString());
        if (paper != null) {
            return CollectArea.rights(call, paper);
        }
        Map<String, int[]> submissions = new LinkedHashMap<>();
        int questions = task.getAsJsonArray("questionIds").size();
        if (task.get("type").getAsInt() == 2) {
            for (JsonObject collect : call.store.where("task_collects", "taskId", task.get("id").getAsString())) {
                submissions.put(collect.get("studentId").getAsString(),
                        new int[]{questions - collect.getAsJsonArray("wrongQuestionIds").size(), questions});
            }
            return submissions;
        }
        for (JsonObject answer : MarkingArea.answers(call, task)) {
            int[] count = submissions.computeIfAbsent(answer.get("studentId").getAsString(), k -> new int[]{0, questions});
            JsonElement score = answer.get("score");
            count[0] += score != null && !score.isJsonNull() && score.getAsInt() == 100 ? 1 : 0;
        }
        return submissions;
    }

    private static StubServer.Raw page(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
        return new StubServer.Raw(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
