/*
 * View model for a tree node that holds either a source name or a QuestionPath with its index,
 * depending on which constructor built it.
 */
package cn.melnetra.android.common.module.question;

import cn.melnetra.android.common.model.entity.question.QuestionPath;

public class QuestionPathViewModel {
    String sourceName;
    QuestionPath item;
    int index;

    /**
     * Builds a source node: item stays null and index stays 0.
     */
    public QuestionPathViewModel(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Builds a path node: sourceName stays null.
     */
    public QuestionPathViewModel(QuestionPath item, int index) {
        this.item = item;
        this.index = index;
    }

    public String getSourceName() {
        return sourceName;
    }

    public QuestionPath getItem() {
        return item;
    }

    public int getIndex() {
        return index;
    }
}
