/*
 * Holds a per-assignment submission summary: the students split into a submitted list and a
 * not-submitted list, plus total, submitted, vote and not-submitted counts. All members are plain
 * getters and setters. The counts are stored separately and are never derived from the lists, so
 * code that changes a list must update the matching count itself.
 */
package cn.melnetra.android.common.model.domain;

import java.io.Serializable;
import java.util.List;

public class StuSubmitStat implements Serializable {
    /**
     * Students counted as submitted. It may be null until a setter or a deserializer fills it.
     */
    private List<BaseStudent> submitList;

    public List<BaseStudent> getSubmitList() {
        return submitList;
    }

    public void setSubmitList(List<BaseStudent> submitList) {
        this.submitList = submitList;
    }

    public List<BaseStudent> getNoSubmitList() {
        return noSubmitList;
    }

    public void setNoSubmitList(List<BaseStudent> noSubmitList) {
        this.noSubmitList = noSubmitList;
    }

    private List<BaseStudent> noSubmitList;
    /**
     * Set on its own. Nothing here checks it against submitCount plus noSubmitCount or against the
     * list sizes.
     */
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getNoSubmitCount() {
        return noSubmitCount;
    }

    public void setNoSubmitCount(int noSubmitCount) {
        this.noSubmitCount = noSubmitCount;
    }

    private int submitCount;
    /**
     * A summary-level vote total, separate from the per-student voteCount kept in each
     * BaseStudent.
     */
    private int voteCount;
    private int noSubmitCount;

    /**
     * One student row in either list, with that student's wrong and vote counts. It is a
     * non-static inner class, so creating one directly in Java needs an enclosing StuSubmitStat
     * instance.
     */
    public class BaseStudent implements Serializable {

        public int getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(int wrongCount) {
            this.wrongCount = wrongCount;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        private int id;
        private String realName;
        private String avatar;
        /**
         * A per-student figure. No method here adds these values up into the outer counts.
         */
        private int wrongCount;
        private int voteCount;

    }
}
