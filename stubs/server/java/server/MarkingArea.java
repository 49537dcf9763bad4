/*
 * Part of the server stand-in (see StubServer): a task's submissions and their marking. Who submitted
 * and who not, the task's questions (in order, by wrong answers, by dings) and the students behind
 * them, the answers of a question or of a student, the option counts of an objective question, the
 * marks (score, text, picture and voice comments), praise, sharing, typical answers, wrong reasons,
 * and a question's favourites (in AssignArea's groups) and knowledge points.
 * Tables: answers (stubs/server/data/answers.json, shared with WrongArea, which reads the same rows:
 * in AnswerInfo's field names, score a percent, onlineRealScore in hundredths of a point, plus
 * taskId, studentId, answer (an objective answer's option(s), 对/错 for true or false), createTime,
 * wrongReasonIds, revise 0 for the answer given with the task, 1 for a correction), question_dings
 * (taskId, questionId, studentId), wrong_reasons (WrongArea's tree), answer_likes (type 0 praise,
 * 1 share), typical_answers, favorite_questions (favourites outside any group).
 * The first time a task is used here, the students its row counts as submitted (completedCount, the
 * first of the roster) get the answers they lack, marked for the first markedCount of them, so the
 * home list and the task agree; a mark writes the task's counts back.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Registers POST handlers (and one GET for the answer pictures) on the StubServer; each reads or
 * changes rows of call.store and returns a JsonObject, list or boolean for the server to send
 * back. Most task handlers start from ownTask or ownAnswer, which refuse with 300001 unless the
 * task row's teacherId matches call.teacher(). A task's answers are read through answers(), which
 * on its first call for that task (remembered in store.memo) runs makeAnswers and then keeps only
 * the revise-0 rows, so the made rows exist before any count, list or mark uses them. A score goes
 * through score(), which sets the answer's marked, score and onlineRealScore and then recounts the
 * task's completedCount and markedCount from the distinct students of its revise-0 rows, the same
 * fields makeAnswers reads. setFavorite rewrites the questionIds of the teacher's favorite_tags
 * and the favorite_questions row together, so a question's groups and its ungrouped row change in
 * one step.
 */
public class MarkingArea implements Area {
    @Override
    public void register(StubServer server) {
        server.post("/task/count/student", call -> {
            JsonObject task = ownTask(call);
            List<JsonObject> roster = roster(call.store, task);
            int submitted = 0;
            int marked = 0;
            for (JsonObject student : roster) {
                List<JsonObject> answers = answersOf(call, task, student.get("id").getAsString());
                if (!answers.isEmpty()) {
                    submitted++;
                    marked += allMarked(answers) ? 1 : 0;
                }
            }
            JsonObject status = new JsonObject();
            status.add("id", task.get("id"));
            status.addProperty("unSubmitted", roster.size() - submitted);
            status.addProperty("submitted", submitted);
            status.addProperty("unMarked", submitted - marked);
            status.addProperty("marked", marked);
            return status;
        });
        // status 0 未提交; 1 未批改 (an online task) or 已提交 (any other); 2 已批改
        server.post("/task/list/student", call -> {
            JsonObject task = ownTask(call);
            int status = call.intParam("status", 0);
            boolean online = task.get("type").getAsInt() == 1;
            List<Object> students = new ArrayList<>();
            for (JsonObject student : roster(call.store, task)) {
                List<JsonObject> answers = answersOf(call, task, student.get("id").getAsString());
                int state = answers.isEmpty() ? 0 : !online || !allMarked(answers) ? 1 : 2;
                if (state == status) {
                    students.add(simpleStudent(student, task, answers));
                }
            }
            return students;
        });

        server.post("/task/list/question", call -> questionPage(call, null));
        server.post("/task/list/question/sort_by_wrong_answer", call -> questionPage(call, "wrongCount"));
        server.post("/task/list/question/sort_by_question_ding", call -> questionPage(call, "dingCoung"));
        server.post("/task/list/student/by_wrong_answer", call -> {
            JsonObject task = ownTask(call);
            String questionId = call.require("questionId", "请选择题目");
            List<Object> students = new ArrayList<>();
            for (JsonObject answer : answers(call, task)) {
                if (Store.matches(answer.get("questionId"), questionId) && wrong(answer)) {
                    JsonObject student = call.store.byId("students", answer.get("studentId").getAsString());
                    students.add(simpleStudent(student, task, answersOf(call, task, student.get("id").getAsString())));
                }
            }
            return students;
        });
        server.post("/task/list/student/by_question_ding", call -> {
            JsonObject task = ownTask(call);
            List<Object> students = new ArrayList<>();
            for (JsonObject ding : dings(call.store, task, call.require("questionId", "请选择题目"))) {
                JsonObject student = call.store.byId("students", ding.get("studentId").getAsString());
                students.add(simpleStudent(student, task, answersOf(call, task, student.get("id").getAsString())));
            }
            return students;
        });

        // the submitted answers of a subjective question, a student each
        server.post("/task/list/student/byQuestion", call -> {
            JsonObject task = ownTask(call);
            String questionId = call.require("questionId", "请选择题目");
            List<Object> rows = new ArrayList<>();
            for (JsonObject student : roster(call.store, task)) {
                for (JsonObject answer : answersOf(call, task, student.get("id").getAsString())) {
                    if (Store.matches(answer.get("questionId"), questionId)) {
                        JsonObject row = scoreRow(call.store, task, answer);
                        row.add("studentId", student.get("id"));
                        row.add("studentName", student.get("name"));
                        row.addProperty("headImage", headImage(student));
                        row.addProperty("isSubmitTaskAfterEnd", late(task, answer) ? 1 : 0);
                        rows.add(row);
                    }
                }
            }
            return rows;
        });
        // a student's answers to the subjective questions
        server.post("/task/list/question/byStudent", call -> {
            JsonObject task = ownTask(call);
            List<Object> rows = new ArrayList<>();
            for (JsonObject answer : answersOf(call, task, call.require("studentId", "请选择学生"))) {
                if (!objective(question(call.store, answer))) {
                    JsonObject row = scoreRow(call.store, task, answer);
                    row.add("questionId", answer.get("questionId"));
                    rows.add(row);
                }
            }
            return rows;
        });

        server.post("/answer/selective_count", call -> {
            JsonObject task = ownTask(call);
            JsonObject question = questionOf(call, task);
            List<JsonObject> answers = optionAnswers(call, task, question);
            List<Object> counts = new ArrayList<>();
            for (String option : options(question)) {
                int count = 0;
                for (JsonObject answer : answers) {
                    count += chosen(question, answer).contains(option) ? 1 : 0;
                }
                JsonObject status = new JsonObject();
                status.addProperty("option", option);
                status.addProperty("optionCount", String.valueOf(count));
                status.addProperty("percent", String.valueOf(answers.isEmpty() ? 0 : Math.round(count * 100f / answers.size())));
                status.addProperty("sum", answers.size());
                counts.add(status);
            }
            return counts;
        });
        server.post("/answer/selective_users", call -> {
            JsonObject task = ownTask(call);
            String option = call.require("option", "请选择选项");
            List<Object> students = new ArrayList<>();
            JsonObject question = questionOf(call, task);
            for (JsonObject answer : optionAnswers(call, task, question)) {
                if (chosen(question, answer).contains(option)) {
                    JsonObject student = call.store.byId("students", answer.get("studentId").getAsString());
                    JsonObject bean = new JsonObject();
                    bean.add("id", student.get("id"));
                    bean.add("realName", student.get("name"));
                    bean.addProperty("headImage", headImage(student));
                    bean.addProperty("numberInClass", student.get("number").getAsInt());
                    students.add(bean);
                }
            }
            return students;
        });

        // contentType 0 a text comment, 1 the annotated pictures, 2 the voice comments; none: score is a percent
        server.post("/answer/mark", call -> {
            JsonObject answer = ownAnswer(call);
            String contentType = call.param("contentType");
            if (contentType == null || contentType.isEmpty()) {
                int percent = number(call.require("score", "请打分"));
                if (percent < 0 || percent > 100) {
                    throw Refusal.bad(percent < 0 ? "得分不能为负" : "得分不能超过满分");
                }
                JsonObject task = call.store.byId("tasks", answer.get("taskId").getAsString());
                int full = fullScore(call.store, task, answer.get("questionId").getAsString());
                score(call.store, answer, percent, Math.round(full * percent / 100f));
            } else {
                String field = "0".equals(contentType) ? "markText" : "1".equals(contentType) ? "markImages"
                        : "2".equals(contentType) ? "markAudio" : null;
                if (field == null) {
                    throw Refusal.bad("批改内容类型错误");
                }
                answer.addProperty(field, call.param("content"));
            }
            return true;
        });
        // a scored task's answer marked in points (halves allowed)
        server.post("/answer/mark/simple", call -> {
            JsonObject answer = ownAnswer(call);
            JsonObject task = call.store.byId("tasks", answer.get("taskId").getAsString());
            int full = fullScore(call.store, task, answer.get("questionId").getAsString());
            double points;
            try {
                points = Double.parseDouble(call.require("score", "请打分"));
            } catch (NumberFormatException e) {
                throw Refusal.bad("分数格式错误");
            }
            int realScore = (int) Math.round(points * 100);
            if (realScore < 0) {
                throw Refusal.bad("得分不能为负");
            }
            if (realScore > full) {
                throw Refusal.bad("得分不能超过本题满分" + new java.math.BigDecimal(full).movePointLeft(2).stripTrailingZeros().toPlainString() + "分");
            }
            score(call.store, answer, full == 0 ? 0 : Math.round(realScore * 100f / full), realScore);
            return true;
        });

        server.post("/answer_like/query", call -> like(call, 0));
        server.post("/answer_like/shared", call -> like(call, 1));
        // type 0 praises the answer, 1 shares it with the class
        server.post("/answer_like/add", call -> {
            JsonObject answer = ownAnswer(call);
            int type = call.intParam("type", 0);
            JsonObject like = likeOf(call.store, answer, type);
            if (like == null) {
                like = new JsonObject();
                like.add("answerId", answer.get("id"));
                like.addProperty("type", type);
                like.add("teacherId", call.teacher().get("id"));
                like.add("studentId", answer.get("studentId"));
                call.store.insert("answer_likes", like);
            }
            return idBean(like.get("id").getAsString());
        });
        server.post("/answer_like/cancel", call -> {
            JsonObject like = call.store.byId("answer_likes", call.require("id", "请选择点赞"));
            if (like == null || !Store.matches(like.get("teacherId"), call.teacher().get("id").getAsString())) {
                throw new Refusal(300001, "点赞不存在");
            }
            call.store.remove("answer_likes", "id", like.get("id").getAsString());
            return true;
        });

        server.post("/typical_answer/answer_online/get", call -> {
            JsonObject typical = typicalOf(call, ownAnswer(call));
            JsonObject result = new JsonObject();
            result.addProperty("isExist", typical == null ? 0 : 1);
            result.addProperty("isRight", typical == null ? 0 : typical.get("isRight").getAsInt());
            return result;
        });
        server.post("/typical_answer/answer_online/add", call -> {
            JsonObject answer = ownAnswer(call);
            int isRight = call.intParam("isRight", -1);
            if (isRight != 0 && isRight != 1) {
                throw Refusal.bad("请选择典型正确或典型错误");
            }
            JsonObject typical = typicalOf(call, answer);
            if (typical == null) {
                typical = new JsonObject();
                typical.add("teacherId", call.teacher().get("id"));
                typical.add("answerId", answer.get("id"));
                typical.add("questionId", answer.get("questionId"));
                typical.add("taskId", answer.get("taskId"));
                call.store.insert("typical_answers", typical);
            }
            typical.addProperty("isRight", isRight);
            return true;
        });
        server.post("/typical_answer/is_exist", call -> {
            String teacherId = call.teacher().get("id").getAsString();
            for (JsonObject typical : call.store.where("typical_answers", "questionId", call.require("questionId", "请选择题目"))) {
                if (Store.matches(typical.get("teacherId"), teacherId)) {
                    return true;
                }
            }
            return false;
        });

        server.post("/wrong_reason/get_tree", call -> {
            call.teacher();
            int subjectId = call.intParam("subjectId", 0);
            JsonObject root = new JsonObject();
            root.addProperty("id", "0");
            root.addProperty("parentId", "");
            root.addProperty("name", "错因");
            root.addProperty("isLeaf", 0);
            root.add("subKnowledgePointList", reasons(call.store, "0", subjectId));
            return root;
        });
        server.post("/wrong_reason/mark", call -> {
            JsonObject answer = ownAnswer(call);
            JsonArray ids = new JsonArray();
            for (String id : call.list("tagIds")) {
                for (String one : id.split(",")) {
                    if (one.isEmpty()) {
                        continue;
                    }
                    if (call.store.byId("wrong_reasons", one) == null) {
                        throw Refusal.bad("错因不存在");
                    }
                    ids.add(Long.parseLong(one));
                }
            }
            answer.add("wrongReasonIds", ids);
            return true;
        });
        // the reasons tagged on an answer (by answerId, or by task, question and student)
        server.post("/wrong_reason/mark/list", call -> {
            call.teacher();
            JsonObject answer = null;
            String answerId = call.param("answerId");
            if (answerId != null && !answerId.isEmpty()) {
                answer = call.store.byId("answers", answerId);
            } else if (call.param("taskId") != null && call.param("userId") != null) {
                JsonObject task = call.store.byId("tasks", call.param("taskId"));
                for (JsonObject row : task == null ? new ArrayList<JsonObject>() : answersOf(call, task, call.param("userId"))) {
                    answer = Store.matches(row.get("questionId"), call.param("questionId")) ? row : answer;
                }
            }
            List<Object> reasons = new ArrayList<>();
            if (answer != null && answer.has("wrongReasonIds")) {
                for (JsonElement id : answer.getAsJsonArray("wrongReasonIds")) {
                    reasons.add(reasonBean(call.store.byId("wrong_reasons", id.getAsString()), new JsonArray()));
                }
            }
            return reasons;
        });

        // favourites: a question in a group's questionIds (AssignArea's favorite_tags), or in
        // favorite_questions when it is favourited outside any group (tag id "0")
        server.post("/favorite/get/question/tags", call -> {
            List<Object> groups = new ArrayList<>();
            for (JsonObject tag : tagsOf(call, call.require("questionId", "请选择题目"))) {
                groups.add(groupBean(tag.get("id").getAsString(), tag.get("name").getAsString()));
            }
            return groups;
        });
        server.post("/favorite/get/question", call -> {
            String questionId = call.require("questionId", "请选择题目");
            List<JsonObject> tags = tagsOf(call, questionId);
            if (!tags.isEmpty()) {
                return groupBean(tags.get(0).get("id").getAsString(), tags.get(0).get("name").getAsString());
            }
            return ungrouped(call, questionId) != null ? groupBean("0", "未分组") : new JsonObject();
        });
        server.post("/favorite/set/by_question_id", call -> {
            List<String> tagIds = values(call, "tagIds");
            for (String questionId : values(call, "questionId")) {
                setFavorite(call, questionId, tagIds);
            }
            return true;
        });
        // moves the question into one group (tag "0": no group)
        server.post("/favorite/add", call -> {
            String questionId = call.require("questionId", "请选择题目");
            String tagId = call.require("tagId", "请选择分组");
            List<String> tagIds = new ArrayList<>();
            tagIds.add(tagId);
            JsonObject tag = setFavorite(call, questionId, tagIds);
            return tag == null ? groupBean("0", "未分组") : groupBean(tagId, tag.get("name").getAsString());
        });
        server.post("/favorite/remove", call -> {
            setFavorite(call, call.require("id", "请选择题目"), new ArrayList<String>());
            return true;
        });
        // tagId -1: out of every group
        server.post("/favorite/remove/by_question_ids", call -> {
            String tagId = call.require("tagId", "请选择分组");
            for (String questionId : values(call, "questionIds")) {
                List<String> keep = new ArrayList<>();
                if (!"-1".equals(tagId)) {
                    for (JsonObject tag : tagsOf(call, questionId)) {
                        keep.add(tag.get("id").getAsString());
                    }
                    keep.remove(tagId);
                }
                setFavorite(call, questionId, keep);
            }
            return true;
        });

        server.post("/question_knowledge/list", call -> {
            call.teacher();
            JsonObject question = call.store.byId("questions", call.require("questionId", "请选择题目"));
            if (question == null) {
                throw new Refusal(300001, "题目不存在");
            }
            List<Object> points = new ArrayList<>();
            for (JsonElement id : question.has("knowledgePointIds") ? question.getAsJsonArray("knowledgePointIds") : new JsonArray()) {
                JsonObject point = call.store.byId("knowledge_points", id.getAsString());
                JsonObject bean = new JsonObject();
                bean.addProperty("id", point.get("id").getAsString());
                bean.addProperty("parentId", point.has("parentId") ? point.get("parentId").getAsString() : "0");
                bean.add("name", point.get("name"));
                bean.addProperty("creatorId", KnowledgeArea.markedBy(question, id.getAsString()));
                bean.addProperty("isLeaf", 1);
                bean.add("subKnowledgePointList", new JsonArray());
                points.add(bean);
            }
            return points;
        });

        // the photos of the students' written answers (stand-ins: a sheet with a few strokes)
        server.get("/answer_images/*", call -> new StubServer.Raw(200, "image/png", answerPicture(call.param("*"))));
    }

    /**
     * AssignArea's /question/get for a task and a student (taskId, userId): the question's score in
     * the task and the student's answer, then the student's corrections of it (the screens take the
     * last one).
     */
    static JsonObject withAnswer(Call call, JsonObject bean) {
        String taskId = call.param("taskId");
        String userId = call.param("userId");
        JsonObject task = taskId == null || taskId.isEmpty() ? null : call.store.byId("tasks", taskId);
        if (task == null || userId == null || userId.isEmpty()) {
            return bean;
        }
        JsonObject question = call.store.byId("questions", bean.get("id").getAsString());
        taskBean(call.store, task, question, bean);
        JsonArray answerInfos = new JsonArray();
        for (JsonObject answer : answersOf(call, task, userId)) {
            if (Store.matches(answer.get("questionId"), bean.get("id").getAsString())) {
                answerInfos.add(answerInfo(call, task, answer));
            }
        }
        for (JsonObject answer : call.store.where("answers", "taskId", taskId)) {
            if (count(answer, "revise") == 1 && Store.matches(answer.get("studentId"), userId)
                    && Store.matches(answer.get("questionId"), bean.get("id").getAsString())) {
                answerInfos.add(answerInfo(call, task, answer));
            }
        }
        bean.add("answerInfoList", answerInfos);
        return bean;
    }

    // ---------------- tasks, rosters, answers ----------------

    private static JsonObject ownTask(Call call) {
        JsonObject task = call.store.byId("tasks", call.require("taskId", "请选择作业"));
        if (task == null || !Store.matches(task.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "作业不存在或已删除");
        }
        return task;
    }

    /** The answer named by answerId, of one of the teacher's tasks. */
    private static JsonObject ownAnswer(Call call) {
        JsonObject answer = call.store.byId("answers", call.require("answerId", "请选择作答"));
        JsonObject task = answer == null ? null : call.store.byId("tasks", answer.get("taskId").getAsString());
        if (task == null || !Store.matches(task.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "作答不存在");
        }
        return answer;
    }

    /** The students the task was given to (its groups' students, or the whole class), by id. */
    static List<JsonObject> roster(Store store, JsonObject task) {
        List<JsonObject> students;
        if (task.has("teamIds")) {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement teamId : task.getAsJsonArray("teamIds")) {
                JsonObject team = store.byId("class_teams", teamId.getAsString());
                for (JsonElement id : team == null ? new JsonArray() : team.getAsJsonArray("studentIds")) {
                    ids.add(id.getAsString());
                }
            }
            students = new ArrayList<>();
            for (String id : ids) {
                students.add(store.byId("students", id));
            }
        } else {
            students = store.where("students", "classId", task.get("groupId").getAsString());
        }
        students.sort(Comparator.comparingLong(s -> s.get("id").getAsLong()));
        return students;
    }

    /** The task's answers (not the corrections), the missing ones made on the task's first use here. */
    static List<JsonObject> answers(Call call, JsonObject task) {
        String made = "answers made for task " + task.get("id").getAsString();
        if (!call.store.memo.containsKey(made)) {
            call.store.memo.put(made, true);
            makeAnswers(call.store, task);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.store.where("answers", "taskId", task.get("id").getAsString())) {
            if (count(row, "revise") == 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> answersOf(Call call, JsonObject task, String studentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject answer : answers(call, task)) {
            if (Store.matches(answer.get("studentId"), studentId)) {
                rows.add(answer);
            }
        }
        return rows;
    }

    /**
     * The first completedCount students of the roster answered every question; the answers they
     * lack are made, marked for the first markedCount of them: objective answers by the key (most
     * right), subjective ones (a photo each) right, half right or wrong in turn.
     */
    private static void makeAnswers(Store store, JsonObject task) {
        List<JsonObject> roster = roster(store, task);
        int completed = Math.min(count(task, "completedCount"), roster.size());
        int marked = Math.min(count(task, "markedCount"), completed);
        String createTime = task.get("beginTime").getAsString().substring(0, 11) + "18:00:00";
        JsonArray questionIds = task.getAsJsonArray("questionIds");
        List<JsonObject> given = store.where("answers", "taskId", task.get("id").getAsString());
        for (int i = 0; i < completed; i++) {
            String studentId = roster.get(i).get("id").getAsString();
            for (int j = 0; j < questionIds.size(); j++) {
                JsonObject question = store.byId("questions", questionIds.get(j).getAsString());
                String questionId = question.get("id").getAsString();
                boolean has = false;
                for (JsonObject row : given) {
                    has |= count(row, "revise") == 0 && Store.matches(row.get("studentId"), studentId)
                            && Store.matches(row.get("questionId"), questionId);
                }
                if (has) {
                    continue;
                }
                JsonObject answer = new JsonObject();
                answer.add("taskId", task.get("id"));
                answer.addProperty("questionId", Long.parseLong(questionId));
                answer.addProperty("studentId", Long.parseLong(studentId));
                answer.add("groupId", task.get("groupId"));
                answer.addProperty("revise", 0);
                int full = fullScore(store, task, questionId);
                int percent;
                if (objective(question)) {
                    List<String> options = options(question);
                    String key = key(store, task, question).isEmpty() ? options.get(0) : key(store, task, question);
                    boolean right = (i + j) % 3 != 1;
                    String option = right ? key : options.get((options.indexOf(key.substring(0, 1)) + 1) % options.size());
                    answer.addProperty("answer", question.get("type").getAsInt() != 1 ? option : "T".equals(option) ? "对" : "错");
                    answer.addProperty("imageContent", "[]");
                    answer.addProperty("marked", 1);
                    percent = right ? 100 : 0;
                } else {
                    JsonArray images = new JsonArray();
                    JsonObject image = new JsonObject();
                    image.addProperty("url", "/answer_images/" + task.get("id").getAsString() + "-" + studentId + "-" + questionId + ".png");
                    image.addProperty("width", 600);
                    image.addProperty("height", 400);
                    images.add(image);
                    answer.addProperty("imageContent", images.toString());
                    answer.addProperty("marked", i < marked ? 1 : 0);
                    percent = i < marked ? new int[]{100, 50, 0}[(i + j) % 3] : 0;
                }
                answer.addProperty("score", percent);
                answer.addProperty("onlineRealScore", full * percent / 100);
                for (String field : new String[]{"markText", "markAudio", "markImages"}) {
                    answer.addProperty(field, "");
                }
                answer.addProperty("createTime", createTime);
                store.insert("answers", answer);
            }
        }
    }

    /** Scores an answer and writes the task's submitted and marked counts back to its row. */
    private static void score(Store store, JsonObject answer, int percent, int realScore) {
        answer.addProperty("marked", 1);
        answer.addProperty("score", percent);
        answer.addProperty("onlineRealScore", realScore);
        JsonObject task = store.byId("tasks", answer.get("taskId").getAsString());
        Set<String> submitted = new LinkedHashSet<>();
        Set<String> unmarked = new LinkedHashSet<>();
        for (JsonObject row : store.where("answers", "taskId", task.get("id").getAsString())) {
            if (count(row, "revise") != 0) {
                continue;
            }
            submitted.add(row.get("studentId").getAsString());
            if (count(row, "marked") == 0) {
                unmarked.add(row.get("studentId").getAsString());
            }
        }
        task.addProperty("completedCount", submitted.size());
        task.addProperty("markedCount", submitted.size() - unmarked.size());
    }

    private static boolean allMarked(List<JsonObject> answers) {
        for (JsonObject answer : answers) {
            if (count(answer, "marked") == 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean wrong(JsonObject answer) {
        return count(answer, "marked") == 1 && count(answer, "score") < 100;
    }

    private static boolean late(JsonObject task, JsonObject answer) {
        return answer.has("createTime") && answer.get("createTime").getAsString().compareTo(task.get("endTime").getAsString()) > 0;
    }

    private static int count(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    private static int number(String text) {
        try {
            return (int) Math.round(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            throw Refusal.bad("分数格式错误");
        }
    }

    // ---------------- questions ----------------

    private static JsonObject question(Store store, JsonObject answer) {
        return store.byId("questions", answer.get("questionId").getAsString());
    }

    /** The question named by questionId, one of the task's. */
    private static JsonObject questionOf(Call call, JsonObject task) {
        String questionId = call.require("questionId", "请选择题目");
        if (!Store.matches(task.get("questionIds"), questionId)) {
            throw Refusal.bad("题目不在作业中");
        }
        return call.store.byId("questions", questionId);
    }

    private static boolean objective(JsonObject question) {
        int type = question.get("type").getAsInt();
        return type == 1 || type == 2 || type == 3 || type == 16;
    }

    private static boolean hasScore(JsonObject task) {
        return count(task, "hasScore") == 1;
    }

    /** The task's setting of a question (AssignArea's questionScoreAndAnswer), or null. */
    private static JsonObject setting(JsonObject task, String questionId) {
        if (task.has("questionScoreAndAnswer")) {
            for (JsonElement e : task.getAsJsonArray("questionScoreAndAnswer")) {
                if (Store.matches(e.getAsJsonObject().get("questionId"), questionId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The question's full mark in the task, in hundredths of a point. */
    private static int fullScore(Store store, JsonObject task, String questionId) {
        JsonObject setting = setting(task, questionId);
        if (setting != null && setting.has("score")) {
            return setting.get("score").getAsInt();
        }
        JsonObject question = store.byId("questions", questionId);
        return question.has("score") ? question.get("score").getAsInt() * 100 : 0;
    }

    /** The right option(s) of an objective question: the task's key, else the question's (对/错 as T/F). */
    private static String key(Store store, JsonObject task, JsonObject question) {
        JsonObject setting = setting(task, question.get("id").getAsString());
        if (setting != null && setting.has("answer") && !setting.get("answer").getAsString().isEmpty()) {
            return setting.get("answer").getAsString();
        }
        String answer = question.get("answer").getAsString();
        return question.get("type").getAsInt() == 1 ? ("对".equals(answer) ? "T" : "F") : answer;
    }

    private static List<String> options(JsonObject question) {
        List<String> options = new ArrayList<>();
        if (question.get("type").getAsInt() == 1) {
            options.add("T");
            options.add("F");
        } else {
            for (int i = 0; i < question.getAsJsonArray("options").size(); i++) {
                options.add(String.valueOf((char) ('A' + i)));
            }
        }
        return options;
    }

    /** The option(s) an objective answer chose (对/错 as T/F). */
    private static String chosen(JsonObject question, JsonObject answer) {
        String chosen = answer.has("answer") ? answer.get("answer").getAsString() : "";
        if (question.get("type").getAsInt() == 1) {
            return "对".equals(chosen) ? "T" : "错".equals(chosen) ? "F" : chosen;
        }
        return chosen;
    }

    /** The submitted answers of an objective question. */
    private static List<JsonObject> optionAnswers(Call call, JsonObject task, JsonObject question) {
        if (!objective(question)) {
            throw Refusal.bad("该题不是客观题");
        }
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject answer : answers(call, task)) {
            if (Store.matches(answer.get("questionId"), question.get("id").getAsString())) {
                answers.add(answer);
            }
        }
        return answers;
    }

    private static List<JsonObject> dings(Store store, JsonObject task, String questionId) {
        List<JsonObject> dings = new ArrayList<>();
        for (JsonObject ding : store.where("question_dings", "taskId", task.get("id").getAsString())) {
            if (Store.matches(ding.get("questionId"), questionId)) {
                dings.add(ding);
            }
        }
        return dings;
    }

    /** A question of the task as the app reads it: AssignArea's bean with its score, key and counts in the task. */
    private static void taskBean(Store store, JsonObject task, JsonObject question, JsonObject bean) {
        bean.addProperty("taskQuestionScore", fullScore(store, task, question.get("id").getAsString()));
        if (objective(question)) {
            bean.getAsJsonObject("content").addProperty("answer", key(store, task, question));
        }
    }

    /** BaseListBean of the task's questions, in task order or by the count named (most first). */
    private static Object questionPage(Call call, String sortBy) {
        JsonObject task = ownTask(call);
        List<JsonObject> answers = answers(call, task);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonElement id : task.getAsJsonArray("questionIds")) {
            JsonObject question = call.store.byId("questions", id.getAsString());
            JsonObject bean = AssignArea.questionBean(call.store, question);
            taskBean(call.store, task, question, bean);
            int wrong = 0;
            for (JsonObject answer : answers) {
                wrong += Store.matches(answer.get("questionId"), id.getAsString()) && wrong(answer) ? 1 : 0;
            }
            bean.addProperty("wrongCount", wrong);
            bean.addProperty("dingCoung", dings(call.store, task, id.getAsString()).size());
            beans.add(bean);
        }
        if (sortBy != null) {
            beans.sort((a, b) -> b.get(sortBy).getAsInt() - a.get(sortBy).getAsInt());
        }
        int size = call.intParam("size", 20);
        size = size > 0 ? size : beans.size(); // no page size (0): all of them
        int from = Math.min(call.intParam("page", 0) * size, beans.size());
        JsonArray content = new JsonArray();
        for (JsonObject bean : beans.subList(from, Math.min(from + size, beans.size()))) {
            content.add(bean);
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        return page;
    }

    // ---------------- beans ----------------

    private static String headImage(JsonObject student) {
        return student.has("headImage") ? student.get("headImage").getAsString() : "";
    }

    /** SimpleStudentBean; signCount: the answers marked wrong. */
    private static JsonObject simpleStudent(JsonObject student, JsonObject task, List<JsonObject> answers) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", student.get("id").getAsString());
        bean.add("realName", student.get("name"));
        bean.addProperty("headImage", headImage(student));
        int wrong = 0;
        boolean late = false;
        for (JsonObject answer : answers) {
            wrong += wrong(answer) ? 1 : 0;
            late |= late(task, answer);
        }
        bean.addProperty("signCount", wrong);
        bean.addProperty("isSubmitTaskAfterEnd", late ? 1 : 0);
        return bean;
    }

    /** The score fields of TaskListByQuestionBean and TaskListByStudentBean. */
    private static JsonObject scoreRow(Store store, JsonObject task, JsonObject answer) {
        JsonObject row = new JsonObject();
        row.addProperty("score", hasScore(task) ? count(answer, "onlineRealScore") : count(answer, "score"));
        row.addProperty("fullScore", fullScore(store, task, answer.get("questionId").getAsString()));
        row.addProperty("hasScore", count(task, "hasScore"));
        row.addProperty("markStatus", count(answer, "marked"));
        return row;
    }

    /** AnswerInfo: the pictures (imageContent) absolute on this server. */
    private static JsonObject answerInfo(Call call, JsonObject task, JsonObject answer) {
        JsonArray images = new JsonArray();
        String content = answer.has("imageContent") ? answer.get("imageContent").getAsString() : "";
        for (JsonElement e : content.isEmpty() ? new JsonArray() : JsonParser.parseString(content).getAsJsonArray()) {
            JsonObject image = e.getAsJsonObject();
            if (!image.get("url").getAsString().startsWith("http")) {
                image.addProperty("url", call.server.url() + image.get("url").getAsString());
            }
            images.add(image);
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", answer.get("id").getAsString());
        info.addProperty("questionId", answer.get("questionId").getAsString());
        info.addProperty("groupId", task.get("groupId").getAsString());
        info.addProperty("imageContent", images.toString());
        for (String field : new String[]{"markText", "markImages", "markAudio"}) {
            if (answer.has(field) && !answer.get(field).isJsonNull()) {
                info.add(field, answer.get(field));
            }
        }
        info.addProperty("marked", count(answer, "marked"));
        info.addProperty("score", count(answer, "score"));
        info.addProperty("onlineRealScore", hasScore(task) ? count(answer, "onlineRealScore") : count(answer, "score"));
        return info;
    }

    private static JsonObject idBean(String id) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        return bean;
    }

    private static JsonObject likeOf(Store store, JsonObject answer, int type) {
        for (JsonObject like : store.where("answer_likes", "answerId", answer.get("id").getAsString())) {
            if (count(like, "type") == type) {
                return like;
            }
        }
        return null;
    }

    /** LikeResultBean / ShareResultBean: the praise or share of the answer, id "0" when there is none. */
    private static Object like(Call call, int type) {
        JsonObject like = likeOf(call.store, ownAnswer(call), type);
        return idBean(like == null ? "0" : like.get("id").getAsString());
    }

    private static JsonObject typicalOf(Call call, JsonObject answer) {
        String teacherId = call.teacher().get("id").getAsString();
        for (JsonObject typical : call.store.where("typical_answers", "answerId", answer.get("id").getAsString())) {
            if (Store.matches(typical.get("teacherId"), teacherId)) {
                return typical;
            }
        }
        return null;
    }

    // ---------------- wrong reasons ----------------

    private static JsonArray reasons(Store store, String parentId, int subjectId) {
        JsonArray list = new JsonArray();
        for (JsonObject reason : store.where("wrong_reasons", "parentId", parentId)) {
            if (!reason.has("subjectId") || subjectId == 0 || Store.matches(reason.get("subjectId"), subjectId)) {
                list.add(reasonBean(reason, reasons(store, reason.get("id").getAsString(), subjectId)));
            }
        }
        return list;
    }

    private static JsonObject reasonBean(JsonObject reason, JsonArray children) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", reason.get("id").getAsString());
        bean.addProperty("parentId", reason.get("parentId").getAsString());
        bean.add("name", reason.get("name"));
        bean.addProperty("isLeaf", children.size() == 0 ? 1 : 0);
        bean.add("subKnowledgePointList", children);
        return bean;
    }

    // ---------------- favourites ----------------

    private static JsonObject groupBean(String id, String name) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("name", name);
        return bean;
    }

    /** The teacher's groups that hold the question. */
    private static List<JsonObject> tagsOf(Call call, String questionId) {
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject tag : call.store.where("favorite_tags", "teacherId", call.teacher().get("id").getAsString())) {
            if (Store.matches(tag.get("questionIds"), questionId)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    private static JsonObject ungrouped(Call call, String questionId) {
        for (JsonObject row : call.store.where("favorite_questions", "questionId", questionId)) {
            if (Store.matches(row.get("teacherId"), call.teacher().get("id").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Puts the question in exactly the groups named (tag "0": favourited outside any group; none:
     * not favourited); returns the last group named, or null.
     */
    private static JsonObject setFavorite(Call call, String questionId, List<String> tagIds) {
        JsonObject teacher = call.teacher();
        if (call.store.byId("questions", questionId) == null) {
            throw new Refusal(300001, "题目不存在");
        }
        JsonObject named = null;
        for (String tagId : tagIds) {
            JsonObject tag = "0".equals(tagId) ? null : call.store.byId("favorite_tags", tagId);
            if (!"0".equals(tagId) && (tag == null || !Store.matches(tag.get("teacherId"), teacher.get("id").getAsString()))) {
                throw new Refusal(300001, "分组不存在");
            }
            named = tag;
        }
        for (JsonObject tag : call.store.where("favorite_tags", "teacherId", teacher.get("id").getAsString())) {
            JsonArray ids = tag.getAsJsonArray("questionIds");
            boolean wanted = tagIds.contains(tag.get("id").getAsString());
            if (wanted && !Store.matches(ids, questionId)) {
                ids.add(Long.parseLong(questionId));
            } else if (!wanted) {
                for (int i = ids.size() - 1; i >= 0; i--) {
                    if (ids.get(i).getAsString().equals(questionId)) {
                        ids.remove(i);
                    }
                }
            }
        }
        JsonObject ungrouped = ungrouped(call, questionId);
        if (tagIds.contains("0") && ungrouped == null) {
            JsonObject row = new JsonObject();
            row.add("teacherId", teacher.get("id"));
            row.addProperty("questionId", Long.parseLong(questionId));
            call.store.insert("favorite_questions", row);
        } else if (!tagIds.contains("0") && ungrouped != null) {
            call.store.table("favorite_questions").remove(ungrouped);
        }
        return named;
    }

    /** A repeated field's values, each also split at commas (the app joins lists with commas). */
    private static List<String> values(Call call, String name) {
        List<String> values = new ArrayList<>();
        for (String value : call.list(name)) {
            for (String one : value.split(",")) {
                if (!one.isEmpty()) {
                    values.add(one);
                }
            }
        }
        return values;
    }

    private static byte[] answerPicture(String name) throws IOException {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFAF7EE));
        g.fillRect(0, 0, 300, 200);
        g.setColor(new Color(0x1E3A8A));
        int seed = Math.abs(name.hashCode());
        for (int line = 0; line < 4; line++) {
            int y = 40 + line * 40;
            g.drawLine(20, y, 120 + (seed >> line) % 160, y + (seed >> (line + 4)) % 7);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
