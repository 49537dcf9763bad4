package cn.melnetra.android.common.model.entity.question;

import java.io.Serializable;

/**
 * Where a question in a tag group comes from.
 */
public class QuestionTag implements Serializable {
    private String source;
    private int questionId;
    private QuestionPath path;

    public String getSource() {
        return source;
    }

    public int getQuestionId() {
        return questionId;
    }

    public QuestionPath getPath() {
        return path;
    }
}
