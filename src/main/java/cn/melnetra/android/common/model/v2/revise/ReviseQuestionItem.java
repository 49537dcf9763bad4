/*
 * Wraps one answered question, combining its QuestionAnswer, Question and SingleQuestionPath into
 * display strings. getInfo builds the index used by the number, type and body getters, which pass
 * it into Question. The page and source getters read the path and return an empty string when path
 * data is missing.
 */
package cn.melnetra.android.common.model.v2.revise;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.v2.question.QuestionAnswer;
import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;
import cn.melnetra.android.common.model.v2.question.SingleQuestionPath;

import java.io.Serializable;

public class ReviseQuestionItem implements Serializable {
    private QuestionAnswer answer;

    private Question question;

    private SingleQuestionPath questionPath;

    private SingleQuestionInfo info;

    public SingleQuestionInfo getInfo() {
        // Built on first call and cached. The answer must be set before that first call, and later
        // answer changes are not reflected.
        if (info == null) {
            info = new SingleQuestionInfo();
            info.setIdx(answer.getIdx());
            info.setId(answer.getQuestionId());
        }
        return info;
    }

    public String getPage() {
        // Adds "P" before the page only when the page is positive. For example, page 3 gives "P3",
        // while page 0 or a missing path gives "".
        return (questionPath != null && questionPath.getQuestionInfo() != null && questionPath.getQuestionInfo().getPage() > 0) ?
                ("P" + questionPath.getQuestionInfo().getPage())
                : "";
    }

    public String getQuestionNumber() {

        String source = "";
        if (questionPath != null && questionPath.getQuestionInfo() != null) {
            source = questionPath.getQuestionInfo().getNumber();
        }
        if (question != null) {
            // The path's number, or "", is passed to Question as the fallback along with the idx,
            // and Question decides the final text. With no question set, that fallback is returned
            // unchanged.
            source = question.getQuestionNumber(source, getInfo().getIdx());
        }
        return source;
    }


    public String getQuestionSource() {
        if (getQuestionPath() != null) {
            return getQuestionPath().gerSourceName();
        }
        return "";
    }

    //声明类型
    public String getQuestionType() {
        // These three getters need question to be set; unlike the path-based getters they do not
        // check for null.
        return question.getQuestionType(getInfo().getIdx());
    }

    public String getQuestionBody() {
        return question.getQuestionBody(getInfo().getIdx());
    }

    public String getSubQuestionBody() {
        return question.getSubQuestionBody(getInfo().getIdx());
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public QuestionAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(QuestionAnswer answer) {
        this.answer = answer;
    }

    public SingleQuestionPath getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(SingleQuestionPath questionPath) {
        this.questionPath = questionPath;
    }
}
