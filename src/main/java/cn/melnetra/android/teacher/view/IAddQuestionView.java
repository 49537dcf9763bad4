/*
 * Hands its implementer either a no-data addSuccess signal or an error message string.
 */
package cn.melnetra.android.teacher.view;

public interface IAddQuestionView {
    void addSuccess();
    void showError(String error);
}
