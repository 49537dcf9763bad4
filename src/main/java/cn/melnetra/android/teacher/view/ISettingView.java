/*
 * Receives a no-data signOut signal, or an error string instead.
 */
package cn.melnetra.android.teacher.view;

public interface ISettingView {
    void signOut();
    void showError(String error);
}
