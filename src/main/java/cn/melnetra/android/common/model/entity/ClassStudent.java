/*
 * Read-only student entry with an int id, a real name and an avatar; unlike most types here, it is
 * not Serializable.
 */
package cn.melnetra.android.common.model.entity;

public class ClassStudent {
    private int id;
    private String realName;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }
}
