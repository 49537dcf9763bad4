/*
 * Network job that submits a student's revised answer. Each attached image is first uploaded to
 * Qiniu storage and its remote URL written back into the Answer; then the whole Answer is
 * serialised with Gson and sent to the revise service. Finally it posts the question id and index
 * over the default EventBus. The Answer is modified in place, so the instance given to the
 * constructor ends up holding the URLs.
 */
package cn.melnetra.android.common.module.revise;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.UploadToken;
import cn.melnetra.android.common.model.entity.answer.Answer;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.ReviseService;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;

import com.google.gson.Gson;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;

import retrofit.mime.TypedFile;

public class PostReviseAnswerJob extends BaseJob {
    int answerId;
    int isOk;
    int questionId;
    int index;
    Answer revise;
    int studentId;
    public PostReviseAnswerJob(int answerId, int isOk, int questionId, int index, Answer revise, int studentId) {
        super(new Params(1).requireNetwork());
        this.answerId = answerId;
        this.isOk = isOk;
        this.questionId = questionId;
        this.index = index;
        this.revise = revise;
        this.studentId = studentId;
    }
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Images are skipped when the list is null or empty, but the answer is still posted.
        if (revise.getImages() != null && revise.getImages().size() > 0) {
            for (Image image : revise.getImages()) {
                String key = UploadHelper.getTaskImageKey(answerId);
                // A fresh token is requested per image, for a key derived from the answer id.
                UploadToken tokenInfo = Api.getRestAdapter().create(UploadService.class).getUploadKey(key);
                QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(UploadHelper.getTaskImageKey(answerId), tokenInfo.getToken(), new TypedFile("image/png", new File(image.getLocalPath())));
                String remotePath = tokenInfo.getDomain() + "/" + result.getKey();
                // Sizes reported by the upload are used only when either local value is 0; for
                // example, a 0 by 480 image takes both width and height from the result.
                if (image.getWidth() == 0  || image.getHeight() == 0) {
                    image.setWidth(result.getWidth());
                    image.setHeight(result.getHeight());
                }
                // The URL is the token's domain, a slash, and the key Qiniu returned, the same
                // scheme as the avatar upload.
                image.setUrl(remotePath);
            }
        }
        // Gson runs after the loop, so the JSON carries the uploaded URLs and any filled-in sizes.
        Api.getRestAdapter().create(ReviseService.class).postReviseAnswer(answerId, isOk, questionId, index, new Gson().toJson(revise), studentId);
        // A failed upload or post throws before this line, so the event is only sent after every
        // call succeeded.
        EventBus.getDefault().post(new OnPostReviseAnswerEvent(questionId, index));
    }

    @Override
    protected void onCancel() {

    }
}
