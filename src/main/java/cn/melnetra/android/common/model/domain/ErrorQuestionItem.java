/*
 * Serializable so a whole question, nested sub-items included, can be written by Java
 * serialization: ErrorQuestionSubItem implements Serializable too, since serialization needs that
 * of every object it writes.
 */
package cn.melnetra.android.common.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One question in a wrong-question, vote or homework question list; travels as the "SUBITEM"
 * Intent extra.
 */
public class ErrorQuestionItem implements Serializable {
    private int id;
    private int idx;
    /**
     * type is text here, while page and the counts are ints.
     */
    private String type;
    private int page;
    private String number;
    private String bookName;
    private int wrongCount;
    private int dingCount;
    private List<ErrorQuestionSubItem> subItems;

    public int getId() {
        return id;
    }

    public int getIdx() {
        return idx;
    }

    public String getType() {
        return type;
    }

    public int getPage() {
        return page;
    }

    public String getNumber() {
        return number;
    }

    public String getBookName() {
        return bookName;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getDingCount() {
        return dingCount;
    }

    public List<ErrorQuestionSubItem> getSubItems() {
        return subItems;
    }

    /**
     * One part of the question: its index, number, body, answer and explanation, all read-only.
     */
    public static class ErrorQuestionSubItem implements Serializable {
        private int index;
        private String number;
        private String body;
        private String answer;
        private String explanation;

        public int getIndex() {
            return index;
        }

        public String getNumber() {
            return number;
        }

        public String getBody() {
            return body;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplanation() {
            return explanation;
        }
    }
}
