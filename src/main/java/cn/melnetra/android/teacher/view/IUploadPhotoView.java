/*
 * Has two no-argument callbacks, complate and error, neither of which carries data.
 */
package cn.melnetra.android.teacher.view;

public interface IUploadPhotoView {
    void complate();

    void error();
}
