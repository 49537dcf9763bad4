/*
 * Serializable wrapper around a list of video entries. Each entry has ids that link it to a
 * question, task, group and creator, cover and video URLs, a path, string timestamps, and int
 * counters and flags. Only the outer list, an entry's path and its size can be set. Everything
 * else is read-only and comes from deserialization or reflection.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionVideoBean implements Serializable {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private String id;
        private String questionId;
        private String taskId;
        private String groupId;
        private String creatorId;
        private String coverImageUrl;
        private String videoUrl;
        /**
         * path can be overwritten through setPath while videoUrl stays as deserialized, so the two
         * values may differ.
         */
        private String path;
        private String createTime;
        private String updateTime;
        /**
         * isDelete and isGallery are ints, not booleans, so callers compare them with numbers.
         */
        private int isDelete;
        private int isGallery;
        /**
         * length, seconds and size are separate ints. Nothing here derives one from another, and
         * size can be overwritten with setSize.
         */
        private int length;
        private int seconds;
        private int seq;
        private int size;
        private int status;
        private int type;
        private int watchedCount;

        public String getId() {
            return id;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getIsGallery() {
            return isGallery;
        }

        public int getLength() {
            return length;
        }

        public int getSeconds() {
            return seconds;
        }

        public int getSeq() {
            return seq;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getWatchedCount() {
            return watchedCount;
        }
    }
}
