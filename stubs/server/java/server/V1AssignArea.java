/*
 * Part of the server stand-in (see StubServer): the assign package's calls: the favourite groups
 * (common.model.rest.TagService) over AssignArea's favorite_tags, in the field names of
 * model.entity.Tag (id, title, questionCount); the groups of the classes (HomeworkService
 * getClassGroup: model.entity.revise.StudentTeam) over class_teams; and the service call
 * (/service.do, NewModelService): publishTask writes a task per class, as AssignArea's /task/add.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        server.post("/v2/group/list", call -> {
            List<String> classIds = call.list("classIds[]");
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject row : call.store.where("class_teams", "teacherId", call.teacher().get("id").getAsString())) {
                if (classIds.contains(row.get("classId").getAsString())) {
                    JsonObject team = new JsonObject();
                    team.add("id", row.get("id"));
                    team.add("classId", row.get("classId"));
                    team.add("title", row.get("name"));
                    team.addProperty("studentCount", row.getAsJsonArray("studentIds").size());
                    teams.add(team);
                }
            }
            return teams;
        });
        server.post("/service.do", call -> {
            if ("mobile.teacher.publishTask".equals(call.param("service"))) {
                return publishTask(call);
            }
            throw Refusal.bad("未知的服务: " + call.param("service"));
        });
    }

    /** A task per class: a class chosen whole, or the class of each group chosen (with those groups). */
    private static Object publishTask(Call call) {
        JsonObject teacher = call.teacher();
        String title = call.require("title", "请输入作业标题").trim();
        JsonArray questionIds = new JsonArray();
        for (JsonElement question : JsonParser.parseString(call.require("questions", "未选择题目")).getAsJsonArray()) {
            String id = question.getAsJsonObject().get("questionId").getAsString();
            if (call.store.byId("questions", id) == null) {
                throw new Refusal(300001, "题目不存在");
            }
            questionIds.add(Long.parseLong(id));
        }
        if (questionIds.size() == 0) {
            throw Refusal.bad("未选择题目");
        }
        Map<String, JsonArray> classes = new LinkedHashMap<>(); // class id -> the groups chosen in it
        for (JsonElement id : JsonParser.parseString(call.require("classIds", "请选择班级")).getAsJsonArray()) {
            if (!Store.matches(teacher.get("classIds"), id.getAsString())) {
                throw new Refusal(300001, "班级或分组不存在");
            }
            classes.put(id.getAsString(), null);
        }
        for (JsonElement id : JsonParser.parseString(call.require("groupIds", "请选择分组")).getAsJsonArray()) {
            JsonObject team = call.store.byId("class_teams", id.getAsString());
            if (team == null || !Store.matches(team.get("teacherId"), teacher.get("id").getAsString())) {
                throw new Refusal(300001, "班级或分组不存在");
            }
            String classId = team.get("classId").getAsString();
            if (!classes.containsKey(classId) || classes.get(classId) != null) {
                classes.computeIfAbsent(classId, c -> new JsonArray()).add(team.get("id"));
            }
        }
        if (classes.isEmpty()) {
            throw Refusal.bad("请选择要布置的班级及分组");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin = parse(format, call.require("beginTime", "请选择开始时间"));
        Date end = parse(format, call.require("endTime", "请选择截止时间"));
        if (end.before(begin)) {
            throw Refusal.bad("作业截止时间必须大于开始时间");
        }
        for (Map.Entry<String, JsonArray> entry : classes.entrySet()) {
            JsonObject task = new JsonObject();
            task.add("teacherId", teacher.get("id"));
            task.addProperty("groupId", Long.parseLong(entry.getKey()));
            task.addProperty("name", title);
            task.addProperty("type", 1);
            task.addProperty("beginTime", format.format(begin));
            task.addProperty("endTime", format.format(end));
            task.addProperty("createTime", format.format(new Date()));
            task.add("questionIds", questionIds.deepCopy());
            if (entry.getValue() != null) {
                task.add("teamIds", entry.getValue());
            }
            task.addProperty("completedCount", 0);
            task.addProperty("markedCount", 0);
            call.store.insert("tasks", task);
        }
        JsonObject done = new JsonObject();
        done.addProperty("result", true);
        return done;
    }

    private static Date parse(SimpleDateFormat format, String time) {
        try {
            return format.parse(time);
        } catch (ParseException e) {
            throw Refusal.bad("时间格式不对: " + time);
        }
    }

    private static JsonObject tagBean(JsonObject tag) {
        JsonObject bean = new JsonObject();
        bean.add("id", tag.get("id"));
        bean.add("title", tag.get("name"));
        bean.addProperty("questionCount", tag.getAsJsonArray("questionIds").size());
        return bean;
    }
}
