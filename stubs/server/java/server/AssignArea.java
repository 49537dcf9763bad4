/*
 * Part of the server stand-in (see StubServer): assigning homework. The teacher's classes, their
 * students and custom groups (class_team), the books by grade and a book's catalog, the questions to
 * choose (a catalog's, by ids, the teacher's own, the wrong ones of a class and time range), the
 * favourite groups, and the publish itself: /task/add writes one row per class into the tasks table
 * that TaskArea lists (groupId = class id; teamIds when only groups of the class were chosen). Scores
 * and objective answers are kept on the task row (questionScoreAndAnswer) and read back by task.
 * Tables: classes, students, books, catalogs, questions (a row with teacherId is that teacher's own
 * question), tasks, class_teams (classId, teacherId, name, studentIds), favorite_tags (teacherId,
 * name, seq, questionIds).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AssignArea implements Area {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(StubServer server) {
        server.post("/teacher/list/all_class", call -> classes(call));
        server.post("/teacher/list/class", call -> content(classes(call)));
        server.post("/class/list/student", call -> {
            JsonObject group = ownClass(call, call.require("classId", "请选择班级"));
            List<Object> students = new ArrayList<>();
            for (JsonObject student : call.store.where("students", "classId", group.get("id").getAsString())) {
                students.add(studentBean(student));
            }
            return content(page(call, students));
        });
        server.post("/class_team/list/with_mates", call -> {
            JsonObject teacher = call.teacher();
            JsonObject group = ownClass(call, call.require("classId", "请选择班级"));
            List<Object> teams = new ArrayList<>();
            for (JsonObject team : call.store.where("class_teams", "classId", group.get("id").getAsString())) {
                if (Store.matches(team.get("teacherId"), teacher.get("id").getAsString())) {
                    teams.add(teamBean(call.store, team));
                }
            }
            return teams;
        });
        server.post("/class_team/add", call -> {
            JsonObject teacher = call.teacher();
            JsonObject group = ownClass(call, call.require("classId", "请选择班级"));
            JsonObject team = new JsonObject();
            team.add("classId", group.get("id"));
            team.add("teacherId", teacher.get("id"));
            fillTeam(call, team, group);
            return teamBean(call.store, call.store.insert("class_teams", team));
        });
        server.post("/class_team/update", call -> {
            JsonObject team = ownTeam(call);
            fillTeam(call, team, call.store.byId("classes", team.get("classId").getAsString()));
            return teamBean(call.store, team);
        });
        server.post("/class_team/remove", call -> {
            call.store.remove("class_teams", "id", ownTeam(call).get("id").getAsString());
            return true;
        });

        server.post("/teacher/list/book/group_by_grade", call -> {
            call.teacher();
            String subjectId = call.require("subjectId", "请选择科目");
            int oral = call.intParam("isOralBook", 0);
            Map<String, JsonObject> grades = new LinkedHashMap<>();
            for (JsonObject book : OralArea.inOrder(call, call.store.where("books", "subjectId", subjectId))) {
                if ((book.has("isOral") ? book.get("isOral").getAsInt() : 0) != oral) {
                    continue;
                }
                JsonObject grade = grades.computeIfAbsent(book.get("grade").getAsString(), g -> {
                    JsonObject info = new JsonObject();
                    JsonObject group = call.store.find("classes", "grade", g);
                    info.addProperty("gradeName", group != null ? group.get("gradeName").getAsString() : g + "年级");
                    info.add("bookInfoList", new JsonArray());
                    return info;
                });
                grade.getAsJsonArray("bookInfoList").add(bookBean(book));
            }
            return new ArrayList<>(grades.values());
        });
        server.post("/catalog/get", call -> {
            call.teacher();
            JsonObject book = call.store.byId("books", call.require("bookId", "请选择教材"));
            if (book == null) {
                throw new Refusal(300001, "教材不存在");
            }
            JsonObject root = new JsonObject();
            root.addProperty("id", "book" + book.get("id").getAsString());
            root.add("name", book.get("name"));
            root.addProperty("depth", 0);
            root.addProperty("hasQuestion", 0);
            root.addProperty("page", 0);
            root.add("catalogs", catalogs(call.store, book.get("id").getAsString(), "0", 1));
            return root;
        });

        server.post("/question/list_by_section_id", call -> {
            JsonObject teacher = call.teacher();
            String sectionId = call.require("sectionId", "请选择目录");
            List<Object> questions = new ArrayList<>();
            for (JsonObject row : call.store.where("questions", "catalogId", sectionId)) {
                if (visible(row, teacher)) {
                    questions.add(questionBean(call.store, row));
                }
            }
            return content(page(call, questions));
        });
        server.post("/question/list_by_ids", call -> {
            JsonObject teacher = call.teacher();
            List<Object> questions = new ArrayList<>();
            for (String id : call.list("questionIds")) {
                questions.add(questionBean(call.store, question(call, teacher, id)));
            }
            return questions;
        });
        server.post("/question/get", call -> MarkingArea.withAnswer(call,
                questionBean(call.store, question(call, call.teacher(), call.require("id", "请选择题目")))));
        server.post("/question/list/my_add", call -> {
            JsonObject teacher = call.teacher();
            String subjectId = call.param("subjectId");
            String gradeId = call.param("gradeId");
            List<Object> questions = new ArrayList<>();
            for (JsonObject row : call.store.where("questions", "teacherId", teacher.get("id").getAsString())) {
                if ((subjectId == null || Store.matches(row.get("subjectId"), subjectId))
                        && (gradeId == null || !row.has("gradeId") || Store.matches(row.get("gradeId"), gradeId))) {
                    questions.add(questionBean(call.store, row));
                }
            }
            return content(page(call, questions));
        });
        server.post("/question/remove", call -> {
            removeOwnQuestion(call, call.require("id", "请选择题目"));
            return true;
        });
        server.post("/question/remove/batch", call -> {
            if (call.list("ids").isEmpty()) {
                throw Refusal.bad("请选择要删除的题目");
            }
            for (String id : call.list("ids")) {
                removeOwnQuestion(call, id);
            }
            return true;
        });
        server.post("/question/auto_combine/list", this::wrongQuestions);

        server.post("/favorite/list/tag", call -> {
            JsonObject teacher = call.teacher();
            List<Object> tags = new ArrayList<>();
            for (JsonObject tag : call.store.where("favorite_tags", "teacherId", teacher.get("id").getAsString())) {
                tags.add(tagBean(tag));
            }
            if (call.intParam("isContainAll", 0) == 1) {
                tags.add(0, QuestionArea.allGroup(call));
            }
            return tags;
        });
        server.post("/favorite/add/tag", call -> {
            JsonObject teacher = call.teacher();
            JsonObject tag = new JsonObject();
            tag.add("teacherId", teacher.get("id"));
            tag.addProperty("name", tagName(call));
            tag.addProperty("seq", call.intParam("seq", 0));
            tag.add("questionIds", new JsonArray());
            return tagBean(call.store.insert("favorite_tags", tag));
        });
        server.post("/favorite/update/tag", call -> {
            JsonObject tag = ownTag(call);
            tag.addProperty("name", tagName(call));
            return tagBean(tag);
        });
        server.post("/favorite/remove/tag", call -> {
            call.store.remove("favorite_tags", "id", ownTag(call).get("id").getAsString());
            return true;
        });

        server.post("/task/add", this::addTask);
        server.post("/question/list/question_score_and_answer", call -> {
            JsonObject teacher = call.teacher();
            List<Object> scores = new ArrayList<>();
            for (String id : call.list("questionIds")) {
                scores.add(scoreBean(question(call, teacher, id), scores.size() + 1));
            }
            return scores;
        });
        server.post("/word_paper/getAnswerAndScore/by_task", call -> {
            JsonObject task = ownTask(call);
            if (task.has("questionScoreAndAnswer")) {
                return task.get("questionScoreAndAnswer");
            }
            List<Object> scores = new ArrayList<>();
            for (JsonElement id : task.getAsJsonArray("questionIds")) {
                scores.add(scoreBean(call.store.byId("questions", id.getAsString()), scores.size() + 1));
            }
            return scores;
        });
        server.post("/word_paper/setAnswerAndScore/by_task", call -> {
            JsonObject task = ownTask(call);
            task.add("questionScoreAndAnswer", scores(call.require("wordPaperAnswerAndScoreJson", "请设置分值和答案"), task));
            task.addProperty("hasScore", 1);
            return true;
        });
    }

    /**
     * Publishes a task: to the classes and groups in groupIds, with the questions of questionIds
     * in their order, or (taskId, "给其他班级布置") with the questions of that task. One task row
     * per class; a class chosen only through some of its groups gets their ids as teamIds.
     */
    private Object addTask(Call call) {
        JsonObject teacher = call.teacher();
        String name = call.require("name", "请输入作业标题").trim();
        List<String> groupIds = call.list("groupIds");
        if (groupIds.isEmpty()) {
            throw Refusal.bad("请选择要布置的班级及分组");
        }
        JsonArray questionIds = new JsonArray();
        String taskId = call.param("taskId");
        if (taskId != null && !taskId.isEmpty()) {
            questionIds = ownTask(call).getAsJsonArray("questionIds").deepCopy();
        } else {
            for (String id : call.list("questionIds")) {
                questionIds.add(Long.parseLong(question(call, teacher, id).get("id").getAsString()));
            }
        }
        if (questionIds.size() == 0) {
            throw Refusal.bad("未选择题目");
        }
        // questions of the oral books alone (口算教辅's, or those 自动出题 made from them) make an oral task
        List<JsonObject> oralBooks = call.store.where("books", "isOral", 1);
        int oral = 1;
        for (JsonElement id : questionIds) {
            JsonObject question = call.store.byId("questions", id.getAsString());
            if (question == null || oralBooks.stream()
                    .noneMatch(book -> Store.matches(question.get("bookId"), book.get("id").getAsString()))) {
                oral = 0;
            }
        }
        Date begin = parse(call.require("beginTime", "请选择开始时间"));
        Date end = parse(call.require("endTime", "请选择截止时间"));
        if (!end.after(begin)) {
            throw Refusal.bad("作业截止时间必须大于开始时间");
        }
        // class id -> the groups chosen in it; a class chosen whole keeps none
        Map<String, JsonArray> classes = new LinkedHashMap<>();
        List<String> whole = new ArrayList<>();
        for (String id : groupIds) {
            JsonObject team = call.store.byId("class_teams", id);
            if (call.store.byId("classes", id) != null && Store.matches(teacher.get("classIds"), id)) {
                whole.add(id);
                classes.computeIfAbsent(id, c -> new JsonArray());
            } else if (team != null && Store.matches(team.get("teacherId"), teacher.get("id").getAsString())) {
                classes.computeIfAbsent(team.get("classId").getAsString(), c -> new JsonArray()).add(team.get("id"));
            } else {
                throw new Refusal(300001, "班级或分组不存在");
            }
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        JsonArray scores = "1".equals(call.param("hasScore"))
                ? scores(call.require("questionScoreAndAnswer", "请设置分值和答案"), null) : null;
        for (Map.Entry<String, JsonArray> entry : classes.entrySet()) {
            JsonObject task = new JsonObject();
            task.add("teacherId", teacher.get("id"));
            task.addProperty("subjectId", call.intParam("subjectId", 0));
            task.addProperty("groupId", Long.parseLong(entry.getKey()));
            task.addProperty("name", name);
            task.addProperty("comment", call.param("comment"));
            task.addProperty("type", call.intParam("type", 1));
            task.addProperty("isOralCalculation", oral);
            task.addProperty("answerOpenType", call.intParam("answerOpenType", 0));
            task.addProperty("isSubmitNotify", call.intParam("isSubmitNotify", 0));
            task.addProperty("timeLimit", call.intParam("timeLimit", 0));
            task.addProperty("beginTime", format.format(begin));
            task.addProperty("endTime", format.format(end));
            task.addProperty("createTime", format.format(new Date()));
            task.add("questionIds", questionIds.deepCopy());
            if (!whole.contains(entry.getKey())) {
                task.add("teamIds", entry.getValue());
            }
            task.addProperty("hasScore", scores != null ? 1 : 0);
            if (scores != null) {
                task.add("questionScoreAndAnswer", scores.deepCopy());
            }
            call.store.insert("tasks", task);
        }
        return true;
    }

    /**
     * The questions of the teacher's tasks given to the chosen classes between beginTime and
     * endTime, as often given and as wrong as those tasks' accuracy says, most wrong first.
     */
    private Object wrongQuestions(Call call) {
        JsonObject teacher = call.teacher();
        Date from = parse(call.require("beginTime", "请选择开始时间"));
        Date to = parse(call.require("endTime", "请选择截止时间"));
        List<String> classIds = call.list("groupIds");
        Map<String, double[]> stats = new LinkedHashMap<>(); // question id -> {times given, sum of wrong %}
        for (JsonObject task : call.store.where("tasks", "teacherId", teacher.get("id").getAsString())) {
            Date begin = parse(task.get("beginTime").getAsString());
            if (begin.before(from) || begin.after(to) || !task.has("accuracyRate")
                    || !classIds.isEmpty() && !classIds.contains(task.get("groupId").getAsString())
                    || !Store.matches(task.get("subjectId"), call.param("subjectId"))) {
                continue;
            }
            for (JsonElement id : task.getAsJsonArray("questionIds")) {
                double[] s = stats.computeIfAbsent(id.getAsString(), k -> new double[2]);
                s[0]++;
                s[1] += 100 - task.get("accuracyRate").getAsDouble();
            }
        }
        List<Map.Entry<String, double[]>> wrong = new ArrayList<>();
        for (Map.Entry<String, double[]> entry : stats.entrySet()) {
            if (entry.getValue()[1] > 0) {
                wrong.add(entry);
            }
        }
        wrong.sort((a, b) -> Double.compare(b.getValue()[1] / b.getValue()[0], a.getValue()[1] / a.getValue()[0]));
        List<Object> questions = new ArrayList<>();
        for (Map.Entry<String, double[]> entry : wrong) {
            JsonObject bean = questionBean(call.store, call.store.byId("questions", entry.getKey()));
            bean.addProperty("arrangeCount", (int) entry.getValue()[0]);
            bean.addProperty("wrongRate", Math.round(entry.getValue()[1] / entry.getValue()[0]) + "%");
            questions.add(bean);
        }
        return content(page(call, questions));
    }

    /** A question row as QuestionBean reads it: the content with its options, the answer, the analysis. */
    public static JsonObject questionBean(Store store, JsonObject row) {
        JsonObject bean = new JsonObject();
        bean.add("id", row.get("id"));
        bean.add("type", row.get("type"));
        bean.addProperty("originType", 0);
        bean.addProperty("page", row.has("page") ? row.get("page").getAsInt() : 0);
        JsonObject catalog = row.has("catalogId") ? store.byId("catalogs", row.get("catalogId").getAsString()) : null;
        JsonObject book = row.has("bookId") ? store.byId("books", row.get("bookId").getAsString()) : null;
        if (book != null) {
            bean.add("bookId", book.get("id"));
            bean.add("bookName", book.get("name"));
        }
        if (catalog != null) {
            bean.add("catalogName", catalog.get("name"));
            List<JsonObject> siblings = store.where("questions", "catalogId", catalog.get("id").getAsString());
            bean.addProperty("number", String.valueOf(siblings.indexOf(row) + 1));
        } else {
            bean.addProperty("number", "");
        }
        bean.addProperty("arrangeCount", store.where("tasks", "questionIds", row.get("id").getAsString()).size());
        bean.addProperty("enableMarkKnowledge", 1);
        bean.addProperty("iAmMarkedKnowledge", row.has("knowledgePointIds")
                && row.getAsJsonArray("knowledgePointIds").size() > 0 ? 1 : 0);
        JsonObject trunk = new JsonObject();
        trunk.addProperty("number", "");
        trunk.addProperty("content", "");
        bean.add("trunk", trunk);
        StringBuilder body = new StringBuilder(row.get("content").getAsString());
        JsonArray options = row.has("options") ? row.getAsJsonArray("options") : new JsonArray();
        for (JsonElement option : options) {
            body.append("<br/>").append(option.getAsString());
        }
        JsonObject content = new JsonObject();
        content.addProperty("body", body.toString());
        content.add("answer", row.get("answer"));
        content.add("explanation", row.get("analysis"));
        content.addProperty("optionCount", options.size());
        bean.add("content", content);
        return bean;
    }

    /** QuestionScoreAndAnswerBean of a question: its score in hundredths, its objective answer. */
    private static JsonObject scoreBean(JsonObject row, int number) {
        JsonObject bean = new JsonObject();
        int type = row.get("type").getAsInt();
        bean.addProperty("questionId", row.get("id").getAsString());
        bean.addProperty("questionNumber", String.valueOf(number));
        bean.addProperty("type", type);
        bean.addProperty("optionCount", row.has("options") ? row.getAsJsonArray("options").size() : 0);
        bean.addProperty("score", row.has("score") ? row.get("score").getAsInt() * 100 : 0);
        bean.addProperty("missSelectedScore", 0);
        String answer = row.has("answer") ? row.get("answer").getAsString() : "";
        // a true/false question is answered T or F; only questions with options have an objective answer
        bean.addProperty("answer", type == 1 ? ("对".equals(answer) ? "T" : "F")
                : type == 2 || type == 3 || type == 16 ? answer : "");
        return bean;
    }

    /** The scores and answers the app sends (a JSON list), each for a question of the task when one is given. */
    private static JsonArray scores(String json, JsonObject task) {
        JsonArray scores;
        try {
            scores = JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Refusal.bad("分值和答案格式错误");
        }
        for (JsonElement e : scores) {
            JsonObject score = e.getAsJsonObject();
            if (!score.has("questionId") || task != null && !Store.matches(task.get("questionIds"), score.get("questionId").getAsString())) {
                throw Refusal.bad("题目不在作业中");
            }
            if (score.has("score") && score.get("score").getAsInt() < 0) {
                throw Refusal.bad("分值不能为负");
            }
        }
        return scores;
    }

    static JsonArray catalogs(Store store, String bookId, String parentId, int depth) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = store.where("catalogs", "parentId", parentId);
        rows.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        for (JsonObject row : rows) {
            if (!Store.matches(row.get("bookId"), bookId)) {
                continue;
            }
            JsonObject catalog = new JsonObject();
            catalog.add("id", row.get("id"));
            catalog.add("name", row.get("name"));
            catalog.addProperty("depth", depth);
            int count = 0;
            for (JsonObject question : store.where("questions", "catalogId", row.get("id").getAsString())) {
                count += question.has("teacherId") ? 0 : 1;
            }
            catalog.addProperty("hasQuestion", count);
            catalog.add("parentId", row.get("parentId"));
            catalog.addProperty("questionCount", store.where("questions", "catalogId", row.get("id").getAsString()).size() - count);
            catalog.addProperty("page", row.has("page") ? row.get("page").getAsInt() : 0);
            catalog.add("catalogs", catalogs(store, bookId, row.get("id").getAsString(), depth + 1));
            list.add(catalog);
        }
        return list;
    }

    private static List<Object> classes(Call call) {
        List<Object> classes = new ArrayList<>();
        for (JsonElement id : call.teacher().getAsJsonArray("classIds")) {
            JsonObject group = call.store.byId("classes", id.getAsString());
            JsonObject bean = new JsonObject();
            bean.add("id", group.get("id"));
            // the app shows gradeName + name: the class's name without its grade
            bean.addProperty("name", group.get("name").getAsString().replace(group.get("gradeName").getAsString(), ""));
            bean.add("gradeName", group.get("gradeName"));
            bean.addProperty("studentCount", call.store.where("students", "classId", id.getAsString()).size());
            classes.add(bean);
        }
        return classes;
    }

    private static JsonObject bookBean(JsonObject book) {
        JsonObject bean = new JsonObject();
        bean.add("id", book.get("id"));
        bean.add("name", book.get("name"));
        bean.add("coverUrl", book.get("coverUrl"));
        bean.addProperty("type", book.has("type") ? book.get("type").getAsInt() : 0);
        return bean;
    }

    private static JsonObject studentBean(JsonObject student) {
        JsonObject bean = new JsonObject();
        bean.add("id", student.get("id"));
        bean.add("realName", student.get("name"));
        bean.addProperty("numberInClass", student.get("number").getAsInt());
        return bean;
    }

    /** Classmate: a group with its students. */
    private static JsonObject teamBean(Store store, JsonObject team) {
        JsonObject bean = new JsonObject();
        bean.add("id", team.get("id"));
        bean.add("name", team.get("name"));
        JsonArray students = new JsonArray();
        for (JsonElement id : team.getAsJsonArray("studentIds")) {
            students.add(studentBean(store.byId("students", id.getAsString())));
        }
        bean.addProperty("studentCount", students.size());
        bean.add("classmate", students);
        return bean;
    }

    private static JsonObject tagBean(JsonObject tag) {
        JsonObject bean = new JsonObject();
        bean.add("id", tag.get("id"));
        bean.add("name", tag.get("name"));
        bean.addProperty("questionCount", tag.getAsJsonArray("questionIds").size());
        return bean;
    }

    /** A group's name and students (each of its class) from the call. */
    private static void fillTeam(Call call, JsonObject team, JsonObject group) {
        team.addProperty("name", call.require("name", "还没有设置分组名称").trim());
        List<String> studentIds = call.list("studentIds");
        if (studentIds.isEmpty()) {
            throw Refusal.bad("请先添加学生");
        }
        JsonArray students = new JsonArray();
        for (String id : studentIds) {
            JsonObject student = call.store.byId("students", id);
            if (student == null || !Store.matches(student.get("classId"), group.get("id").getAsString())) {
                throw Refusal.bad("学生不在该班级");
            }
            students.add(student.get("id"));
        }
        team.add("studentIds", students);
    }

    /** One page of the rows; no size (or 0, as InputQuestionActivity sends) is every row. */
    static List<Object> page(Call call, List<Object> rows) {
        int size = call.intParam("size", 0) > 0 ? call.intParam("size", 0) : rows.size();
        int from = Math.min(call.intParam("page", 0) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** A BaseListBean. */
    static JsonObject content(List<Object> rows) {
        JsonObject list = new JsonObject();
        list.add("content", StubServer.GSON.toJsonTree(rows));
        return list;
    }

    /** Public questions, and the teacher's own. */
    private static boolean visible(JsonObject question, JsonObject teacher) {
        return !question.has("teacherId") || Store.matches(question.get("teacherId"), teacher.get("id").getAsString());
    }

    private static JsonObject question(Call call, JsonObject teacher, String id) {
        JsonObject question = call.store.byId("questions", id);
        if (question == null || !visible(question, teacher)) {
            throw new Refusal(300001, "题目不存在");
        }
        return question;
    }

    private static void removeOwnQuestion(Call call, String id) {
        JsonObject question = call.store.byId("questions", id);
        if (question == null || !Store.matches(question.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300003, "只能删除自己录入的题目");
        }
        call.store.remove("questions", "id", id);
    }

    private static JsonObject ownClass(Call call, String classId) {
        if (!Store.matches(call.teacher().get("classIds"), classId)) {
            throw new Refusal(300001, "班级不存在");
        }
        return call.store.byId("classes", classId);
    }

    private static JsonObject ownTeam(Call call) {
        JsonObject team = call.store.byId("class_teams", call.require("id", "请选择分组"));
        if (team == null || !Store.matches(team.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "分组不存在");
        }
        return team;
    }

    private static JsonObject ownTag(Call call) {
        JsonObject tag = call.store.byId("favorite_tags", call.require("id", "请选择分组"));
        if (tag == null || !Store.matches(tag.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "分组不存在");
        }
        return tag;
    }

    private static String tagName(Call call) {
        String name = call.require("name", "请输入分组名称").trim();
        if (name.isEmpty() || name.length() > 20) {
            throw Refusal.bad("分组名称为1到20个字");
        }
        return name;
    }

    private static JsonObject ownTask(Call call) {
        JsonObject task = call.store.byId("tasks", call.require("taskId", "请选择作业"));
        if (task == null || !Store.matches(task.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "作业不存在或已删除");
        }
        return task;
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
