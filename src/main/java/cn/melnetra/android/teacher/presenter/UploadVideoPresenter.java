/*
 * Sends a video for a question's content bean to UploadVideoModel and tells the view when the add
 * succeeds. The model reports back to this presenter through the listener set in the constructor.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.teacher.Imodel.IUploadVideoModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.model.UploadVideoModel;
import cn.melnetra.android.teacher.view.IUploadVideoView;

public class UploadVideoPresenter extends TeacherPresenter {

    private Context mContext;
    private IUploadVideoModel videoModel;
    private IUploadVideoView iUploadVideoView;

    public UploadVideoPresenter(Context context, IUploadVideoView iUploadVideoView) {
        this.mContext = context;
        videoModel = new UploadVideoModel(mContext);
        this.iUploadVideoView = iUploadVideoView;
        videoModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
        // Only a success for an addVideosPostBody request reaches the view, and any other body is
        // ignored. addVideo receives no result data.
        if (body instanceof addVideosPostBody) {
            iUploadVideoView.addVideo();
        }
    }

    @Override
    public void onFail(Context context, String result) {
        // Failures get only the inherited handling, and no view method is called.
        super.onFail(context, result);
    }

    /**
     * The bean, the video url and the cache key are forwarded unchanged to the model.
     */
    public void addVideo(QuestionVideoBean.ContentBean contentBean, String videoUrl, String stuId) {
        videoModel.addVideo(contentBean, videoUrl, stuId);
    }
}
