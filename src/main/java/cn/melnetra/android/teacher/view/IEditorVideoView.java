/*
 * Reports the Boolean outcomes of editorVideo and removeVideo, a no-argument onFail, and a single
 * ShareVideoBean through shareVideo.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ShareVideoBean;

public interface IEditorVideoView {
    void editorVideo(Boolean success);

    void removeVideo(Boolean success);

    void onFail();

    void shareVideo(ShareVideoBean shareVideoBean);
}
