/*
 * Read-only pair of a token string and a mobile string, exposed through getters only.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

public class Token implements Serializable {
    private String token;
    private String mobile;

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}
