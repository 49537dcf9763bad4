package cn.melnetra.android.common.model.domain;

import java.util.List;

/**
 * Who voted for a question and who got it wrong.
 */
public class OffLineQuestionDetail {
    private List<VoteBean> voteDetailList;
    private List<String> wrongNames;

    public List<VoteBean> getVoteDetailList() {
        return voteDetailList;
    }

    public List<String> getWrongNames() {
        return wrongNames;
    }

    public static class VoteBean {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
