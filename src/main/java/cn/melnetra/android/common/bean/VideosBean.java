/*
 * Wraps a list of video entries under content. The whole list can be replaced through setContent,
 * and each entry keeps most of its details read-only, with only path and size open to change after
 * creation.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class VideosBean implements Serializable {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One video: the id and name of its catalog, cover and video URLs, a path, a creation time as
     * text, and int fields for the gallery flag, length, size, status and type.
     */
    public static class ContentBean implements Serializable {
        private String id;
        private String catalogId;
        private String catalogName;
        private String name;
        private String coverImageUrl;
        private String url;
        /**
         * Kept apart from url and settable, so code can point an entry at another location without
         * touching its URL.
         */
        private String path;
        private String createTime;
        private int isGallery;
        private int length;
        /**
         * An int, so it holds values only up to Integer.MAX_VALUE; setSize replaces it directly.
         */
        private int size;
        private int status;
        private int type;

        public String getId() {
            return id;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getName() {
            return name;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public String getUrl() {
            return url;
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

        public int getIsGallery() {
            return isGallery;
        }

        public int getLength() {
            return length;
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
    }
}
