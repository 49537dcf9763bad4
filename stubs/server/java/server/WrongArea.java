/*
 * Part of the server stand-in (see StubServer): wrong questions and their corrections (the "错题"
 * tab). Everything is worked out from the students' answers:
 * - answers (stubs/server/data/answers.json, shared with MarkingArea): one row per answer a student
 *   gave to a question of a task, in AnswerInfo's field names (id, questionId, groupId = class id,
 *   imageContent, markText, markAudio, markImages, marked, score as a percent, onlineRealScore in
 *   hundredths of a point) plus taskId, studentId, answer, createTime, wrongReasonIds (the
 *   wrong_reasons marked on it) and revise: 0 for the answer given with the task, 1 for a correction
 *   given afterwards; the seed holds every answer of the tasks its wrong answers are in, so that
 *   MarkingArea, which makes a task's missing answers on its first use, adds none there;
 * - a wrong answer is a marked answer with revise 0 and a score under 100; it is uncorrected while
 *   the student has no correction of that task's question, waits for review while the latest
 *   correction is unmarked, and is corrected once the teacher has marked the correction;
 * - wrong_reasons (stubs/server/data/wrong_reasons.json): the reason tree (parentId 0 = level 1);
 *   the statistics count each wrong question under the level-1 reason of its marked reasons.
 * A question's knowledge points are its row's knowledgePointIds (questions, knowledge_points).
 * Only the tasks of the signed-in teacher count, of the subject asked for (when one is given).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class WrongArea implements Area {
    private static final int UNCORRECTED = 0;
    private static final int WAITING = 1;
    private static final int CORRECTED = 2;

    @Override
    public void register(StubServer server) {
        server.post("/wrong_answer/uncorrected/list", call -> students(call, UNCORRECTED));
        server.post("/wrong_answer/review/list", call -> students(call, WAITING));
        server.post("/wrong_answer/revised/list", call -> students(call, CORRECTED));
        server.post("/wrong_answer/review/ids", this::corrections);
        server.post("/wrong_answer/uncorrected/questions", call ->
                questions(call, studentWrongs(call, call.param("groupId"), UNCORRECTED)));
        server.post("/wrong_answer/revised/questions", call ->
                questions(call, studentWrongs(call, null, CORRECTED)));
        server.post("/task/list/sign_question", call -> {
            String taskId = call.require("taskId", "请选择作业");
            List<JsonObject> wrongs = new ArrayList<>();
            for (JsonObject wrong : studentWrongs(call, null, -1)) {
                if (Store.matches(wrong.get("taskId"), taskId)) {
                    wrongs.add(wrong);
                }
            }
            return questions(call, wrongs);
        });
        server.post("/wrong_reason/stat/level1_list", call -> {
            List<Object> stats = new ArrayList<>();
            Map<String, Set<String>> byReason = group(call, wrong -> reasons(call.store, wrong));
            int sum = 0;
            for (Set<String> questions : byReason.values()) {
                sum += questions.size();
            }
            for (Map.Entry<String, Set<String>> e : byReason.entrySet()) {
                JsonObject bean = stat(call.store.byId("wrong_reasons", e.getKey()), e.getValue().size());
                bean.addProperty("ratio", "(" + Math.round(e.getValue().size() * 100.0 / sum) + "%)");
                stats.add(bean);
            }
            stats.sort((a, b) -> ((JsonObject) b).get("count").getAsInt() - ((JsonObject) a).get("count").getAsInt());
            return stats;
        });
        server.post("/wrong_answer/chapter/stat/by_teacher", call -> {
            List<Object> stats = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : byCatalog(call, true).entrySet()) {
                stats.add(stat(call.store.byId("catalogs", e.getKey()), e.getValue().size()));
            }
            return stats;
        });
        server.post("/wrong_answer/section/stat/by_teacher", call -> {
            Map<String, JsonObject> chapters = new LinkedHashMap<>();
            for (Map.Entry<String, Set<String>> e : byCatalog(call, false).entrySet()) {
                JsonObject section = call.store.byId("catalogs", e.getKey());
                JsonObject chapter = call.store.byId("catalogs", section.get("parentId").getAsString());
                JsonObject bean = chapters.computeIfAbsent(chapter.get("id").getAsString(), k -> {
                    JsonObject c = new JsonObject();
                    c.add("chapterName", chapter.get("name"));
                    c.add("sectionData", new JsonArray());
                    return c;
                });
                bean.getAsJsonArray("sectionData").add(stat(section, e.getValue().size()));
            }
            return new ArrayList<>(chapters.values());
        });
        server.post("/wrong_answer/knowledge_point/stat/by_teacher", call -> {
            List<Object> stats = new ArrayList<>();
            Map<String, Set<String>> byPoint = group(call, wrong -> points(call.store, wrong));
            for (Map.Entry<String, Set<String>> e : byPoint.entrySet()) {
                stats.add(stat(call.store.byId("knowledge_points", e.getKey()), e.getValue().size()));
            }
            stats.sort((a, b) -> ((JsonObject) b).get("count").getAsInt() - ((JsonObject) a).get("count").getAsInt());
            return stats;
        });
        // the knowledge points of a wrong question (QuestionDetailActivity): those marked on the
        // answer (KnowledgeArea), else the question's own
        server.post("/knowledge_point/mark/list", call -> {
            call.teacher();
            JsonObject question = call.store.byId("questions", call.require("questionId", "请选择题目"));
            JsonObject answer = call.param("answerId") == null ? null : call.store.byId("answers", call.param("answerId"));
            JsonObject marked = answer != null && answer.has("knowledgePointIds") ? answer : question;
            List<Object> points = new ArrayList<>();
            for (JsonElement id : marked == null || !marked.has("knowledgePointIds") ? new JsonArray()
                    : marked.getAsJsonArray("knowledgePointIds")) {
                JsonObject point = call.store.byId("knowledge_points", id.getAsString());
                JsonObject bean = stat(point, 0);
                bean.remove("count");
                bean.addProperty("parentId", point.get("parentId").getAsString());
                bean.addProperty("creatorId", "0");
                bean.addProperty("isLeaf", 1);
                points.add(bean);
            }
            return points;
        });
        server.post("/wrong_reason/level1/question_list", call ->
                tagQuestions(call, "tagId", wrong -> reasons(call.store, wrong)));
        server.post("/wrong_answer/chapter/list/question/by_teacher", call ->
                tagQuestions(call, "chapterId", wrong -> catalog(call.store, wrong, true)));
        server.post("/wrong_answer/section/list/question/by_teacher", call ->
                tagQuestions(call, "sectionId", wrong -> catalog(call.store, wrong, false)));
        server.post("/wrong_answer/knowledge_point/list/question/by_teacher", call ->
                tagQuestions(call, "knowledgePointId", wrong -> points(call.store, wrong)));
    }

    /**
     * The students of a class with wrong questions in the given state (of one task when taskId is
     * given): StudentWrongBean, amount of them of total wrong.
     */
    private Object students(Call call, int state) {
        String classId = call.require("groupId", "请选择班级");
        String taskId = call.param("taskId");
        List<JsonObject> wrongs = new ArrayList<>();
        for (JsonObject wrong : wrongs(call, classId)) {
            if (taskId == null || taskId.isEmpty() || Store.matches(wrong.get("taskId"), taskId)) {
                wrongs.add(wrong);
            }
        }
        List<Object> beans = new ArrayList<>();
        for (JsonObject student : call.store.where("students", "classId", classId)) {
            int total = 0;
            int amount = 0;
            for (JsonObject wrong : wrongs) {
                if (Store.matches(wrong.get("studentId"), student.get("id").getAsString())) {
                    total++;
                    amount += state(call.store, wrong) == state ? 1 : 0;
                }
            }
            if (amount > 0) {
                JsonObject info = new JsonObject();
                info.add("id", student.get("id"));
                info.add("realName", student.get("name"));
                info.addProperty("headImage", "");
                JsonObject bean = new JsonObject();
                bean.add("studentInfo", info);
                bean.addProperty("amount", amount);
                bean.addProperty("total", total);
                beans.add(bean);
            }
        }
        return page(call, beans);
    }

    /** The corrections of a student (of one task when taskId is given): QuestionSimpleInfo, marked with its score. */
    private Object corrections(Call call) {
        List<Object> infos = new ArrayList<>();
        for (JsonObject wrong : studentWrongs(call, null, -1)) {
            JsonObject correction = correction(call.store, wrong);
            if (correction == null || call.param("taskId") != null && !call.param("taskId").isEmpty()
                    && !Store.matches(wrong.get("taskId"), call.param("taskId"))) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("questionId", wrong.get("questionId").getAsString());
            info.addProperty("taskId", wrong.get("taskId").getAsString());
            // a scored task's marks are in hundredths of a point, the others' a percent
            JsonObject task = call.store.byId("tasks", wrong.get("taskId").getAsString());
            boolean scored = task.has("hasScore") && task.get("hasScore").getAsInt() == 1;
            info.add("score", correction.get(scored ? "onlineRealScore" : "score"));
            info.addProperty("hasScore", scored ? 1 : 0);
            info.add("marked", correction.get("marked"));
            infos.add(info);
        }
        return infos;
    }

    /** The wrong answers in the teacher's tasks of the subject asked for, of one class (all when null). */
    private static List<JsonObject> wrongs(Call call, String classId) {
        JsonObject teacher = call.teacher();
        String subjectId = call.param("subjectId");
        List<JsonObject> wrongs = new ArrayList<>();
        for (JsonObject answer : call.store.where("answers", "revise", 0)) {
            JsonObject task = call.store.byId("tasks", answer.get("taskId").getAsString());
            if (task == null || !Store.matches(task.get("teacherId"), teacher.get("id").getAsString())
                    || classId != null && !Store.matches(answer.get("groupId"), classId)
                    || subjectId != null && !subjectId.isEmpty() && !"0".equals(subjectId)
                    && !Store.matches(task.get("subjectId"), subjectId)
                    || answer.get("marked").getAsInt() != 1 || answer.get("score").getAsInt() >= 100) {
                continue;
            }
            wrongs.add(answer);
        }
        return wrongs;
    }

    /** The wrong answers of the student named by userId (of a class when given) in a state (any: -1). */
    private static List<JsonObject> studentWrongs(Call call, String classId, int state) {
        String studentId = call.require("userId", "请选择学生");
        List<JsonObject> wrongs = new ArrayList<>();
        for (JsonObject wrong : wrongs(call, classId)) {
            if (Store.matches(wrong.get("studentId"), studentId) && (state < 0 || state(call.store, wrong) == state)) {
                wrongs.add(wrong);
            }
        }
        return wrongs;
    }

    /** The latest correction of a wrong answer, or null. */
    private static JsonObject correction(Store store, JsonObject wrong) {
        JsonObject latest = null;
        for (JsonObject answer : store.where("answers", "revise", 1)) {
            if (Store.matches(answer.get("taskId"), wrong.get("taskId").getAsString())
                    && Store.matches(answer.get("questionId"), wrong.get("questionId").getAsString())
                    && Store.matches(answer.get("studentId"), wrong.get("studentId").getAsString())) {
                latest = answer;
            }
        }
        return latest;
    }

    private static int state(Store store, JsonObject wrong) {
        JsonObject correction = correction(store, wrong);
        if (correction == null) {
            return UNCORRECTED;
        }
        return correction.get("marked").getAsInt() == 1 ? CORRECTED : WAITING;
    }

    /** The level-1 reasons marked on a wrong answer. */
    private static List<String> reasons(Store store, JsonObject wrong) {
        List<String> ids = new ArrayList<>();
        if (wrong.has("wrongReasonIds")) {
            for (JsonElement id : wrong.getAsJsonArray("wrongReasonIds")) {
                JsonObject reason = store.byId("wrong_reasons", id.getAsString());
                while (reason != null && reason.get("parentId").getAsInt() != 0) {
                    reason = store.byId("wrong_reasons", reason.get("parentId").getAsString());
                }
                if (reason != null && !ids.contains(reason.get("id").getAsString())) {
                    ids.add(reason.get("id").getAsString());
                }
            }
        }
        return ids;
    }

    /** The knowledge points of a wrong answer's question. */
    private static List<String> points(Store store, JsonObject wrong) {
        List<String> ids = new ArrayList<>();
        JsonObject question = store.byId("questions", wrong.get("questionId").getAsString());
        if (question != null && question.has("knowledgePointIds")) {
            for (JsonElement id : question.getAsJsonArray("knowledgePointIds")) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    /** The chapter (unit) or the section of a wrong answer's question. */
    private static List<String> catalog(Store store, JsonObject wrong, boolean chapter) {
        List<String> ids = new ArrayList<>();
        JsonObject question = store.byId("questions", wrong.get("questionId").getAsString());
        JsonObject catalog = question == null || !question.has("catalogId") ? null
                : store.byId("catalogs", question.get("catalogId").getAsString());
        if (catalog != null && chapter && catalog.get("parentId").getAsInt() != 0) {
            catalog = store.byId("catalogs", catalog.get("parentId").getAsString());
        }
        if (catalog != null && (chapter || catalog.get("parentId").getAsInt() != 0)) {
            ids.add(catalog.get("id").getAsString());
        }
        return ids;
    }

    /** The distinct wrong questions of the class (classId) under each key, keys in first-seen order. */
    private static Map<String, Set<String>> group(Call call, Function<JsonObject, List<String>> keys) {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        for (JsonObject wrong : wrongs(call, call.require("classId", "请选择班级"))) {
            for (String key : keys.apply(wrong)) {
                groups.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(wrong.get("questionId").getAsString());
            }
        }
        return groups;
    }

    /** Chapters or sections in the book's catalog order. */
    private static Map<String, Set<String>> byCatalog(Call call, boolean chapter) {
        Map<String, Set<String>> groups = group(call, wrong -> catalog(call.store, wrong, chapter));
        Map<String, Set<String>> sorted = new LinkedHashMap<>();
        for (JsonObject catalog : call.store.where("catalogs", null, null)) {
            String id = catalog.get("id").getAsString();
            if (groups.containsKey(id)) {
                sorted.put(id, groups.get(id));
            }
        }
        return sorted;
    }

    private static JsonObject stat(JsonObject row, int count) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", row.get("id").getAsString());
        bean.add("name", row.get("name"));
        bean.addProperty("count", count);
        return bean;
    }

    /** The wrong questions of the class under one tag (the param names it), page by page: BaseListBean of QuestionBean. */
    private static Object tagQuestions(Call call, String param, Function<JsonObject, List<String>> keys) {
        String tag = call.require(param, "请选择分类");
        String studentId = call.param("studentId");
        List<JsonObject> wrongs = new ArrayList<>();
        for (JsonObject wrong : wrongs(call, call.require("classId", "请选择班级"))) {
            if (keys.apply(wrong).contains(tag) && (studentId == null || studentId.isEmpty()
                    || Store.matches(wrong.get("studentId"), studentId))) {
                wrongs.add(wrong);
            }
        }
        return questions(call, wrongs);
    }

    /** The distinct questions of the wrong answers (wrongCount: how many of them), page by page. */
    private static Object questions(Call call, List<JsonObject> wrongs) {
        Map<String, JsonObject> beans = new LinkedHashMap<>();
        for (JsonObject wrong : wrongs) {
            String id = wrong.get("questionId").getAsString();
            JsonObject bean = beans.computeIfAbsent(id, k -> AssignArea.questionBean(call.store, call.store.byId("questions", k)));
            bean.addProperty("wrongCount", (bean.has("wrongCount") ? bean.get("wrongCount").getAsInt() : 0) + 1);
        }
        JsonObject list = new JsonObject();
        list.add("content", StubServer.GSON.toJsonTree(page(call, new ArrayList<>(beans.values()))));
        return list;
    }

    private static List<Object> page(Call call, List<Object> rows) {
        int size = call.intParam("size", rows.size());
        int from = Math.min(call.intParam("page", 0) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }
}
