/*
 * Unlike ErrorQuestionItem, neither this class nor VoteBean implements Serializable, so as they
 * stand they can't be put into an Intent as Serializable extras. Every field has a getter only.
 */
package cn.melnetra.android.common.model.domain;

import cn.melnetra.android.common.model.entity.wrong.MarkAudio;

import java.util.List;

/**
 * A question of a homework (questionInfo), who voted for it and who got it wrong, and its
 * recorded explanations.
 */
public class OffLineQuestionDetail {
    private List<VoteBean> voteDetailList;
    private List<String> wrongNames;
    private List<String> voteNames;
    private ErrorQuestionItem questionInfo;
    private List<MarkAudio> audio;

    public List<VoteBean> getVoteDetailList() {
        return voteDetailList;
    }

    public List<String> getWrongNames() {
        return wrongNames;
    }

    public List<String> getVoteNames() {
        return voteNames;
    }

    public ErrorQuestionItem getQuestionInfo() {
        return questionInfo;
    }

    public List<MarkAudio> getAudio() {
        return audio;
    }

    /**
     * One vote: a voter's name and the content given with it.
     */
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
