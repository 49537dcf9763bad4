/*
 * Single callback with the position and WrongChapterBean of a tapped chapter.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.WrongChapterBean;

public interface OnChapterItemClickListener {

    public void chapterItemClicked(int position, WrongChapterBean chapter);
}
