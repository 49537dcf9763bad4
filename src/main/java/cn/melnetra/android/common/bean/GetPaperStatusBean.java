/*
 * Serializable result of a paper status query: image counts, thumbnail and analysing image URLs,
 * and per-student answers held in StudentAnswersBean. AnalyseFailedInfo is a separate nested
 * holder that groups AnalyseFailedBean images under a name and cover picture URL, and nothing in
 * the outer class refers to it. Every getter returns its field directly, so a caller that edits a
 * returned list edits the bean, and an unset list stays null.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class GetPaperStatusBean implements Serializable {

    private List<String> thumbAnswerImageUrls;

    public List<String> getThumbAnswerImageUrls() {
        return thumbAnswerImageUrls;
    }

    public void setThumbAnswerImageUrls(List<String> thumbAnswerImageUrls) {
        this.thumbAnswerImageUrls = thumbAnswerImageUrls;
    }

    /**
     * Counts default to 0 until set, so a 0 here cannot be told apart from a value that was never
     * filled in.
     */
    private int uploadedImageCount;
    private int analyseFailImageCount;
    private int uncollectStudentCount;
    /**
     * Java serialization of the outer bean walks into this list, so StudentAnswersBean must stay
     * Serializable or writing the object fails with NotSerializableException.
     */
    private List<StudentAnswersBean> studentAnswers;
    private List<String> analysingImageUrls;

    public int getUploadedImageCount() {
        return uploadedImageCount;
    }

    public void setUploadedImageCount(int uploadedImageCount) {
        this.uploadedImageCount = uploadedImageCount;
    }

    public int getAnalyseFailImageCount() {
        return analyseFailImageCount;
    }

    public void setAnalyseFailImageCount(int analyseFailImageCount) {
        this.analyseFailImageCount = analyseFailImageCount;
    }

    public int getUncollectStudentCount() {
        return uncollectStudentCount;
    }

    public void setUncollectStudentCount(int uncollectStudentCount) {
        this.uncollectStudentCount = uncollectStudentCount;
    }

    public List<StudentAnswersBean> getStudentAnswers() {
        return studentAnswers;
    }

    public void setStudentAnswers(List<StudentAnswersBean> studentAnswers) {
        this.studentAnswers = studentAnswers;
    }

    public List<String> getAnalysingImageUrls() {
        return analysingImageUrls;
    }

    public void setAnalysingImageUrls(List<String> analysingImageUrls) {
        this.analysingImageUrls = analysingImageUrls;
    }

    /**
     * One student's result: thumbnail and full answer image URLs, a score, and counts of wrong and
     * total questions; totalScore is an int, so fractional scores cannot be held.
     */
    public static class StudentAnswersBean implements Serializable {
        private List<String> thumbAnswerImageUrls;
        private int wrongCount;
        private int questionCount;

        public List<String> getThumbAnswerImageUrls() {
            return thumbAnswerImageUrls;
        }

        public void setThumbAnswerImageUrls(List<String> thumbAnswerImageUrls) {
            this.thumbAnswerImageUrls = thumbAnswerImageUrls;
        }

        private int totalScore;
        /**
         * studentId is an int here, while GetWithFailBean.AnalyseFailImageOfStudentBean keeps it
         * as a String, so matching the two needs a conversion.
         */
        private int studentId;
        private String studentName;
        private List<String> answerImageUrls;

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(int wrongCount) {
            this.wrongCount = wrongCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public List<String> getAnswerImageUrls() {
            return answerImageUrls;
        }

        public void setAnswerImageUrls(List<String> answerImageUrls) {
            this.answerImageUrls = answerImageUrls;
        }
    }

    /**
     * Groups AnalyseFailedBean images with a name and cover picture URL; for Java serialization of
     * this object to succeed, AnalyseFailedBean must also be Serializable.
     */
    public static class AnalyseFailedInfo implements Serializable{

        private List<AnalyseFailedBean> images;
        private String coverPictureUrl;

        public List<AnalyseFailedBean> getImages() {
            return images;
        }

        public void setImages(List<AnalyseFailedBean> images) {
            this.images = images;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverPictureUrl() {
            return coverPictureUrl;
        }

        public void setCoverPictureUrl(String coverPictureUrl) {
            this.coverPictureUrl = coverPictureUrl;
        }

        /**
         * Declared after the accessors that use it, which Java allows for fields; it stays null
         * until setName is called.
         */
        private String name;
    }
}
