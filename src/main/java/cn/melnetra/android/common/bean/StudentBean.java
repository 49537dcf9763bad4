/*
 * Serializable student record with an id, real name, head image, number in class and avatar. Only
 * id and realName have setters, so the other three fields are fixed once deserialized.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class StudentBean implements Serializable {
    private String id;
    private String realName;
    private String headImage;
    private int numberInClass;
    /**
     * avatar and headImage are separate strings, and neither getter falls back to the other.
     */
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getNumberInClass() {
        return numberInClass;
    }

    public String getAvatar() {
        return avatar;
    }
}
