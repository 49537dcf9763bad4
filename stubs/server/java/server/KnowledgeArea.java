/*
 * Part of the server stand-in (see StubServer): the knowledge points and ability tags of questions
 * (a task's "word paper", the knowledge-point search and the knowledge tree).
 * - knowledge_points (the shared seed): the points, of a subject; one a teacher creates has his id
 *   as creatorId;
 * - a question's marked points are its row's knowledgePointIds (read by MarkingArea and WrongArea
 *   too), and knowledgeMarkedBy (point id -> the teacher who marked it; the seed's marks are "0");
 *   the wrong points marked on a student's answer are the answer row's knowledgePointIds (WrongArea
 *   reads them back);
 * - ability_tags (stubs/server/data/ability_tags.json): the tags of a subject; a question's are its
 *   row's abilityTagIds;
 * - a catalog's points are those marked on the questions of the catalog and of the catalogs under
 *   it; the knowledge tree of a question or a catalog is its book: units, sections, their points.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class KnowledgeArea implements Area {

    @Override
    public void register(StubServer server) {
        // the questions of a task with their points and tags (WordPaperDetailBean)
        server.post("/word_paper/get/question_details", call -> {
            call.teacher();
            JsonObject task = call.store.byId("tasks", call.require("taskId", "请选择作业"));
            if (task == null) {
                throw new Refusal(300001, "作业不存在");
            }
            List<Object> beans = new ArrayList<>();
            for (JsonElement id : task.getAsJsonArray("questionIds")) {
                JsonObject question = question(call, id.getAsString());
                JsonObject bean = new JsonObject();
                bean.addProperty("id", question.get("id").getAsString());
                bean.addProperty("catalogId", question.has("catalogId") ? question.get("catalogId").getAsString() : "");
                bean.addProperty("number", String.valueOf(beans.size() + 1));
                bean.add("typeName", question.get("typeName"));
                bean.addProperty("content", call.server.url() + "/word_paper/question/" + id.getAsString());
                boolean tags = !call.store.where("ability_tags", "subjectId", question.get("subjectId").getAsString()).isEmpty();
                bean.addProperty("abilityAttainmentEnable", tags ? 1 : 0);
                bean.add("boundedKnowledgeList", named(call, "knowledge_points", ids(question, "knowledgePointIds")));
                bean.add("boundedAbilityAttainmentList", named(call, "ability_tags", ids(question, "abilityTagIds")));
                beans.add(bean);
            }
            return beans;
        });
        // the page the word paper shows a question in
        server.get("/word_paper/question/{id}", call -> {
            JsonObject question = call.store.byId("questions", call.param("id"));
            StringBuilder body = new StringBuilder(question == null ? "" : question.get("content").getAsString());
            for (JsonElement option : question != null && question.has("options") ? question.getAsJsonArray("options") : new JsonArray()) {
                body.append("<br/>").append(option.getAsString());
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
            return new StubServer.Raw(question == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // a question's points: all of them at once (the word paper, the search screen, the tree)
        server.post("/question_knowledge/set/word_paper/knowledges", call -> {
            mark(call, question(call, call.require("questionId", "请选择题目")));
            return true;
        });
        server.post("/question_knowledge/mark", call -> {
            JsonObject question = question(call, call.require("questionId", "请选择题目"));
            mark(call, question);
            return named(call, "knowledge_points", ids(question, "knowledgePointIds"));
        });
        // the wrong points of a student's answer: kept on the answer given with the task (the one
        // the review screen reads them from), the correction named only when there is none
        server.post("/knowledge_point/mark", call -> {
            call.teacher();
            JsonObject answer = call.store.byId("answers", call.require("answerId", "请选择答案"));
            for (JsonObject given : call.store.where("answers", "taskId", call.param("taskId"))) {
                if (Store.matches(given.get("studentId"), call.param("userId")) && given.get("revise").getAsInt() == 0
                        && Store.matches(given.get("questionId"), call.param("questionId"))) {
                    answer = given;
                }
            }
            if (answer == null) {
                throw new Refusal(300001, "答案不存在");
            }
            answer.add("knowledgePointIds", points(call, call.list("tagIds")));
            return true;
        });

        server.post("/knowledge_point/list/by_catalog", call -> {
            call.teacher();
            return named(call, "knowledge_points", pointsUnder(call, catalog(call, call.require("catalogId", "请选择目录"))));
        });
        server.post("/knowledge/search/by_name", call -> {
            JsonObject teacher = call.teacher();
            String name = call.param("knowledgeName");
            List<Object> found = new ArrayList<>();
            for (JsonObject point : call.store.where("knowledge_points", null, null)) {
                if (name != null && !name.isEmpty() && point.get("name").getAsString().contains(name)
                        && Store.matches(teacher.get("subjectIds"), point.get("subjectId").getAsString())) {
                    found.add(bean(point.get("id").getAsString(), point.get("name").getAsString()));
                }
            }
            return found;
        });
        server.post("/knowledge/add", call -> {
            JsonObject teacher = call.teacher();
            String name = call.require("knowledgeName", "请输入知识点名称").trim();
            String subjectId = teacher.getAsJsonArray("subjectIds").get(0).getAsString();
            for (JsonObject point : call.store.where("knowledge_points", "name", name)) {
                if (Store.matches(point.get("subjectId"), subjectId)) {
                    throw Refusal.bad("知识点已存在");
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty("subjectId", Integer.parseInt(subjectId));
            point.addProperty("parentId", 0);
            point.addProperty("level", 1);
            point.addProperty("name", name);
            point.add("creatorId", teacher.get("id"));
            call.store.insert("knowledge_points", point);
            return bean(point.get("id").getAsString(), name);
        });

        // the knowledge tree of a question (its marks' creators) or of a catalog
        server.post("/knowledge_mark/get", call -> {
            call.teacher();
            JsonObject question = question(call, call.require("questionId", "请选择题目"));
            if (!question.has("catalogId")) {
                throw new Refusal(300001, "题目没有所属目录");
            }
            return tree(call, catalog(call, question.get("catalogId").getAsString()), question);
        });
        server.post("/system/knowledge/get/knowledge_tree", call -> {
            call.teacher();
            return tree(call, catalog(call, call.require("catalogId", "请选择目录")), null);
        });

        // ability tags: those of the question's subject, set all at once or unbound one by one
        server.post("/word_paper/list/enable_tag_by_question", call -> {
            call.teacher();
            JsonObject question = question(call, call.require("questionId", "请选择题目"));
            JsonArray tags = new JsonArray();
            for (JsonObject tag : call.store.where("ability_tags", "subjectId", question.get("subjectId").getAsString())) {
                tags.add(bean(tag.get("id").getAsString(), tag.get("name").getAsString()));
            }
            return tags;
        });
        server.post("/word_paper/save/question_tag", call -> {
            call.teacher();
            JsonObject question = question(call, call.require("questionId", "请选择题目"));
            JsonArray ids = new JsonArray();
            for (JsonElement tag : JsonParser.parseString(call.require("tags", "请选择能力素养")).getAsJsonArray()) {
                JsonObject row = call.store.byId("ability_tags", tag.getAsJsonObject().get("id").getAsString());
                if (row == null || !Store.matches(row.get("subjectId"), question.get("subjectId").getAsString())) {
                    throw Refusal.bad("能力素养不存在");
                }
                ids.add(row.get("id"));
            }
            question.add("abilityTagIds", ids);
            return true;
        });
        server.post("/word_paper/unbind/question_tag", call -> {
            call.teacher();
            JsonObject question = question(call, call.require("questionId", "请选择题目"));
            String tagId = call.require("tagId", "请选择能力素养");
            JsonArray ids = new JsonArray();
            for (String id : ids(question, "abilityTagIds")) {
                if (!id.equals(tagId)) {
                    ids.add(Long.parseLong(id));
                }
            }
            question.add("abilityTagIds", ids);
            return true;
        });
    }

    /** Who marked a point on a question: the teacher's id, or "0" for the seed's marks. */
    static String markedBy(JsonObject question, String pointId) {
        JsonObject by = question.getAsJsonObject("knowledgeMarkedBy");
        return by != null && by.has(pointId) ? by.get(pointId).getAsString() : "0";
    }

    /** Sets the question's points to the knowledgeIds sent; the new ones marked by the teacher. */
    private static void mark(Call call, JsonObject question) {
        String teacherId = call.teacher().get("id").getAsString();
        List<String> before = ids(question, "knowledgePointIds");
        JsonObject by = new JsonObject();
        JsonArray points = points(call, call.list("knowledgeIds"));
        for (JsonElement id : points) {
            String pointId = id.getAsString();
            by.addProperty(pointId, before.contains(pointId) ? markedBy(question, pointId) : teacherId);
        }
        question.add("knowledgePointIds", points);
        question.add("knowledgeMarkedBy", by);
    }

    /** The ids (each may be a comma list) as numbers, each an existing point. */
    private static JsonArray points(Call call, List<String> values) {
        JsonArray points = new JsonArray();
        for (String value : values) {
            for (String id : value.split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                if (call.store.byId("knowledge_points", id) == null) {
                    throw Refusal.bad("知识点不存在");
                }
                points.add(Long.parseLong(id));
            }
        }
        return points;
    }

    private static JsonObject question(Call call, String id) {
        JsonObject question = call.store.byId("questions", id);
        if (question == null) {
            throw new Refusal(300001, "题目不存在");
        }
        return question;
    }

    private static JsonObject catalog(Call call, String id) {
        JsonObject catalog = call.store.byId("catalogs", id);
        if (catalog == null) {
            throw new Refusal(300001, "目录不存在");
        }
        return catalog;
    }

    private static List<String> ids(JsonObject row, String field) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : row.has(field) ? row.getAsJsonArray(field) : new JsonArray()) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /** SearchKnowledgeBean (id, name) of the rows of the table with these ids. */
    private static JsonArray named(Call call, String table, Iterable<String> ids) {
        JsonArray beans = new JsonArray();
        for (String id : ids) {
            JsonObject row = call.store.byId(table, id);
            beans.add(bean(id, row.get("name").getAsString()));
        }
        return beans;
    }

    private static JsonObject bean(String id, String name) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("name", name);
        return bean;
    }

    /** The points marked on the questions of the catalog and of the catalogs under it. */
    private static Set<String> pointsUnder(Call call, JsonObject catalog) {
        Set<String> points = new LinkedHashSet<>();
        for (JsonObject question : call.store.where("questions", "catalogId", catalog.get("id").getAsString())) {
            points.addAll(ids(question, "knowledgePointIds"));
        }
        for (JsonObject child : call.store.where("catalogs", "parentId", catalog.get("id").getAsString())) {
            points.addAll(pointsUnder(call, child));
        }
        return points;
    }

    /** KnowledgeTreeBean of the catalog's book: its units, their sections, their points. */
    private static JsonObject tree(Call call, JsonObject catalog, JsonObject question) {
        JsonObject book = call.store.byId("books", catalog.get("bookId").getAsString());
        JsonObject root = node("0", "0", book.get("name").getAsString(), "0", 0);
        root.add("subKnowledgePointList", children(call, book.get("id").getAsString(), "0", question));
        return root;
    }

    /** The catalogs under a parent (ids as "c" + id, apart from the points), each with its own. */
    private static JsonArray children(Call call, String bookId, String parentId, JsonObject question) {
        JsonArray nodes = new JsonArray();
        for (JsonObject catalog : call.store.where("catalogs", "bookId", bookId)) {
            if (!catalog.get("parentId").getAsString().equals(parentId)) {
                continue;
            }
            String id = catalog.get("id").getAsString();
            JsonObject node = node("c" + id, parentId.equals("0") ? "0" : "c" + parentId, catalog.get("name").getAsString(), "0", 0);
            JsonArray subs = children(call, bookId, id, question);
            Set<String> points = new LinkedHashSet<>();
            for (JsonObject q : call.store.where("questions", "catalogId", id)) {
                points.addAll(ids(q, "knowledgePointIds"));
            }
            for (String point : points) {
                String creator = question == null ? "0" : markedBy(question, point);
                subs.add(node(point, "c" + id, call.store.byId("knowledge_points", point).get("name").getAsString(), creator, 1));
            }
            node.add("subKnowledgePointList", subs);
            nodes.add(node);
        }
        return nodes;
    }

    private static JsonObject node(String id, String parentId, String name, String creatorId, int leaf) {
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.addProperty("parentId", parentId);
        node.addProperty("name", name);
        node.addProperty("creatorId", creatorId);
        node.addProperty("isLeaf", leaf);
        node.add("subKnowledgePointList", new JsonArray());
        return node;
    }
}
