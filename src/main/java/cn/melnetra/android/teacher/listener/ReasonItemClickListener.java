/*
 * Single callback that reports a tap by its grand position and position.
 */
package cn.melnetra.android.teacher.listener;

public interface ReasonItemClickListener {

    public void onItemClicked(int grandPosition, int postion);
}
