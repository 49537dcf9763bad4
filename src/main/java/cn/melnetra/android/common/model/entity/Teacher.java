package cn.melnetra.android.common.model.entity;

import java.io.Serializable;
import java.util.List;

public class Teacher implements Serializable {
    private int id;
    private List<Tag> tags;

    public int getId() {
        return id;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
