/*
 * Holds a group position and a child position, fixed at construction and read through getters;
 * neither value is range-checked.
 */
package cn.melnetra.android.teacher.mark.async;

public class DeleteCustomTagEvent {

    private int groupPosition;
    private int childPostion;

    public DeleteCustomTagEvent(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPostion = childPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPostion() {
        return childPostion;
    }

}
