/*
 * Part of the server stand-in (see StubServer): the teacher's micro-class videos (table videos:
 * teacherId, catalogId, name, url, coverImageUrl, length in seconds, size in KB, createTime), listed
 * newest first and by catalog, a book's catalog tree with the number of videos under each node,
 * added after the app's upload, renamed, moved, removed, and shared (table video_shares: teacherId,
 * videoId or catalogId, shareTime).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoArea implements Area {

    @Override
    public void register(StubServer server) {
        server.post("/video/list", call -> AssignArea.content(AssignArea.page(call, videos(call, null))));
        server.post("/video/list/by_catalog", call ->
                AssignArea.content(AssignArea.page(call, videos(call, call.require("catalogId", "请选择目录")))));
        server.post("/video/get/catalog/by_book", call -> {
            String teacherId = call.teacher().get("id").getAsString();
            JsonObject book = call.store.byId("books", call.require("bookId", "请选择教材"));
            if (book == null) {
                throw new Refusal(300001, "教材不存在");
            }
            JsonObject root = new JsonObject();
            root.addProperty("name", book.get("name").getAsString());
            root.addProperty("videoCount", 0);
            return fill(call.store, teacherId, book.get("id").getAsString(), "0", root);
        });
        server.post("/video/add/by_catalog", call -> {
            JsonObject video = new JsonObject();
            video.add("teacherId", call.teacher().get("id"));
            video.addProperty("catalogId", call.param("catalogId") == null ? "" : call.param("catalogId"));
            video.addProperty("name", call.require("name", "标题不能为空"));
            video.addProperty("url", call.require("url", "请上传视频"));
            video.addProperty("coverImageUrl", call.param("coverImageUrl"));
            video.addProperty("length", call.intParam("length", 0));
            video.addProperty("size", call.intParam("size", 0));
            video.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject added = new JsonObject();
            added.addProperty("id", call.store.insert("videos", video).get("id").getAsString());
            return added;
        });
        server.post("/video/update", call -> {
            JsonObject video = own(call, call.require("id", "请选择视频"));
            String name = call.param("name");
            if (name == null || name.trim().isEmpty()) {
                throw Refusal.bad("标题不能为空");
            }
            String catalogId = call.param("catalogId");
            if (catalogId != null && !catalogId.isEmpty()) {
                if (call.store.byId("catalogs", catalogId) == null) {
                    throw new Refusal(300001, "目录不存在");
                }
                video.addProperty("catalogId", catalogId);
            }
            video.addProperty("name", name);
            return true;
        });
        server.post("/video/remove", call -> {
            own(call, call.require("videoId", "请选择视频"));
            call.store.remove("videos", "id", call.param("videoId"));
            return true;
        });
        server.post("/video/share", call -> {
            JsonObject teacher = call.teacher();
            String videoId = call.param("videoId");
            String catalogId = call.param("catalogId");
            JsonObject share = new JsonObject();
            share.add("teacherId", teacher.get("id"));
            share.addProperty("shareTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject bean = new JsonObject();
            bean.addProperty("teacherName", teacher.get("realName").getAsString());
            if (videoId != null && !videoId.isEmpty()) {
                JsonObject video = own(call, videoId);
                share.add("videoId", video.get("id"));
                bean.add("catalogId", video.get("catalogId"));
                bean.add("themeame", video.get("name"));
                bean.add("coverImageUrl", video.get("coverImageUrl"));
                bean.add("url", video.get("url"));
            } else {
                JsonObject catalog = call.store.byId("catalogs", call.require("catalogId", "请选择目录"));
                if (catalog == null) {
                    throw new Refusal(300001, "目录不存在");
                }
                share.addProperty("catalogId", catalogId);
                bean.addProperty("catalogId", catalogId);
                bean.add("themeame", catalog.get("name"));
            }
            bean.add("shareTime", share.get("shareTime"));
            call.store.insert("video_shares", share);
            return bean;
        });
    }

    /** The teacher's videos (of one catalog when catalogId is given), newest first, as SmallClassVideoBeans. */
    private static List<Object> videos(Call call, String catalogId) {
        List<Object> beans = new ArrayList<>();
        for (JsonObject row : call.store.where("videos", "teacherId", call.teacher().get("id").getAsString())) {
            if (catalogId == null || Store.matches(row.get("catalogId"), catalogId)) {
                JsonObject bean = row.deepCopy();
                bean.remove("teacherId");
                JsonObject catalog = call.store.byId("catalogs", row.get("catalogId").getAsString());
                bean.addProperty("catalogName", catalog == null ? "" : catalog.get("name").getAsString());
                bean.addProperty("type", 0);
                beans.add(0, bean);
            }
        }
        return beans;
    }

    /** Gives the node (a CatalogVideoTreeBean) the catalogs under parentId as children, and their videos as its own. */
    private static JsonObject fill(Store store, String teacherId, String bookId, String parentId, JsonObject node) {
        JsonArray children = new JsonArray();
        for (JsonObject catalog : store.where("catalogs", "bookId", bookId)) {
            if (catalog.get("parentId").getAsString().equals(parentId)) {
                String id = catalog.get("id").getAsString();
                JsonObject child = new JsonObject();
                child.addProperty("catalogId", id);
                child.addProperty("parentId", parentId);
                child.addProperty("name", catalog.get("name").getAsString());
                int count = 0;
                for (JsonObject video : store.where("videos", "catalogId", id)) {
                    count += Store.matches(video.get("teacherId"), teacherId) ? 1 : 0;
                }
                child.addProperty("videoCount", count);
                children.add(fill(store, teacherId, bookId, id, child));
                node.addProperty("videoCount", node.get("videoCount").getAsInt() + child.get("videoCount").getAsInt());
            }
        }
        node.add("children", children);
        return node;
    }

    /** The session teacher's video, or a refusal. */
    private static JsonObject own(Call call, String id) {
        JsonObject video = call.store.byId("videos", id);
        if (video == null || !Store.matches(video.get("teacherId"), call.teacher().get("id").getAsString())) {
            throw new Refusal(300001, "视频不存在");
        }
        return video;
    }
}
