/*
 * Serializable holder of a token string and a domain string, each read-only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class QiNiuToken implements Serializable {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
