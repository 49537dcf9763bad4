/*
 * Receives an error string, or a primitive boolean through isResults.
 */
package cn.melnetra.android.teacher.view;

public interface IPhotosRecordProblemView {
    void showError(String error);

    void isResults(boolean isResults);
}
