/*
 * Single callback that reports a grid tap as a group index and an item index.
 */
package cn.melnetra.android.teacher.listener;

public interface OnGridItemClickLisenter {

    public void onItemClicked(int whichGroup, int whichItem);
}
