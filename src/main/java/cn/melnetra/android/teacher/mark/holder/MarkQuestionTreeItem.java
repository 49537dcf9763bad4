/*
 * Display model for one node of the marking question tree, built from a QuestionPath either for a
 * whole question or for one sub question, with an optional score. The view holder reads its public
 * fields directly. Any field a constructor does not set keeps its default: voteCount -1, page 0,
 * score null. The String constructor makes a text-only node that carries content alone.
 */
package cn.melnetra.android.teacher.mark.holder;

import cn.melnetra.android.common.model.entity.mark.QuestionScore;
import cn.melnetra.android.common.model.entity.question.QuestionPath;

public class MarkQuestionTreeItem {

    /**
     * -1 means no vote count. Only the two isSingleBody constructors and the sub-question
     * constructor that takes a score set it.
     */
    public int voteCount = -1;
    public int page = 0;
    public int serial = 0;
    /**
     * None of the constructors here set marked, so it stays false unless assigned from outside.
     */
    public boolean marked = false;
    public String content;
    public String number;
    public QuestionScore score;


    /**
     * isSingleBody 为 true 时取第一个子题的题干和投票数，否则取整题题干
     */
    public MarkQuestionTreeItem(QuestionPath questionPath, int serial, boolean isSingleBody) {
        number = questionPath.getQuestionInfo().getNumber();
        page = questionPath.getQuestionInfo().getPage();
        if (isSingleBody) {
            // With isSingleBody true, the question needs at least one sub question and at least
            // one vote count entry.
            content = questionPath.getRunTImeQuestion().getSubQuestions().get(0).getBody();
            voteCount = questionPath.getQuestionInfo().getVoteCounts().get(0);
        } else {
            content = questionPath.getRunTImeQuestion().getBody();
        }
        this.serial = serial;
    }


    /**
     * 按子题 subIndex 取题号和题干
     */
    public MarkQuestionTreeItem(QuestionPath questionPath, int serial, int subIndex) {
        // subIndex must be a valid sub-question index; here the number comes from that sub
        // question, not from the question info.
        number = questionPath.getRunTImeQuestion().getSubQuestions().get(subIndex).getNumber();
        page = questionPath.getQuestionInfo().getPage();
        this.serial = serial;
        // Only the first entry of getSubIndexes is read before the loop breaks, and an empty
        // collection leaves voteIndex at -1; voteCount itself is never assigned in this
        // constructor.
        int voteIndex = -1;
        for (Integer itemIndex : questionPath.getQuestionInfo().getSubIndexes()) {
            voteIndex = itemIndex;
            break;
        }
        content = questionPath.getRunTImeQuestion().getSubQuestions().get(subIndex).getBody();
    }

    /**
     * 按子题 subIndex 取题号和题干，投票数按第一个子题序号取
     */
    public MarkQuestionTreeItem(QuestionPath questionPath, int serial, int subIndex, QuestionScore questionScore) {
        number = questionPath.getRunTImeQuestion().getSubQuestions().get(subIndex).getNumber();
        page = questionPath.getQuestionInfo().getPage();
        this.serial = serial;
        content = questionPath.getRunTImeQuestion().getSubQuestions().get(subIndex).getBody();
        score = questionScore;
        int voteIndex = -1;
        for (Integer itemIndex : questionPath.getQuestionInfo().getSubIndexes()) {
            voteIndex = itemIndex;
            break;
        }
        // voteCount stays -1 unless a first sub index was read. For example, subIndexes [2, 5]
        // reads getVoteCounts().get(2).
        if (voteIndex >= 0) {
            voteCount = questionPath.getQuestionInfo().getVoteCounts().get(voteIndex);
        }
    }


    /**
     * isSingleBody 为 true 时取第一个子题的题干和投票数，否则取整题题干
     */
    public MarkQuestionTreeItem(QuestionPath questionPath, int serial, boolean isSingleBody, QuestionScore questionScore) {
        number = questionPath.getQuestionInfo().getNumber();
        page = questionPath.getQuestionInfo().getPage();
        this.serial = serial;
        if (isSingleBody) {
            content = questionPath.getRunTImeQuestion().getSubQuestions().get(0).getBody();
            voteCount = questionPath.getQuestionInfo().getVoteCounts().get(0);
        } else {
            content = questionPath.getRunTImeQuestion().getBody();
        }
        score = questionScore;
    }

    /**
     * Text-only node: number and score stay null, page stays 0 and voteCount stays -1.
     */
    public MarkQuestionTreeItem(String content) {
        this.content = content;
    }
}
