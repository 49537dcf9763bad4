/*
 * Serializable result that splits failed images into two groups: StudentNotMatchImageBean, a
 * single object whose reasons, proposals and student names are lists, and a list of
 * AnalyseFailImageOfStudentBean, one entry per student with a single fail reason and proposal.
 * Both nested types hold their images as AnalyseFailedBean lists next to a cover picture URL.
 * Getters return the stored references unchanged, so nulls and shared lists pass straight to the
 * caller.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class GetWithFailBean implements Serializable {

    /**
     * A single object rather than a list; it is null until set.
     */
    private StudentNotMatchImageBean studentNotMatchImage;
    private List<AnalyseFailImageOfStudentBean> analyseFailImageOfStudent;

    public StudentNotMatchImageBean getStudentNotMatchImage() {
        return studentNotMatchImage;
    }

    public void setStudentNotMatchImage(StudentNotMatchImageBean studentNotMatchImage) {
        this.studentNotMatchImage = studentNotMatchImage;
    }

    public List<AnalyseFailImageOfStudentBean> getAnalyseFailImageOfStudent() {
        return analyseFailImageOfStudent;
    }

    public void setAnalyseFailImageOfStudent(List<AnalyseFailImageOfStudentBean> analyseFailImageOfStudent) {
        this.analyseFailImageOfStudent = analyseFailImageOfStudent;
    }

    /**
     * Reasons, proposals and student names are separate lists, and nothing here ties their lengths
     * or order together, so index i of one list need not match index i of another.
     */
    public static class StudentNotMatchImageBean implements Serializable {

        private String coverPictureUrl;
        private List<String> analyseFailReasons;
        private List<AnalyseFailedBean> images;
        private List<String> proposals;
        private List<String> studentNames;

        public String getCoverPictureUrl() {
            return coverPictureUrl;
        }

        public void setCoverPictureUrl(String coverPictureUrl) {
            this.coverPictureUrl = coverPictureUrl;
        }

        public List<String> getAnalyseFailReasons() {
            return analyseFailReasons;
        }

        public void setAnalyseFailReasons(List<String> analyseFailReasons) {
            this.analyseFailReasons = analyseFailReasons;
        }

        public List<AnalyseFailedBean> getImages() {
            return images;
        }

        public void setImages(List<AnalyseFailedBean> images) {
            this.images = images;
        }

        public List<String> getProposals() {
            return proposals;
        }

        public void setProposals(List<String> proposals) {
            this.proposals = proposals;
        }

        public List<String> getStudentNames() {
            return studentNames;
        }

        public void setStudentNames(List<String> studentNames) {
            this.studentNames = studentNames;
        }
    }

    /**
     * Per-student entry; studentId is a String here, unlike the int studentId in
     * GetPaperStatusBean.StudentAnswersBean.
     */
    public static class AnalyseFailImageOfStudentBean implements Serializable{

        private String coverPictureUrl;
        private String failReason;
        /**
         * Java serialization of this bean reaches these elements, so AnalyseFailedBean must be
         * Serializable for writing to succeed.
         */
        private List<AnalyseFailedBean> images;
        private String proposal;
        private String studentId;
        private String studentName;

        public String getCoverPictureUrl() {
            return coverPictureUrl;
        }

        public void setCoverPictureUrl(String coverPictureUrl) {
            this.coverPictureUrl = coverPictureUrl;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public String getProposal() {
            return proposal;
        }

        public void setProposal(String proposal) {
            this.proposal = proposal;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public List<AnalyseFailedBean> getImages() {
            return images;
        }

        public void setImages(List<AnalyseFailedBean> images) {
            this.images = images;
        }
    }
}
