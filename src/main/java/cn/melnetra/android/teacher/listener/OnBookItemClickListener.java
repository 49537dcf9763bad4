/*
 * Single callback that receives the BookInfoBean of a tapped book item.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.BookInfoBean;

public interface OnBookItemClickListener {

    public void bookItemClicked(BookInfoBean book);
}
