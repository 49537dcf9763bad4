/*
 * Holds four independent int counts behind getter and setter pairs that store and return values
 * unchanged. Each count is 0 until set, and no code here relates revise to unRevise or rejects
 * negative values.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class OverViewBean implements Serializable {
    private int follow;
    private int revise;
    private int unRevise;
    private int privateQuestion;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getRevise() {
        return revise;
    }

    public void setRevise(int revise) {
        this.revise = revise;
    }

    public int getUnRevise() {
        return unRevise;
    }

    public void setUnRevise(int unRevise) {
        this.unRevise = unRevise;
    }

    public int getPrivateQuestion() {
        return privateQuestion;
    }

    public void setPrivateQuestion(int privateQuestion) {
        this.privateQuestion = privateQuestion;
    }
}
