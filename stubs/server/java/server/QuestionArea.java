/*
 * Part of the server stand-in (see StubServer): the question bank of the 我的 tab. The teacher's own
 * questions (rows of questions with teacherId: recorded into a catalog, or with no catalog for
 * 自定义录题) listed, recorded, edited, moved and deleted; the favourite questions by group
 * (AssignArea's favorite_tags, MarkingArea's favorite_questions for those outside any group); the
 * typical examples: rows of typical_answers (the table MarkingArea keeps typical answers in) that
 * hold a question's typical right and wrong pictures (rightImageUrls, wrongImageUrls: the JSON the
 * app sends for each picture).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class QuestionArea implements Area {

    @Override
    public void register(StubServer server) {
        server.post("/book/list/record_book", call -> {
            call.teacher();
            List<Object> books = new ArrayList<>();
            for (JsonObject book : call.store.where("books", "subjectId", call.require("subjectId", "请选择科目"))) {
                if (!book.has("isOral") || book.get("isOral").getAsInt() == 0) {
                    JsonObject bean = new JsonObject();
                    bean.add("id", book.get("id"));
                    bean.add("name", book.get("name"));
                    bean.add("coverUrl", book.get("coverUrl"));
                    bean.addProperty("type", 0);
                    books.add(bean);
                }
            }
            return books;
        });
        // the catalog of the subject's first book
        server.post("/catalog/get/current_record", call -> {
            call.teacher();
            JsonObject book = call.store.find("books", "subjectId", call.require("subjectId", "请选择科目"));
            if (book == null) {
                throw new Refusal(300001, "教材不存在");
            }
            JsonObject root = new JsonObject();
            root.add("id", book.get("id"));
            root.add("name", book.get("name"));
            root.add("catalogs", AssignArea.catalogs(call.store, book.get("id").getAsString(), "0", 1));
            return root;
        });

        server.post("/question/list/my_record", call -> {
            String teacherId = call.teacher().get("id").getAsString();
            List<Object> questions = new ArrayList<>();
            for (JsonObject row : call.store.where("questions", "catalogId", call.require("catalogId", "请选择目录"))) {
                if (Store.matches(row.get("teacherId"), teacherId)) {
                    questions.add(bean(call.store, row));
                }
            }
            return AssignArea.content(AssignArea.page(call, questions));
        });
        server.post("/question/get/self_record/by_teacher", call ->
                bean(call.store, own(call, call.require("questionId", "请选择题目"))));
        server.post("/question/teacher_record", call -> {
            JsonObject catalog = call.store.byId("catalogs", call.require("catalogId", "请选择目录"));
            if (catalog == null) {
                throw new Refusal(300001, "目录不存在");
            }
            JsonObject book = call.store.byId("books", catalog.get("bookId").getAsString());
            JsonObject row = record(call, new JsonObject());
            row.add("subjectId", book.get("subjectId"));
            row.add("gradeId", book.get("grade"));
            row.add("bookId", book.get("id"));
            row.add("catalogId", catalog.get("id"));
            call.store.insert("questions", row);
            return true;
        });
        server.post("/question/self_add", call -> {
            JsonObject row = record(call, new JsonObject());
            row.addProperty("subjectId", call.intParam("subjectId", 0));
            row.addProperty("gradeId", call.intParam("gradeId", 0));
            call.store.insert("questions", row);
            return true;
        });
        server.post("/question/update/teacher_record_question", call -> {
            record(call, own(call, call.require("questionId", "请选择题目")));
            return true;
        });
        server.post("/question/change/catalog", call -> {
            JsonObject catalog = call.store.byId("catalogs", call.require("catalogId", "请选择目录"));
            if (catalog == null) {
                throw new Refusal(300001, "目录不存在");
            }
            for (String id : call.list("questionIds")) {
                JsonObject row = own(call, id);
                row.add("catalogId", catalog.get("id"));
                row.add("bookId", catalog.get("bookId"));
            }
            return true;
        });
        // deletes the teacher's questions; answers the ids kept because a task holds them
        server.post("/question/remove/batchs", call -> {
            List<String> kept = new ArrayList<>();
            for (String id : call.list("ids")) {
                own(call, id);
                if (!call.store.where("tasks", "questionIds", id).isEmpty()) {
                    kept.add(id);
                    continue;
                }
                call.store.remove("questions", "id", id);
                for (JsonObject tag : call.store.where("favorite_tags", "questionIds", id)) {
                    remove(tag.getAsJsonArray("questionIds"), id);
                }
            }
            return kept;
        });

        // tagId -1 (or none): every favourite question
        server.post("/favorite/list/question", call -> {
            String tagId = call.param("tagId");
            int subjectId = call.intParam("subjectId", 0);
            List<Object> questions = new ArrayList<>();
            for (String id : "-1".equals(tagId) || tagId == null ? favourites(call) : ids(ownTag(call, tagId))) {
                JsonObject row = call.store.byId("questions", id);
                if (row != null && (subjectId == 0 || Store.matches(row.get("subjectId"), subjectId))) {
                    questions.add(bean(call.store, row));
                }
            }
            return AssignArea.content(AssignArea.page(call, questions));
        });
        server.post("/favorite/add/by_question_ids", call -> {
            List<String> tagIds = call.list("tagIds");
            if (tagIds.isEmpty()) {
                throw Refusal.bad("请选择分组");
            }
            for (String tagId : tagIds) {
                JsonArray ids = ownTag(call, tagId).getAsJsonArray("questionIds");
                for (String id : call.list("questionIds")) {
                    if (call.store.byId("questions", id) == null) {
                        throw new Refusal(300001, "题目不存在");
                    }
                    if (!Store.matches(ids, id)) {
                        ids.add(Long.parseLong(id));
                    }
                }
            }
            return groups(call);
        });
        server.post("/favorite/remove/tag_by_ids", call -> {
            for (String id : call.list("ids")) {
                call.store.table("favorite_tags").remove(ownTag(call, id));
            }
            return true;
        });

        server.post("/typical_answer/list/question/by_teacher", call -> {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject typical : call.store.where("typical_answers", "teacherId", call.teacher().get("id").getAsString())) {
                ids.add(typical.get("questionId").getAsString());
            }
            List<Object> questions = new ArrayList<>();
            for (String id : ids) {
                JsonObject row = call.store.byId("questions", id);
                if (row != null) {
                    questions.add(bean(call.store, row));
                }
            }
            return AssignArea.content(AssignArea.page(call, questions));
        });
        server.post("/typical_answer/remove/question/by_teacher", call -> {
            String teacherId = call.teacher().get("id").getAsString();
            for (String id : call.list("questionIds")) {
                for (JsonObject typical : call.store.where("typical_answers", "questionId", id)) {
                    if (Store.matches(typical.get("teacherId"), teacherId)) {
                        call.store.table("typical_answers").remove(typical);
                    }
                }
            }
            return true;
        });
        server.post("/typical_answer/list/image/by_question", call -> {
            JsonObject pictures = pictures(call, call.require("questionId", "请选择题目"));
            JsonObject result = new JsonObject();
            result.add("rightImageUrls", pictures != null ? pictures.get("rightImageUrls") : new JsonArray());
            result.add("wrongImageUrls", pictures != null ? pictures.get("wrongImageUrls") : new JsonArray());
            return result;
        });
        // the question's typical pictures, all replaced; none left: no longer a typical example
        server.post("/typical_answer/question/set/image", call -> {
            String questionId = call.require("questionId", "请选择题目");
            if (call.store.byId("questions", questionId) == null) {
                throw new Refusal(300001, "题目不存在");
            }
            JsonObject pictures = pictures(call, questionId);
            if (pictures == null) {
                pictures = new JsonObject();
                pictures.add("teacherId", call.teacher().get("id"));
                pictures.addProperty("questionId", Long.parseLong(questionId));
                pictures.addProperty("taskId", call.param("taskId"));
                call.store.insert("typical_answers", pictures);
            }
            JsonArray right = strings(call.list("rightImageUrls"));
            JsonArray wrong = strings(call.list("wrongImageUrls"));
            pictures.add("rightImageUrls", right);
            pictures.add("wrongImageUrls", wrong);
            if (right.size() == 0 && wrong.size() == 0) {
                call.store.table("typical_answers").remove(pictures);
            }
            return true;
        });
    }

    /** 全部: the group list's first row, every favourite question (id -1). */
    static JsonObject allGroup(Call call) {
        JsonObject all = new JsonObject();
        all.addProperty("id", "-1");
        all.addProperty("name", "全部");
        all.addProperty("questionCount", favourites(call).size());
        return all;
    }

    /** A question as QuestionBean reads it; an own recorded question keeps its number of options. */
    private static JsonObject bean(Store store, JsonObject row) {
        JsonObject bean = AssignArea.questionBean(store, row);
        if (row.has("optionCount")) {
            bean.getAsJsonObject("content").add("optionCount", row.get("optionCount"));
        }
        return bean;
    }

    /** Fills a recorded question from the call: its text and pictures, type, options, answer, points. */
    private static JsonObject record(Call call, JsonObject row) {
        row.add("teacherId", call.teacher().get("id"));
        row.addProperty("content", call.require("content", "内容不能全部为空!"));
        row.addProperty("type", call.intParam("questionType", 0));
        row.addProperty("optionCount", call.intParam("optionCount", 0));
        row.addProperty("answer", call.param("answer") == null ? "" : call.param("answer"));
        row.addProperty("analysis", "");
        row.add("options", new JsonArray());
        JsonArray points = new JsonArray();
        for (String id : call.list("knowledgeIds")) {
            if (call.store.byId("knowledge_points", id) == null) {
                throw Refusal.bad("知识点不存在");
            }
            points.add(Long.parseLong(id));
        }
        row.add("knowledgePointIds", points);
        return row;
    }

    private static JsonObject own(Call call, String id) {
        JsonObject row = call.store.byId("questions", id);
        if (row == null || !Store.matches(row.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "题目不存在");
        }
        return row;
    }

    private static JsonObject ownTag(Call call, String id) {
        JsonObject tag = call.store.byId("favorite_tags", id);
        if (tag == null || !Store.matches(tag.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "分组不存在");
        }
        return tag;
    }

    private static List<Object> groups(Call call) {
        List<Object> groups = new ArrayList<>();
        for (JsonObject tag : call.store.where("favorite_tags", "teacherId", call.teacher().get("id").getAsString())) {
            JsonObject bean = new JsonObject();
            bean.add("id", tag.get("id"));
            bean.add("name", tag.get("name"));
            bean.addProperty("questionCount", tag.getAsJsonArray("questionIds").size());
            groups.add(bean);
        }
        return groups;
    }

    /** The teacher's favourite questions: those of the groups, then those outside any group. */
    private static Set<String> favourites(Call call) {
        String teacherId = call.teacher().get("id").getAsString();
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject tag : call.store.where("favorite_tags", "teacherId", teacherId)) {
            ids.addAll(ids(tag));
        }
        for (JsonObject row : call.store.where("favorite_questions", "teacherId", teacherId)) {
            ids.add(row.get("questionId").getAsString());
        }
        return ids;
    }

    private static List<String> ids(JsonObject tag) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : tag.getAsJsonArray("questionIds")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /** The teacher's typical pictures of the question, or null. */
    private static JsonObject pictures(Call call, String questionId) {
        for (JsonObject typical : call.store.where("typical_answers", "questionId", questionId)) {
            if (typical.has("rightImageUrls") && Store.matches(typical.get("teacherId"), call.teacher().get("id").getAsString())) {
                return typical;
            }
        }
        return null;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static void remove(JsonArray ids, String id) {
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsString().equals(id)) {
                ids.remove(i);
            }
        }
    }
}
