/*
 * Serializable holder for one list of ReviseQuestionWrong entries. The setter stores the given
 * reference, and the getter hands that same list back.
 */
package cn.melnetra.android.common.model.entity.wrong;

import java.io.Serializable;
import java.util.List;

public class WrongQuestionList implements Serializable {
    private List<ReviseQuestionWrong> wrongQuestionList;

    public List<ReviseQuestionWrong> getWrongQuestionList() {
        return wrongQuestionList;
    }

    public void setWrongQuestionList(List<ReviseQuestionWrong> wrongQuestionList) {
        this.wrongQuestionList = wrongQuestionList;
    }
}
