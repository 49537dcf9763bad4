/*
 * Read-only pair of an upload token string and a domain string, with getters and no setters.
 */
package cn.melnetra.android.common.model.entity;

import java.io.Serializable;

public class UploadToken implements Serializable {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
