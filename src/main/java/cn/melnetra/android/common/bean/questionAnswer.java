/*
 * Holds a begin time string and a map from string keys to string values, with a toString that
 * prints both.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.Map;

public class questionAnswer implements Serializable {

    /**
     * The map is printed by its own toString, so with beginTime "9" and a single entry a→b the
     * result is questionAnswer{beginTime='9', questionAnswer={a=b}}.
     */
    @Override
    public String toString() {
        return "questionAnswer{" +
                "beginTime='" + beginTime + '\'' +
                ", questionAnswer=" + questionAnswer +
                '}';
    }

    private String beginTime;

    private Map<String,String> questionAnswer;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Map<String, String> getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(Map<String, String> questionAnswer) {
        this.questionAnswer = questionAnswer;
    }
}
