/*
 * Has one no-argument callback, addVideo, which passes no data to the implementer.
 */
package cn.melnetra.android.teacher.view;

public interface IUploadVideoView {
    void addVideo();
}
