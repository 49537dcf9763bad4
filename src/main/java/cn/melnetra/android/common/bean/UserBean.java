/*
 * Read-only pair of a user id and a token string; neither has a setter.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
