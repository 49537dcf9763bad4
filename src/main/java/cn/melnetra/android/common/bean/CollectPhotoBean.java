/*
 * Serializable wrapper around a list of content entries. Each entry describes one stored item by
 * id, task id, name, path, creation time, length, orientation and type. The outer list can be
 * replaced through its setter, but every entry field is read-only, so entries get their values
 * only through deserialization or reflection.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class CollectPhotoBean implements Serializable {
    private List<ContentBean> contents;

    public List<ContentBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentBean> contents) {
        this.contents = contents;
    }

    public static class ContentBean implements Serializable {
        private String id;
        private String taskId;
        private String name;
        private String path;
        private String createTime;
        /**
         * Held as a long, unlike the int orientation and type below.
         */
        private long length;
        private int orientation;
        private int type;

        public String getId() {
            return id;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getLength() {
            return length;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getType() {
            return type;
        }
    }
}
