/*
 * Event delivering the current list of tags.
 */
package cn.melnetra.android.teacher.assign.tag.async;

import cn.melnetra.android.common.model.entity.Tag;

import java.util.List;

/**
 * 获得当前的tag
 */
public class OnGetTagsEvent {
    private List<Tag> result;

    public OnGetTagsEvent(List<Tag> result) {
        this.result = result;
    }

    public List<Tag> getResult() {
        return result;
    }
}
