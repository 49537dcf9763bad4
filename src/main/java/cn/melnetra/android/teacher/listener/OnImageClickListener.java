/*
 * Single callback with the tapped Image and its position.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.model.entity.answer.Image;

public interface OnImageClickListener {

    public void ImageClicked(Image image, int position);
}
