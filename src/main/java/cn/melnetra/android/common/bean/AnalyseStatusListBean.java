/*
 * Serializable response shape listing students, each with an id, a name, an integer status and a
 * list of per-page statuses. Getters read every field; the only setter is the student-level
 * status.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class AnalyseStatusListBean implements Serializable {
    private List<NotAnalyseStudentVOListBean> notAnalyseStudentVOList;

    public List<NotAnalyseStudentVOListBean> getNotAnalyseStudentVOList() {
        return notAnalyseStudentVOList;
    }

    public static class NotAnalyseStudentVOListBean implements Serializable {
        private String studentId;
        private String studentName;
        private int status;
        private List<ImageStatusListBean> imageStatusList;

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only mutator in this response shape, so a caller can change a student's status
         * locally.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public List<ImageStatusListBean> getImageStatusList() {
            return imageStatusList;
        }

        public static class ImageStatusListBean implements Serializable {
            /**
             * A page number paired with a status string, unlike the student-level int status.
             */
            private int page;
            private String status;

            public int getPage() {
                return page;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
