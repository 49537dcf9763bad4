/*
 * Each route registered here is a POST handler that starts with paper(), which requires a valid
 * TOKEN session and a taskId and then loads that task's answer sheet. Setting keys or the score
 * model writes onto the sheet object that the store's find returns. fileImage then marks a
 * student's seed sheet with mark(), using whatever keys and score model the sheet holds at that
 * moment, and replaces any earlier result row. The status and answer routes sum the stored
 * per-question scores of those result rows. The key-update route re-marks only the questions it
 * was sent, while answer_correct overwrites single scores within 0 to the question's full score.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: answer-sheet collection and smart marking. A task's answer
 * sheet (seed collect_papers: its parts and questions, objective keys, scores in hundredths) is
 * marked from what each student wrote (seed collect_sheets: the answers and, for the other
 * questions, the teacher's marks on paper). Reading a photographed sheet is a plain stand-in: an
 * image the app sends with a student is filed under that student; an image without one is taken
 * as the sheet of the next student of the class who has none yet, in the seed's order. Either way
 * that student's answers come from the seed and are marked with the keys then set.
 * Tables kept: collect_images (one row per image), collect_results (each student's scores by
 * question; filing one writes the task's completedCount and markedCount), collect_miss (students
 * marked absent).
 */
public class CollectArea implements Area {
    /** Image states, as the album reads them. */
    private static final int ANALYSING = 1, RECOGNISED = 2, FAILED = 3;

    @Override
    public void register(StubServer server) {
        server.post("/word_paper/count/objective_question_without_key", call -> {
            JsonObject paper = paper(call);
            int count = 0, withoutKey = 0;
            for (JsonObject q : questions(paper)) {
                if (objective(q)) {
                    count++;
                    withoutKey += q.get("key").getAsString().isEmpty() ? 1 : 0;
                }
            }
            Map<String, Integer> answer = new HashMap<>();
            answer.put("questionCount", count);
            answer.put("questionCountWithoutAnswer", withoutKey);
            return answer;
        });
        server.post("/word_paper/list/objective_question/key", call -> {
            List<Map<String, Object>> parts = new ArrayList<>();
            for (JsonElement e : paper(call).getAsJsonArray("parts")) {
                JsonObject part = e.getAsJsonObject();
                List<Map<String, Object>> infos = new ArrayList<>();
                for (JsonElement qe : part.getAsJsonArray("questions")) {
                    JsonObject q = qe.getAsJsonObject();
                    if (objective(q)) {
                        Map<String, Object> info = new HashMap<>();
                        info.put("id", q.get("id").getAsString());
                        info.put("key", q.get("key").getAsString());
                        info.put("type", q.get("type").getAsInt());
                        info.put("optionCount", q.get("optionCount").getAsInt());
                        infos.add(info);
                    }
                }
                if (!infos.isEmpty()) {
                    Map<String, Object> row = new HashMap<>();
                    row.put("partBaseInfo", Map.of("desc", part.get("desc").getAsString()));
                    row.put("questionInfos", infos);
                    parts.add(row);
                }
            }
            return parts;
        });
        server.post("/word_paper/set/objective_question/key", call -> setKeys(call, false));
        server.post("/word_paper/update/objective_question/key", call -> setKeys(call, true));
        server.post("/collect_after_correct/update/score_model", call -> {
            JsonObject paper = paper(call);
            int model = call.intParam("scoreModel", -1);
            if (model != 0 && model != 1) {
                throw Refusal.bad("判分方式错误");
            }
            paper.addProperty("scoreModel", model);
            return true;
        });
        server.post("/collect_after_correct/analyse/answer_image", call -> {
            JsonObject paper = paper(call);
            String url = call.require("imageUrl", "图片地址为空");
            JsonObject next = null;
            for (JsonObject student : call.store.where("students", "classId", paper.get("classId").getAsString())) {
                if (!collected(call, paper, student.get("id").getAsString())) {
                    next = student;
                    break;
                }
            }
            fileImage(call, paper, url, next, "1");
            return true;
        });
        server.post("/collect_after_correct/add/answer_image/student_and_page", call -> {
            JsonObject paper = paper(call);
            String url = call.require("imageUrl", "图片地址为空");
            JsonObject student = student(call, paper, call.require("studentId", "请选择学生"));
            String page = call.param("pageStr");
            fileImage(call, paper, url, student, page == null || page.isEmpty() ? "1" : page);
            return true;
        });
        server.post("/word_paper/list/images_status", call -> {
            JsonObject paper = paper(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject image : images(call, paper)) {
                Map<String, Object> row = new HashMap<>();
                row.put("imageUrl", image.get("imageUrl").getAsString());
                row.put("studentRealName", image.has("studentName") ? image.get("studentName").getAsString() : "");
                row.put("status", image.get("status").getAsInt());
                row.put("statusDesc", image.get("statusDesc").getAsString());
                list.add(row);
            }
            return list;
        });
        server.post("/collect_after_correct/get/paper_status", call -> {
            JsonObject paper = paper(call);
            List<String> analysing = new ArrayList<>();
            int failed = 0;
            List<JsonObject> images = images(call, paper);
            for (JsonObject image : images) {
                int status = image.get("status").getAsInt();
                failed += status == FAILED ? 1 : 0;
                if (status == ANALYSING) {
                    analysing.add(image.get("imageUrl").getAsString());
                }
            }
            List<Map<String, Object>> answers = new ArrayList<>();
            int uncollected = 0;
            for (JsonObject student : call.store.where("students", "classId", paper.get("classId").getAsString())) {
                String id = student.get("id").getAsString();
                JsonObject result = result(call, paper, id);
                if (result == null) {
                    uncollected += missed(call, paper, id) ? 0 : 1;
                    continue;
                }
                int total = 0, wrong = 0, count = 0;
                for (JsonObject q : questions(paper)) {
                    int score = result.getAsJsonObject("scores").get(q.get("id").getAsString()).getAsInt();
                    total += score;
                    wrong += score < q.get("score").getAsInt() ? 1 : 0;
                    count++;
                }
                List<String> urls = studentImages(call, paper, id);
                Map<String, Object> row = new HashMap<>();
                row.put("studentId", student.get("id").getAsInt());
                row.put("studentName", student.get("name").getAsString());
                row.put("totalScore", total);
                row.put("wrongCount", wrong);
                row.put("questionCount", count);
                row.put("answerImageUrls", urls);
                row.put("thumbAnswerImageUrls", urls);
                answers.add(row);
            }
            Map<String, Object> status = new HashMap<>();
            status.put("uploadedImageCount", images.size());
            status.put("analyseFailImageCount", failed);
            status.put("uncollectStudentCount", uncollected);
            status.put("studentAnswers", answers);
            status.put("analysingImageUrls", analysing);
            status.put("thumbAnswerImageUrls", new ArrayList<String>());
            return status;
        });
        server.post("/collect_after_correct/get/answer_info", call -> {
            JsonObject paper = paper(call);
            JsonObject student = student(call, paper, call.require("studentId", "请选择学生"));
            String id = student.get("id").getAsString();
            JsonObject result = result(call, paper, id);
            if (result == null) {
                throw new Refusal(400002, "该学生的答题卡还未识别");
            }
            List<Map<String, Object>> infos = new ArrayList<>();
            int total = 0, right = 0;
            for (JsonElement pe : paper.getAsJsonArray("parts")) {
                JsonObject part = pe.getAsJsonObject();
                for (JsonElement qe : part.getAsJsonArray("questions")) {
                    JsonObject q = qe.getAsJsonObject();
                    int score = result.getAsJsonObject("scores").get(q.get("id").getAsString()).getAsInt();
                    total += score;
                    right += score == q.get("score").getAsInt() ? 1 : 0;
                    Map<String, Object> info = new HashMap<>();
                    info.put("questionId", q.get("id").getAsInt());
                    info.put("questionNumber", q.get("number").getAsString());
                    info.put("paperPartNumber", part.get("number").getAsString());
                    info.put("isObjective", q.get("isObjective").getAsInt());
                    info.put("isSupportHalfScore", q.has("isSupportHalfScore") ? q.get("isSupportHalfScore").getAsInt() : 0);
                    info.put("questionScore", q.get("score").getAsInt());
                    info.put("score", score);
                    infos.add(info);
                }
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("studentId", id);
            answer.put("studentName", student.get("name").getAsString());
            answer.put("score", total);
            answer.put("questionCount", infos.size());
            answer.put("rightCount", right);
            answer.put("images", studentImages(call, paper, id));
            answer.put("answerInfos", infos);
            return answer;
        });
        server.post("/collect_after_correct/update/answer_correct", call -> {
            JsonObject paper = paper(call);
            String id = student(call, paper, call.require("studentId", "请选择学生")).get("id").getAsString();
            JsonObject result = result(call, paper, id);
            if (result == null) {
                throw new Refusal(400002, "该学生的答题卡还未识别");
            }
            JsonObject scores = result.getAsJsonObject("scores");
            for (JsonElement e : JsonParser.parseString(call.require("answerCorrects", "没有修改")).getAsJsonArray()) {
                JsonObject correct = e.getAsJsonObject();
                JsonObject q = question(paper, correct.get("questionId").getAsString());
                int score = correct.get("score").getAsInt();
                if (q == null || score < 0 || score > q.get("score").getAsInt()) {
                    throw Refusal.bad("分数超出范围");
                }
                scores.addProperty(q.get("id").getAsString(), score);
            }
            return true;
        });
        server.post("/task/list/analyse_status", call -> {
            JsonObject paper = paper(call);
            List<Map<String, Object>> students = new ArrayList<>();
            for (JsonObject student : call.store.where("students", "classId", paper.get("classId").getAsString())) {
                String id = student.get("id").getAsString();
                if (collected(call, paper, id)) {
                    continue;
                }
                Map<String, Object> row = new HashMap<>();
                row.put("studentId", id);
                row.put("studentName", student.get("name").getAsString());
                row.put("status", 0);
                row.put("imageStatusList", List.of(Map.of("page", 1, "status", "缺失")));
                students.add(row);
            }
            return Map.of("notAnalyseStudentVOList", students);
        });
        server.post("/task_student/mark/miss_exam", call -> {
            JsonObject paper = paper(call);
            String id = student(call, paper, call.require("studentId", "请选择学生")).get("id").getAsString();
            if (!missed(call, paper, id)) {
                JsonObject row = new JsonObject();
                row.add("taskId", paper.get("taskId"));
                row.addProperty("studentId", id);
                call.store.insert("collect_miss", row);
            }
            return true;
        });
    }

    /** The answer sheet of the task the call names. */
    private static JsonObject paper(Call call) {
        call.teacher();
        JsonObject paper = call.store.find("collect_papers", "taskId", call.require("taskId", "请选择任务"));
        if (paper == null) {
            throw Refusal.bad("该任务没有答题卡");
        }
        return paper;
    }

    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement part : paper.getAsJsonArray("parts")) {
            for (JsonElement q : part.getAsJsonObject().getAsJsonArray("questions")) {
                list.add(q.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject question(JsonObject paper, String id) {
        for (JsonObject q : questions(paper)) {
            if (q.get("id").getAsString().equals(id)) {
                return q;
            }
        }
        return null;
    }

    private static boolean objective(JsonObject q) {
        return q.get("isObjective").getAsInt() == 1;
    }

    /** A student of the task's class. */
    private static JsonObject student(Call call, JsonObject paper, String id) {
        JsonObject student = call.store.byId("students", id);
        if (student == null || !student.get("classId").getAsString().equals(paper.get("classId").getAsString())) {
            throw Refusal.bad("该学生不在本班");
        }
        return student;
    }

    private static List<JsonObject> images(Call call, JsonObject paper) {
        return call.store.where("collect_images", "taskId", paper.get("taskId").getAsString());
    }

    private static List<String> studentImages(Call call, JsonObject paper, String studentId) {
        List<String> urls = new ArrayList<>();
        for (JsonObject image : images(call, paper)) {
            if (Store.matches(image.get("studentId"), studentId)) {
                urls.add(image.get("imageUrl").getAsString());
            }
        }
        return urls;
    }

    private static JsonObject result(Call call, JsonObject paper, String studentId) {
        for (JsonObject row : call.store.where("collect_results", "taskId", paper.get("taskId").getAsString())) {
            if (Store.matches(row.get("studentId"), studentId)) {
                return row;
            }
        }
        return null;
    }

    private static boolean missed(Call call, JsonObject paper, String studentId) {
        for (JsonObject row : call.store.where("collect_miss", "taskId", paper.get("taskId").getAsString())) {
            if (Store.matches(row.get("studentId"), studentId)) {
                return true;
            }
        }
        return false;
    }

    /** Student id -> {right, questions} of the read sheets: a question is right at full marks, as answer_info counts. */
    static Map<String, int[]> rights(Call call, JsonObject paper) {
        Map<String, int[]> rights = new LinkedHashMap<>();
        for (JsonObject result : call.store.where("collect_results", "taskId", paper.get("taskId").getAsString())) {
            int right = 0;
            for (JsonObject q : questions(paper)) {
                right += result.getAsJsonObject("scores").get(q.get("id").getAsString()).getAsInt() == q.get("score").getAsInt() ? 1 : 0;
            }
            rights.put(result.get("studentId").getAsString(), new int[]{right, questions(paper).size()});
        }
        return rights;
    }

    /** Has a marked sheet or is marked absent. */
    private static boolean collected(Call call, JsonObject paper, String studentId) {
        return result(call, paper, studentId) != null || missed(call, paper, studentId);
    }

    /**
     * Files one image: under the student, who is then marked from the seed sheet, or as failed
     * when no student could be read from it.
     */
    private static void fileImage(Call call, JsonObject paper, String url, JsonObject student, String page) {
        JsonObject image = new JsonObject();
        image.add("taskId", paper.get("taskId"));
        image.addProperty("imageUrl", url);
        image.addProperty("page", page);
        JsonObject sheet = student == null ? null : sheet(call, paper, student.get("id").getAsString());
        if (sheet == null) {
            image.addProperty("status", FAILED);
            image.addProperty("statusDesc", "未识别到学生信息");
        } else {
            image.addProperty("studentId", student.get("id").getAsString());
            image.addProperty("studentName", student.get("name").getAsString());
            image.addProperty("status", RECOGNISED);
            image.addProperty("statusDesc", "识别成功");
            JsonObject old = result(call, paper, student.get("id").getAsString());
            if (old != null) {
                call.store.table("collect_results").remove(old);
            }
            JsonObject result = new JsonObject();
            result.add("taskId", paper.get("taskId"));
            result.addProperty("studentId", student.get("id").getAsString());
            result.add("scores", mark(paper, sheet));
            call.store.insert("collect_results", result);
            // the task counts its read sheets as submitted and marked (as MarkingArea counts the marks)
            int read = call.store.where("collect_results", "taskId", paper.get("taskId").getAsString()).size();
            JsonObject task = call.store.byId("tasks", paper.get("taskId").getAsString());
            task.addProperty("completedCount", read);
            task.addProperty("markedCount", read);
        }
        call.store.insert("collect_images", image);
    }

    private static JsonObject sheet(Call call, JsonObject paper, String studentId) {
        for (JsonObject row : call.store.where("collect_sheets", "taskId", paper.get("taskId").getAsString())) {
            if (Store.matches(row.get("studentId"), studentId)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Each question's score: an objective answer that equals the key gets the full score (a
     * multiple choice compares its letters in any order), else 0; a question without a key gets 0.
     * Another question gets the teacher's mark: the score itself when the score model is 0 (加分),
     * the points taken off when it is 1 (减分).
     */
    private static JsonObject mark(JsonObject paper, JsonObject sheet) {
        JsonObject scores = new JsonObject();
        boolean minus = paper.get("scoreModel").getAsInt() == 1;
        for (JsonObject q : questions(paper)) {
            String id = q.get("id").getAsString();
            int full = q.get("score").getAsInt();
            int score;
            if (objective(q)) {
                JsonElement answer = sheet.getAsJsonObject("answers").get(id);
                String key = q.get("key").getAsString();
                score = !key.isEmpty() && answer != null && sorted(answer.getAsString()).equals(sorted(key)) ? full : 0;
            } else {
                JsonElement mark = sheet.getAsJsonObject("marks").get(id);
                int value = mark == null ? 0 : mark.getAsInt();
                score = Math.max(0, Math.min(full, minus ? full - value : value));
            }
            scores.addProperty(id, score);
        }
        return scores;
    }

    private static String sorted(String letters) {
        char[] chars = letters.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * Sets the objective keys the app sends as [{"id","key"}] ("" leaves a question without one).
     * A key must be T or F for a judgement, one option letter for a single choice, option letters
     * for a multiple choice. The update also marks the collected sheets again with the new keys.
     */
    private static Object setKeys(Call call, boolean remark) {
        JsonObject paper = paper(call);
        JsonArray answers = JsonParser.parseString(call.require("questionAnswers", "请设置答案")).getAsJsonArray();
        Map<String, String> keys = new HashMap<>();
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject q = question(paper, answer.get("id").getAsString());
            if (q == null || !objective(q)) {
                throw Refusal.bad("题目不存在");
            }
            String key = answer.has("key") && !answer.get("key").isJsonNull() ? answer.get("key").getAsString() : "";
            if (!key.isEmpty() && !validKey(q, key)) {
                throw Refusal.bad("第" + q.get("number").getAsString() + "题的答案不正确");
            }
            keys.put(q.get("id").getAsString(), q.get("type").getAsInt() == 3 ? sorted(key) : key);
        }
        for (Map.Entry<String, String> key : keys.entrySet()) {
            question(paper, key.getKey()).addProperty("key", key.getValue());
        }
        if (remark) {
            for (JsonObject result : call.store.where("collect_results", "taskId", paper.get("taskId").getAsString())) {
                JsonObject sheet = sheet(call, paper, result.get("studentId").getAsString());
                JsonObject marked = mark(paper, sheet);
                for (String id : keys.keySet()) {
                    result.getAsJsonObject("scores").add(id, marked.get(id));
                }
            }
        }
        return true;
    }

    private static boolean validKey(JsonObject q, String key) {
        int type = q.get("type").getAsInt();
        if (type == 1) {
            return key.equals("T") || key.equals("F");
        }
        String options = "ABCDEFGHIJK".substring(0, q.get("optionCount").getAsInt());
        for (char c : key.toCharArray()) {
            if (options.indexOf(c) < 0 || key.indexOf(c) != key.lastIndexOf(c)) {
                return false;
            }
        }
        return type != 2 || key.length() == 1;
    }
}
