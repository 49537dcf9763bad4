/*
 * Part of the server stand-in (see StubServer): oral calculation (口算). The oral books are rows of
 * books with isOral 1 (their catalogs and seed questions, type 17, are ordinary catalogs and
 * questions); a teacher's order of the books is kept in book_orders (teacherId, bookIds) and read
 * by the lists the sort screen (DrageActivity) sorts: the oral books and the books by grade.
 * Generated practice: each chosen catalog's seed questions ("24+35=#", the '#' standing for the
 * answer) give the form (operator and operand digits) of new questions with new numbers, stored as
 * questions (drawnFrom = the catalog) so that they can be assigned.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OralArea implements Area {
    private static final Pattern FORM = Pattern.compile("(\\d+)([+\\-×÷])(\\d+)=");
    private static final int MOST = 300;
    private final Random random = new Random();

    @Override
    public void register(StubServer server) {
        server.post("/teacher/list/book", call -> {
            call.teacher();
            int oral = call.intParam("isOralBook", 0);
            List<Object> books = new ArrayList<>();
            for (JsonObject book : inOrder(call, call.store.where("books", "subjectId", call.require("subjectId", "请选择科目")))) {
                if (isOral(book) == oral) {
                    books.add(bookBean(book));
                }
            }
            return books;
        });
        server.post("/teacher/sort/book", call -> {
            JsonObject teacher = call.teacher();
            List<String> ids = call.list("bookIds");
            if (ids.isEmpty()) {
                throw Refusal.bad("请选择教材");
            }
            JsonArray order = new JsonArray();
            for (String id : ids) {
                JsonObject book = call.store.byId("books", id);
                if (book == null) {
                    throw new Refusal(300001, "教材不存在");
                }
                order.add(book.get("id"));
            }
            // the books not sorted now keep their places after these
            JsonObject row = call.store.find("book_orders", "teacherId", teacher.get("id").getAsString());
            if (row == null) {
                row = new JsonObject();
                row.add("teacherId", teacher.get("id"));
                call.store.insert("book_orders", row);
            } else {
                for (JsonElement id : row.getAsJsonArray("bookIds")) {
                    if (!ids.contains(id.getAsString())) {
                        order.add(id);
                    }
                }
            }
            row.add("bookIds", order);
            return true;
        });
        // per grade of the teacher's subject, the grade's first oral book (上册 before 下册)
        server.post("/teacher/list/grade_name_book_id", call -> {
            JsonObject teacher = call.teacher();
            String subjectId = teacher.getAsJsonArray("subjectIds").get(0).getAsString();
            List<String> grades = new ArrayList<>();
            List<Object> beans = new ArrayList<>();
            for (JsonObject book : call.store.where("books", "subjectId", subjectId)) {
                if (isOral(book) == 1 && !grades.contains(book.get("grade").getAsString())) {
                    grades.add(book.get("grade").getAsString());
                    JsonObject bean = new JsonObject();
                    bean.addProperty("bookId", book.get("id").getAsString());
                    bean.addProperty("gradeName", gradeName(call.store, book.get("grade").getAsInt()));
                    beans.add(bean);
                }
            }
            return beans;
        });
        // the book's catalogs that have oral questions to generate from, with their seed questions
        server.post("/teacher/list/catalog", call -> {
            call.teacher();
            JsonObject book = call.store.byId("books", call.require("bookId", "请选择教材"));
            if (book == null || isOral(book) == 0) {
                throw new Refusal(300001, "教材不存在");
            }
            List<Object> catalogs = new ArrayList<>();
            for (JsonObject row : call.store.where("catalogs", "bookId", book.get("id").getAsString())) {
                List<JsonObject> seeds = seeds(call.store, row.get("id").getAsString());
                if (seeds.isEmpty()) {
                    continue;
                }
                JsonObject catalog = new JsonObject();
                catalog.add("id", row.get("id"));
                catalog.add("name", row.get("name"));
                catalog.add("depth", row.get("level"));
                catalog.addProperty("hasQuestion", seeds.size());
                catalog.addProperty("page", 0);
                catalog.add("catalogs", new JsonArray());
                JsonArray contents = new JsonArray();
                for (JsonObject seed : seeds) {
                    contents.add(seed.get("content"));
                }
                catalog.add("questionContent", contents);
                catalogs.add(catalog);
            }
            return catalogs;
        });
        server.post("/teacher/get/oral_calculation/question", this::generate);
    }

    /** catalogIdCount: [{"catalogId", "count"}]; count new questions of each catalog's forms. */
    private Object generate(Call call) {
        call.teacher();
        JsonArray asked;
        try {
            asked = JsonParser.parseString(call.require("catalogIdCount", "请选择题目")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw Refusal.bad("出题条件格式错误");
        }
        List<JsonObject> catalogs = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        int total = 0;
        for (JsonElement e : asked) {
            JsonObject one = e.getAsJsonObject();
            int count = one.has("count") ? Integer.parseInt(one.get("count").getAsString()) : 0;
            JsonObject catalog = one.has("catalogId") ? call.store.byId("catalogs", one.get("catalogId").getAsString()) : null;
            if (catalog == null || seeds(call.store, catalog.get("id").getAsString()).isEmpty()) {
                throw new Refusal(300001, "目录不存在或没有口算题");
            }
            if (count <= 0) {
                throw Refusal.bad("题目数量必须大于0");
            }
            catalogs.add(catalog);
            counts.add(count);
            total += count;
        }
        if (total == 0) {
            throw Refusal.bad("请选择题目");
        }
        if (total > MOST) {
            throw Refusal.bad("最多只能布置" + MOST + "道题");
        }
        List<Object> questions = new ArrayList<>();
        for (int i = 0; i < catalogs.size(); i++) {
            JsonObject catalog = catalogs.get(i);
            List<JsonObject> seeds = seeds(call.store, catalog.get("id").getAsString());
            for (int n = 0; n < counts.get(i); n++) {
                JsonObject seed = seeds.get(n % seeds.size());
                Matcher form = FORM.matcher(seed.get("content").getAsString());
                if (!form.find()) {
                    throw new IllegalStateException("seed oral question without a form: " + seed);
                }
                JsonObject row = new JsonObject();
                row.add("subjectId", seed.get("subjectId"));
                row.add("bookId", seed.get("bookId"));
                row.add("drawnFrom", catalog.get("id"));
                row.addProperty("type", 17);
                row.addProperty("typeName", "口算题");
                row.addProperty("difficulty", 1);
                row.addProperty("score", 1);
                long[] made = make(form.group(1).length(), form.group(2).charAt(0), form.group(3).length());
                row.addProperty("content", made[0] + form.group(2) + made[1] + "=#");
                row.addProperty("answer", String.valueOf(made[2]));
                row.addProperty("analysis", "");
                row.add("options", new JsonArray());
                row.add("knowledgePointIds", new JsonArray());
                JsonObject bean = AssignArea.questionBean(call.store, call.store.insert("questions", row));
                bean.add("catalogName", catalog.get("name"));
                questions.add(bean);
            }
        }
        return questions;
    }

    /** {a, b, a op b} with a of digitsA and b of digitsB digits; no negative difference, no remainder. */
    private long[] make(int digitsA, char op, int digitsB) {
        while (true) {
            long a = number(digitsA);
            long b = number(digitsB);
            switch (op) {
                case '+':
                    return new long[]{a, b, a + b};
                case '-':
                    return new long[]{Math.max(a, b), Math.min(a, b), Math.abs(a - b)};
                case '×':
                    return new long[]{a, b, a * b};
                default:
                    if (b > 1 && a / b > 0) {
                        long dividend = a - a % b;
                        if (String.valueOf(dividend).length() == digitsA) {
                            return new long[]{dividend, b, dividend / b};
                        }
                    }
            }
        }
    }

    private long number(int digits) {
        long low = (long) Math.pow(10, digits - 1);
        return low + (long) (random.nextDouble() * (low * 9));
    }

    /** The catalog's seed oral questions (type 17; a teacher's own question is no seed). */
    private static List<JsonObject> seeds(Store store, String catalogId) {
        List<JsonObject> seeds = new ArrayList<>();
        for (JsonObject row : store.where("questions", "catalogId", catalogId)) {
            if (row.get("type").getAsInt() == 17 && !row.has("teacherId")) {
                seeds.add(row);
            }
        }
        return seeds;
    }

    /** The books in the order the teacher last sorted them, those never sorted after them in seed order. */
    static List<JsonObject> inOrder(Call call, List<JsonObject> books) {
        JsonObject row = call.store.find("book_orders", "teacherId", call.teacher().get("id").getAsString());
        List<String> order = new ArrayList<>();
        if (row != null) {
            for (JsonElement id : row.getAsJsonArray("bookIds")) {
                order.add(id.getAsString());
            }
        }
        List<JsonObject> sorted = new ArrayList<>(books);
        sorted.sort((a, b) -> rank(order, a) - rank(order, b));
        return sorted;
    }

    private static int rank(List<String> order, JsonObject book) {
        int at = order.indexOf(book.get("id").getAsString());
        return at < 0 ? Integer.MAX_VALUE / 2 : at;
    }

    private static int isOral(JsonObject book) {
        return book.has("isOral") ? book.get("isOral").getAsInt() : 0;
    }

    private static String gradeName(Store store, int grade) {
        JsonObject group = store.find("classes", "grade", String.valueOf(grade));
        return group != null ? group.get("gradeName").getAsString() : "一二三四五六七八九".charAt(grade - 1) + "年级";
    }

    private static JsonObject bookBean(JsonObject book) {
        JsonObject bean = new JsonObject();
        bean.add("id", book.get("id"));
        bean.add("name", book.get("name"));
        bean.add("coverUrl", book.get("coverUrl"));
        bean.addProperty("type", isOral(book));
        return bean;
    }
}
