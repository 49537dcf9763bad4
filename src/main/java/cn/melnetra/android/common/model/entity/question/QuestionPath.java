/*
 * Describes where a question sits: a source kind, a question reference (number, id, page,
 * sub-indexes, vote counts), an owner and a cascade list. It also carries run-time-only state that
 * is marked to be skipped by Gson: a cached related id, answer-and-mark data and the loaded
 * Question. getRelatedId and gerSourceName both read the owner, so it must be set before they need
 * it.
 */
package cn.melnetra.android.common.model.entity.question;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.answer.AnswerMarkQuestion;
import cn.melnetra.android.common.model.v2.question.CascadeInfo;
import cn.melnetra.android.common.model.v2.question.OwnerInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionPath implements Serializable {
    private String source;
    /**
     * The type here is the nested QuestionPath.QuestionInfo, which shadows the package's top-level
     * QuestionInfo inside this class; its JSON key is "question".
     */
    @SerializedName("question")
    private QuestionInfo questionInfo;
    private OwnerInfo owner;
    private List<CascadeInfo> cascade;
    @Expose(deserialize = false, serialize = false)
    private int relatedId = -1;

    @Expose(deserialize = false, serialize = false)
    private AnswerMarkQuestion answerAndMark;
    @Expose(deserialize = false, serialize = false)
    private Question runTimeQuestion;

    /**
     * Returns the stored value when it is 0 or more; otherwise it reads owner.getId(), stores it
     * and returns it. With the default of -1, the first call needs a non-null owner or it throws
     * NullPointerException. A negative owner id is read again on every call.
     */
    public int getRelatedId() {
        if (relatedId >= 0) {
            return relatedId;
        } else {
            this.relatedId = owner.getId();
            return relatedId;
        }
    }

    /**
     * Builds a display label. BOOK and CATALOG get a fixed prefix followed by the owner's title,
     * which needs a non-null owner. TEACHER gets a fixed label. Any other value, including PAPER
     * and a null source, gives an empty string, because the literal's equals returns false for
     * null.
     */
    public String gerSourceName() {
        if ("BOOK".equals(source)) {
            return "教辅:" + getOwner().getTitle();
        } else if ("CATALOG".equals(source)) {
            return "错误知识点:" + getOwner().getTitle();

        } else if ("TEACHER".equals(source)) {
            return "教师录题";
        } else {
            return "";
        }
    }

    @Deprecated
    public AnswerMarkQuestion getAnswerAndMark() {
        return answerAndMark;
    }

    @Deprecated
    public void setAnswerAndMark(AnswerMarkQuestion answerAndMark) {
        this.answerAndMark = answerAndMark;
    }

    @Deprecated
    public Question getRunTImeQuestion() {
        return runTimeQuestion;
    }

    @Deprecated
    public void setRunTimeQuestion(Question question) {
        this.runTimeQuestion = question;
    }


    public void setSource(String source) {
        this.source = source;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public void setOwner(OwnerInfo owner) {
        this.owner = owner;
    }

    public void setCascade(List<CascadeInfo> cascade) {
        this.cascade = cascade;
    }

    public String getSource() {
        return source;
    }

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public OwnerInfo getOwner() {
        return owner;
    }

    public List<CascadeInfo> getCascade() {
        return cascade;
    }

    /**
     * Nested JSON shape of the question reference. number is a string while id and page are ints,
     * and the two lists stay null when the data omits them.
     */
    public static class QuestionInfo implements Serializable {

        /**
         * number : 1
         * subIndexes : []
         * id : 1
         * voteCounts : []
         * page : 3
         */

        private String number;
        private int id;
        private int page;
        private List<Integer> subIndexes;
        private List<Integer> voteCounts;

        public void setId(int id) {
            this.id = id;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSubIndexes(List<Integer> subIndexes) {
            this.subIndexes = subIndexes;
        }


        public void setVoteCounts(List<Integer> voteCounts) {
            this.voteCounts = voteCounts;
        }

        public int getId() {
            return id;
        }

        public List<Integer> getVoteCounts() {
            return voteCounts;
        }

        public int getPage() {
            return page;
        }

        public String getNumber() {
            return number;
        }

        public List<Integer> getSubIndexes() {
            return subIndexes;
        }

    }
}
