/*
 * Callbacks from CreateGroupDialog: the typed group name on confirm, or a cancel.
 */
package cn.melnetra.android.common.view;

public interface CreateGroupDialogListener {

    void confirm(String groupName);

    void cancel();
}
