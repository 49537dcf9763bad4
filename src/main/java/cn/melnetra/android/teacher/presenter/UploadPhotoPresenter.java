/*
 * Forwards three requests to UploadPhotoModel: answer-image analysis, binding an image to a
 * student and page, and log text. The model reports back to this presenter. Replies are not told
 * apart: any success calls complate and any failure calls error.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.teacher.Imodel.IUploadPhotoModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.model.UploadPhotoModel;
import cn.melnetra.android.teacher.view.IUploadPhotoView;

public class UploadPhotoPresenter extends TeacherPresenter {

    private Context mContext;
    private IUploadPhotoModel photoModel;
    private IUploadPhotoView iUploadPhotoView;

    public UploadPhotoPresenter(Context context,  IUploadPhotoView iUploadPhotoView) {
        this.mContext = context;
        photoModel = new UploadPhotoModel(mContext);
        this.iUploadPhotoView = iUploadPhotoView;
        photoModel.setListener(this);
    }

    @Override
    public void onSuccess(Object result, BasePostBody body) {
    // Neither the result nor the body is read, so a success from analyseAnswerImage looks the same
    // to the view as one from addImageStudentAndPage.
    iUploadPhotoView.complate();

    }

    @Override
    public void onFail(Context context, String result) {
        // The view hears of the failure before the inherited handling runs, and the failure text
        // is not passed to it.
        iUploadPhotoView.error();
        super.onFail(context, result);
    }

    public void setLogs(String logs) {
        photoModel.setLogs(logs);
    }

    public void analyseAnswerImage(final String taskId, final String imageUrl, final String ts) {
        photoModel.analyseAnswerImage(taskId, imageUrl, ts);
    }

    public void addImageStudentAndPage(final String taskId, final String imageUrl,
                                       final String pageStr, final String studentId, final String uid) {
        photoModel.addImageStudentAndPage(taskId, imageUrl, pageStr, studentId, uid);
    }
}
