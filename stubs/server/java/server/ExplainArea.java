/*
 * Part of the server stand-in (see StubServer): the explanation a teacher gives of a question of a task
 * (统一讲解), for the students' apps to play.
 * - explains: one row per task and question (teacherId, taskId, questionId, content); content is the
 *   app's own JSON list of voice clips (seconds, url, time), "[]" once the last clip is deleted;
 * - question_videos: one row per video (teacherId, taskId, questionId, videoUrl, coverImageUrl, size,
 *   length, createTime, classIds = the classes it is shown to, at first the task's class);
 * - video_watches: who watched a video (videoId, studentId, createTime); only the students' apps add
 *   rows, so it stays empty here and every student is listed as not having watched.
 * A question has an explanation once it has a voice clip or a video.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExplainArea implements Area {
    @Override
    public void register(StubServer server) {
        server.post("/explain/update", call -> {
            String teacherId = call.teacher().get("id").getAsString();
            String content = call.require("content", "请录制讲解");
            JsonObject row = explain(call, taskId(call), call.require("questionId", "请选择题目"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("teacherId", teacherId);
                row.addProperty("taskId", taskId(call));
                row.addProperty("questionId", call.param("questionId"));
                call.store.insert("explains", row);
            }
            row.addProperty("content", content);
            return explainBean(row);
        });
        server.post("/explain/list", call -> {
            call.teacher();
            JsonObject row = explain(call, taskId(call), call.require("questionId", "请选择题目"));
            JsonArray content = new JsonArray();
            if (row != null) {
                content.add(explainBean(row));
            }
            JsonObject page = new JsonObject();
            page.add("content", content);
            return page;
        });
        server.post("/explain/get_message/by_task", call -> {
            JsonObject task = ownTask(call);
            List<Object> questions = new ArrayList<>();
            for (JsonElement id : task.getAsJsonArray("questionIds")) {
                String questionId = id.getAsString();
                JsonObject question = AssignArea.questionBean(call.store, call.store.byId("questions", questionId));
                JsonObject explain = explain(call, task.get("id").getAsString(), questionId);
                boolean voice = explain != null && JsonParser.parseString(explain.get("content").getAsString()).getAsJsonArray().size() > 0;
                JsonObject bean = new JsonObject();
                bean.addProperty("questionId", questionId);
                bean.addProperty("questionNumber", question.getAsJsonObject("trunk").get("number").getAsString() + question.get("number").getAsString());
                bean.addProperty("haveExplain", voice || video(call, task.get("id").getAsString(), questionId) != null);
                questions.add(bean);
            }
            return questions;
        });

        server.post("/question_video/add", call -> {
            String taskId = taskId(call);
            JsonObject task = call.store.byId("tasks", taskId);
            JsonObject row = new JsonObject();
            row.add("teacherId", call.teacher().get("id"));
            row.addProperty("taskId", taskId);
            row.addProperty("questionId", call.require("questionId", "请选择题目"));
            row.addProperty("videoUrl", call.require("videoUrl", "请上传视频"));
            row.addProperty("coverImageUrl", call.param("coverImageUrl"));
            row.addProperty("size", call.intParam("size", 0));
            row.addProperty("length", call.intParam("length", 0));
            row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonArray classIds = new JsonArray();
            if (task != null) {
                classIds.add(task.get("groupId"));
            }
            row.add("classIds", classIds);
            call.store.insert("question_videos", row);
            return true;
        });
        server.post("/question_video/list", call -> {
            JsonObject row = video(call, taskId(call), call.require("questionId", "请选择题目"));
            if (row == null) {
                return new JsonObject();
            }
            JsonObject bean = new JsonObject();
            for (String field : new String[]{"id", "taskId", "questionId", "videoUrl", "coverImageUrl", "size", "length", "createTime"}) {
                bean.add(field, row.get(field));
            }
            bean.add("creatorId", row.get("teacherId"));
            bean.addProperty("watchedCount", call.store.where("video_watches", "videoId", row.get("id").getAsString()).size());
            return bean;
        });
        // the app sends the question whose video goes (as questionId)
        server.post("/question_video/remove", call -> {
            String teacherId = call.teacher().get("id").getAsString();
            String questionId = call.require("questionId", "请选择题目");
            boolean removed = false;
            for (JsonObject row : call.store.where("question_videos", "questionId", questionId)) {
                if (Store.matches(row.get("teacherId"), teacherId)) {
                    call.store.table("question_videos").remove(row);
                    removed = true;
                }
            }
            return removed;
        });
        server.post("/group/list/video_group", call -> {
            JsonObject video = video(call, taskId(call), call.require("questionId", "请选择题目"));
            List<Object> classes = new ArrayList<>();
            if (video == null) {
                return classes;
            }
            for (JsonElement classId : call.teacher().getAsJsonArray("classIds")) {
                JsonObject clazz = call.store.byId("classes", classId.getAsString());
                JsonObject bean = new JsonObject();
                bean.addProperty("videoId", video.get("id").getAsString());
                bean.addProperty("classId", classId.getAsString());
                bean.add("className", clazz.get("name"));
                bean.addProperty("visibility", Store.matches(video.get("classIds"), classId.getAsString()) ? 1 : 0);
                classes.add(bean);
            }
            return classes;
        });
        server.post("/question_video/set/visibility", call -> {
            JsonObject video = call.store.byId("question_videos", call.require("videoId", "请选择视频"));
            if (video == null || !Store.matches(video.get("teacherId"), call.teacher().get("id").getAsString())) {
                throw new Refusal(300002, "视频不存在或已删除");
            }
            JsonArray classIds = new JsonArray();
            for (String classId : call.list("classIds")) {
                classIds.add(classId);
            }
            video.add("classIds", classIds);
            return true;
        });
        server.post("/question_video/student/list", call -> {
            JsonObject video = video(call, taskId(call), call.require("questionId", "请选择题目"));
            List<Object> students = new ArrayList<>();
            if (video == null) {
                return students;
            }
            List<JsonObject> watches = call.store.where("video_watches", "videoId", video.get("id").getAsString());
            for (JsonElement classId : video.getAsJsonArray("classIds")) {
                for (JsonObject student : call.store.where("students", "classId", classId.getAsString())) {
                    JsonObject watch = null;
                    for (JsonObject w : watches) {
                        watch = Store.matches(w.get("studentId"), student.get("id").getAsString()) ? w : watch;
                    }
                    JsonObject bean = new JsonObject();
                    bean.add("studentRealName", student.get("name"));
                    bean.addProperty("isWatched", watch == null ? 0 : 1);
                    bean.addProperty("createTime", watch == null ? "" : watch.get("createTime").getAsString());
                    students.add(bean);
                }
            }
            return students;
        });
    }

    private static JsonObject ownTask(Call call) {
        JsonObject task = call.store.byId("tasks", call.require("taskId", "请选择作业"));
        if (task == null || !Store.matches(task.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "作业不存在或已删除");
        }
        return task;
    }

    /** The task named (a question's own explanation, outside any task, has none: ""). */
    private static String taskId(Call call) {
        return call.param("taskId") == null ? "" : call.param("taskId");
    }

    /** The explanation of a question of a task, or null. */
    private static JsonObject explain(Call call, String taskId, String questionId) {
        for (JsonObject row : call.store.where("explains", "questionId", questionId)) {
            if (Store.matches(row.get("taskId"), taskId)) {
                return row;
            }
        }
        return null;
    }

    /** The signed-in teacher's video of a question of a task, or null. */
    private static JsonObject video(Call call, String taskId, String questionId) {
        String teacherId = call.teacher().get("id").getAsString();
        for (JsonObject row : call.store.where("question_videos", "questionId", questionId)) {
            if (Store.matches(row.get("teacherId"), teacherId) && Store.matches(row.get("taskId"), taskId)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject explainBean(JsonObject row) {
        JsonObject bean = new JsonObject();
        bean.add("content", row.get("content"));
        return bean;
    }
}
