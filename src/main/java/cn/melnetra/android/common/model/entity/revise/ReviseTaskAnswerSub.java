package cn.melnetra.android.common.model.entity.revise;

import cn.melnetra.android.common.model.entity.answer.AnswerMarkSubQuestion;
import cn.melnetra.android.common.model.entity.answer.AnswerReviseSubQuestion;

import java.io.Serializable;

/**
 * Sub-question mark item extended with revision state: whether it is ok, whether it has been
 * revised, and the revise answer itself. Everything else comes from AnswerMarkSubQuestion.
 */
public class ReviseTaskAnswerSub extends AnswerMarkSubQuestion implements Serializable {
    private boolean isOk;
    private boolean revised;
    private AnswerReviseSubQuestion revise;

    public AnswerReviseSubQuestion getRevise() {
        return revise;
    }

    public void setRevise(AnswerReviseSubQuestion revise) {
        this.revise = revise;
    }

    public boolean isRevised() {
        return revised;
    }

    public void setRevised(boolean revised) {
        this.revised = revised;
    }

    public boolean isOk() {
        return isOk;
    }

    /**
     * The setter is named setIsOk while the getter is isOk, so bean-style tools pair them under
     * different property names.
     */
    public void setIsOk(boolean ok) {
        isOk = ok;
    }
}
