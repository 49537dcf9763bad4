/*
 * Single callback that reports the position of a tapped item.
 */
package cn.melnetra.android.teacher.listener;

public interface OnPopClickListener {

    public void onItemClick(int position);
}
