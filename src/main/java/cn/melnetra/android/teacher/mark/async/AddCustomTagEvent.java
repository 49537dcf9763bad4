/*
 * Carries a tag name and a position, plus either a CustomResult response or an int type. Each
 * constructor sets at most one of those two extras, so the other keeps its default: a null result
 * or a type of 0.
 */
package cn.melnetra.android.teacher.mark.async;

import cn.melnetra.android.common.model.entity.wrong.CustomResult;

public class AddCustomTagEvent {

    private String tagName;
    private int position;
    private CustomResult resultForResponse;
    private int type;

    public AddCustomTagEvent(String tagName, int position) {
        this.tagName = tagName;
        this.position = position;
    }

    public AddCustomTagEvent(String tagName, int position, CustomResult result) {
        this.tagName = tagName;
        this.position = position;
        this.resultForResponse = result;
    }

    public int getType() {
        return type;
    }

    public AddCustomTagEvent(String tagName, int position, int type) {
        this.tagName = tagName;
        this.position = position;
        this.type = type;
    }

    public String getTagName() {
        return tagName;
    }

    public int getPosition() {
        return position;
    }

    public CustomResult getResultForResponse() {
        return resultForResponse;
    }
}
