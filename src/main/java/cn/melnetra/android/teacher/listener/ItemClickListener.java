/*
 * Callbacks to delete, or add an image at, a given group and item position.
 */
package cn.melnetra.android.teacher.listener;

public interface ItemClickListener {

    public void delete(int whichGroup, int whichItem);
    public void addImage(int whichGroup, int whichItem);
}
