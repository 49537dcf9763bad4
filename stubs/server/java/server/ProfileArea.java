/*
 * Part of the server stand-in (see StubServer): the "我的" tab. The teacher's own profile (avatar,
 * WeChat bind and unbind: /user/update), the password change, feedback (table feedbacks: teacherId,
 * content, imageUrls, mobile, time), the students' numbers in class (students.number), and the
 * update file the app checks (/update/teacher/Update.xml) built from the seed version (app_versions);
 * its apk address is on the file host.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public class ProfileArea implements Area {

    @Override
    public void register(StubServer server) {
        server.post("/user/update", call -> {
            JsonObject teacher = call.teacher();
            if (!teacher.get("id").getAsString().equals(call.param("id"))) {
                throw new Refusal(206002, "只能修改自己的信息");
            }
            if (call.param("headImage") != null) {
                teacher.addProperty("headImage", call.param("headImage"));
            }
            // type 1: WeChat bind, or unbind when the fields come empty
            if (call.intParam("type", 0) == 1) {
                for (String field : new String[]{"wxOpenId", "wxUnionId", "nickname"}) {
                    teacher.addProperty(field, call.param(field) == null ? "" : call.param(field));
                }
            }
            return true;
        });
        server.post("/user/update/password", call -> {
            JsonObject teacher = call.teacher();
            String oldPassword = call.require("oldPassword", "请输入原密码");
            String newPassword = call.require("newPassword", "请输入新密码");
            if (!oldPassword.equals(teacher.get("password").getAsString())) {
                throw new Refusal(201004, "原密码错误");
            }
            teacher.addProperty("password", newPassword);
            return true;
        });
        server.post("/feedback/add", call -> {
            JsonObject teacher = call.teacher();
            JsonObject feedback = new JsonObject();
            feedback.add("teacherId", teacher.get("id"));
            feedback.addProperty("content", call.require("content", "请输入问题描述"));
            String images = call.param("imageUrls");
            feedback.add("imageUrls", JsonParser.parseString(images == null || images.isEmpty() ? "[]" : images));
            feedback.addProperty("mobile", call.param("mobile"));
            feedback.addProperty("time", System.currentTimeMillis());
            call.store.insert("feedbacks", feedback);
            return true;
        });
        server.post("/class/edit/student_number", call -> {
            JsonObject teacher = call.teacher();
            String classId = call.require("classId", "请选择班级");
            if (!Store.matches(teacher.get("classIds"), classId)) {
                throw new Refusal(300002, "不是您的班级");
            }
            for (JsonElement element : JsonParser.parseString(call.require("studentJson", "请输入学号")).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject student = call.store.byId("students", entry.get("studentId").getAsString());
                if (student == null || !student.get("classId").getAsString().equals(classId)) {
                    throw new Refusal(300001, "学生不在本班");
                }
                student.add("number", entry.get("numberInClass"));
            }
            return true;
        });
        server.get("/update/teacher/Update.xml", call -> {
            JsonObject version = call.store.find("app_versions", "app", "teacher");
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update><version>" + version.get("version").getAsString()
                    + "</version><url>" + call.server.url() + "/files/" + version.get("apk").getAsString()
                    + "</url><description>" + version.get("description").getAsString() + "</description></update>";
            return new StubServer.Raw(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        });
    }
}
