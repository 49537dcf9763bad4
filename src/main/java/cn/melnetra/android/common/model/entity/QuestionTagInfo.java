/*
 * Read-only pair of a tag's integer id and its display name, with getters only.
 */
package cn.melnetra.android.common.model.entity;

public class QuestionTagInfo {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
