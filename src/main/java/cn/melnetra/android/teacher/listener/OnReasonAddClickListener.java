/*
 * Callbacks to add a reason at a position, or delete one by group and child.
 */
package cn.melnetra.android.teacher.listener;

public interface OnReasonAddClickListener {

    public void reasonAddClicked(int position);
    public void deleteWrongReason(int grandPosition, int childPosition);
}
