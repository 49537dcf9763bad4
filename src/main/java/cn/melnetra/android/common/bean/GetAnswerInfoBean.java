/*
 * Serializable result for one student's answers: id and name, score, question and right counts, a
 * list of image strings and a list of per-question entries. Every field is private and has only a
 * getter. Values therefore arrive only through deserialization or reflection, and any field left
 * unfilled stays null or zero.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class GetAnswerInfoBean implements Serializable {
    private String studentId;
    private String studentName;
    private int score;
    private int questionCount;
    private int rightCount;
    private List<String> images;
    private List<AnswerInfosBean> answerInfos;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getScore() {
        return score;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public List<String> getImages() {
        return images;
    }

    public List<AnswerInfosBean> getAnswerInfos() {
        return answerInfos;
    }

    /**
     * One per-question entry. isObjective and isSupportHalfScore are ints, not booleans, so
     * callers test them against numbers.
     */
    public static class AnswerInfosBean implements Serializable {
        private int questionId;
        private String questionNumber;
        private String paperPartNumber;
        private int isObjective;
        private int isSupportHalfScore;
        /**
         * questionScore and score are separate ints, and this class never relates one to the
         * other.
         */
        private int questionScore;
        private int score;

        public int getQuestionId() {
            return questionId;
        }

        public String getQuestionNumber() {
            return questionNumber;
        }

        public String getPaperPartNumber() {
            return paperPartNumber;
        }

        public int getIsObjective() {
            return isObjective;
        }

        public int getIsSupportHalfScore() {
            return isSupportHalfScore;
        }

        public int getQuestionScore() {
            return questionScore;
        }

        public int getScore() {
            return score;
        }
    }
}
