/*
 * Holds one subject's id, name, cover image link, a seconds value and three separate counts. Each
 * sits behind a getter and setter that store and return values unchanged; ints are 0 and Strings
 * null until set.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class SubjectBean implements Serializable {
    private int seconds;
    private int id;
    private String name;
    private int todoTaskCount;// 未提交作业数
    private int unSubmitCount;// 未提交数
    private int toReviseQuestionCount;// 待订正数
    private String imageUrl;//学科封面

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setUnSubmitCount(int unSubmitCount) {
        this.unSubmitCount = unSubmitCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUnSubmitCount() {
        return unSubmitCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getTodoTaskCount() {
        return todoTaskCount;
    }

    public void setTodoTaskCount(int todoTaskCount) {
        this.todoTaskCount = todoTaskCount;
    }

    public int getTodoReviseQuestionCount() {
        return toReviseQuestionCount;
    }

    public void setTodoReviseQuestionCount(int toReviseQuestionCount) {
        this.toReviseQuestionCount = toReviseQuestionCount;
    }
}
