/*
 * Callbacks for checking a class or a group inside a class, both keyed by class id, and for
 * removing all groups of a class.
 */
package cn.melnetra.android.teacher.listener;

public interface OnCheckItemClickListener {

    public void classCheckItemClicked(int position, boolean isChecked, String clsId);
    public void groupItemClicked(int grandPosition, int position, String clsId, boolean isChecked);
    public void removeGroups(String classId);
}
