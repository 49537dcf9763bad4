/*
 * Single callback with a group position and the reason and name strings.
 */
package cn.melnetra.android.teacher.listener;

public interface OnReasonItemClickListener {

    public void onItemClicked(int groupPosition, String reason, String name);
}
