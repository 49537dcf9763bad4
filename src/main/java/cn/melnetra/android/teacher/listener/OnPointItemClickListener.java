/*
 * Single callback with the position and WrongPointBean of a tapped point.
 */
package cn.melnetra.android.teacher.listener;

import cn.melnetra.android.common.bean.WrongPointBean;

public interface OnPointItemClickListener {

    public void pointItemClicked(int position, WrongPointBean point);
}
