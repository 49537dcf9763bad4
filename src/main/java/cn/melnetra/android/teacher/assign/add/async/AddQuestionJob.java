/*
 * Uploads each local image of a new question to Qiniu, saves the question with the resulting image
 * list and announces the new question id. Each image first gets an upload token for a key derived
 * from the current teacher's id. It is then uploaded as a PNG file with that key and token, and
 * its url is set to the token's domain plus the returned key. The images are serialised to JSON
 * for saveQuestion, and an empty string is sent when there are none. The saved question is cached
 * before OnAddQuestionEvent is posted.
 */
package cn.melnetra.android.teacher.assign.add.async;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.UploadToken;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;
import cn.melnetra.android.teacher.TeacherApplication;

import com.google.gson.Gson;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import retrofit.mime.TypedFile;

public class AddQuestionJob extends BaseJob {

    String content;
    String type;
    int optionCount;
    String answer;
    List<Image> imageList;

    public AddQuestionJob(List<Image> imageList, String content, String type, int optionCount, String answer) {
        // Priority 1, and the job queue runs the job only while a network is available.
        super(new Params(1).requireNetwork());
        this.imageList = imageList;
        this.content = content;
        this.type = type;
        this.optionCount = optionCount;
        this.answer = answer;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String images = "";
        // Images are changed in place, so the Image objects passed to the constructor hold the
        // remote urls and sizes afterwards.
        if (imageList.size() > 0) {
            for (Image image : imageList) {
                UploadToken tokenInfo = Api.getRestAdapter().create(UploadService.class)
                        .getUploadKey(UploadHelper.getUserImageKey(TeacherApplication.getCurrentTeacher().getId()));

                QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class)
                        .uploadImageByQiniu(UploadHelper.getUserImageKey(TeacherApplication.getCurrentTeacher().getId()), tokenInfo.getToken(), new TypedFile("image/png", new File(image.getLocalPath())));
                String remotePath = tokenInfo.getDomain() + "/" + result.getKey();

                // Known sizes are kept. If either side is 0, both are taken from the upload
                // result, so an image recorded as 0 by 480 gets the uploaded image's width and
                // height.
                if (image.getWidth() == 0 || image.getHeight() == 0) {
                    image.setWidth(result.getWidth());
                    image.setHeight(result.getHeight());
                }
                image.setUrl(remotePath);
            }

            Gson gson = new Gson();
            images = gson.toJson(imageList);
        }

        // Reached only after every upload has finished. An exception from any upload ends onRun
        // before the question is saved.
        Question question = Api.getRestAdapter().create(TeacherHomeworkService.class).saveQuestion(content, images, type, optionCount, answer);
        CacheQuestionHelper.putQuestionToCache(question);

        EventBus.getDefault().post(new OnAddQuestionEvent(question.getQuestionId()));
    }

    @Override
    protected void onCancel() {

    }
}
