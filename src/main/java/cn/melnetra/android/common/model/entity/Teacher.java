/*
 * Serializable teacher profile. Identity, names, avatar, subject and school are read-only. The
 * list of question groups (Tag) is the one field a caller can replace, through setTags.
 */
package cn.melnetra.android.common.model.entity;

import cn.melnetra.android.common.model.entity.teacher.SchoolBean;
import java.io.Serializable;
import java.util.List;

public class Teacher implements Serializable {
    private int id;
    private String userName;
    private String realName;
    private String avatar;
    private String subject;
    private SchoolBean school;
    private List<Tag> tags;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubject() {
        return subject;
    }

    public SchoolBean getSchool() {
        return school;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * getTags.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
