/*
 * A serializable response holder with a force-bind flag, a code, a nested vote detail and two name
 * lists, all private and reached through accessors.
 */
package cn.melnetra.android.common.model.rest;

import java.io.Serializable;
import java.util.List;

public class BaseObject implements Serializable	{
    private String isForceBindMobile;
    private String code;
    private VoteDetail detail;
    private List<String> wrongNames;
    private List<String> kpNames;

    /**
     * The flag is a String, so callers compare text rather than a boolean.
     */
    public String getIsForceBindMobile() {
        return isForceBindMobile;
    }

    public void setIsForceBindMobile(String isForceBindMobile) {
        this.isForceBindMobile = isForceBindMobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public VoteDetail getDetail() {
        return detail;
    }

    public void setDetail(VoteDetail detail) {
        this.detail = detail;
    }

    /**
     * wrongNames and kpNames have getters but no setters, so only code that writes the fields
     * directly can fill them.
     */
    public List<String> getWrongNames() {
        return wrongNames;
    }

    public List<String> getKpNames() {
        return kpNames;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing BaseObject instance.
     */
    public class VoteDetail {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
