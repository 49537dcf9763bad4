/*
 * Callbacks from GroupChooseDialog: the chosen id on confirm, a cancel, or a create request.
 */
package cn.melnetra.android.common.view;

public interface GroupChooseListener {

    void confirm(String groupId);

    void cancel();

    void showCreateDialog();

}
