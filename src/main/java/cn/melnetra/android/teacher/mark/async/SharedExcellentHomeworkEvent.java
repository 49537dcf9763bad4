/*
 * Holds a single tag id, set at construction and only read afterwards.
 */
package cn.melnetra.android.teacher.mark.async;

public class SharedExcellentHomeworkEvent {
    private int tagId;

    public SharedExcellentHomeworkEvent(int tagId) {
        this.tagId = tagId;
    }

    public int getTagId() {
        return tagId;
    }
}
