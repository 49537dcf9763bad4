/*
 * Serializable student summary with an id, real name, head image, amount, an int
 * isSubmitTaskAfterEnd, a sign count, a stingComment and a nested AnswerInfo. Values come either
 * from deserialization into the no-argument constructor or from the five-argument constructor.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class SimpleStudentBean implements Serializable {
    private String id;
    private String realName;
    private String headImage;
    private int amount;
    private int isSubmitTaskAfterEnd;
    private int signCount;
    private String stingComment;
    private AnswerInfo answerInfo;

    public SimpleStudentBean() {
    }

    /**
     * Sets only the first five fields. signCount stays zero, and stingComment and answerInfo stay
     * null.
     */
    public SimpleStudentBean(String id, String realName, String headImage, int amount, int isSubmitTaskAfterEnd) {
        this.id = id;
        this.realName = realName;
        this.headImage = headImage;
        this.amount = amount;
        this.isSubmitTaskAfterEnd = isSubmitTaskAfterEnd;
    }

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getAmount() {
        return amount;
    }

    public int getIsSubmitTaskAfterEnd() {
        return isSubmitTaskAfterEnd;
    }

    public int getSignCount() {
        return signCount;
    }

    public String getStingComment() {
        return stingComment;
    }

    public AnswerInfo getAnswerInfo() {
        return answerInfo;
    }
}
