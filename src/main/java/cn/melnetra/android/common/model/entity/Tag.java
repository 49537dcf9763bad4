/*
 * Serializable question group whose id and title can be reassigned. questionCount has no setter,
 * so it stays as the object was built or deserialized.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

/**
 * A teacher's question group.
 */
public class Tag implements Serializable {
    private int id;
    private String title;
    private int questionCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
