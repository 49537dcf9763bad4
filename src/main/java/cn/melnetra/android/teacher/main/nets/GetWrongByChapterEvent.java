/*
 * Wraps a list of WrongChapter passed to the constructor; the getter returns that same list
 * reference.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.WrongChapter;

import java.util.List;

// 单科，章节，列表
public class GetWrongByChapterEvent {


    private List<WrongChapter> list;

    public GetWrongByChapterEvent(List<WrongChapter> list) {
        this.list = list;
    }

    public List<WrongChapter> getList() {
        return list;
    }
}
