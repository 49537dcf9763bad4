/*
 * Reads the cached image annotations for one answer and index, uploads each local one, and reports
 * each to the server separately together with its list position. The cache is re-read afterwards
 * and deleted only if it is unchanged, so annotations added during the run survive for a later
 * job. The job runs with priority 1, requires network and is persisted.
 */
package cn.melnetra.android.teacher.mark.biz;

import android.text.TextUtils;

import cn.melnetra.android.common.async.BaseJob;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.UploadToken;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.rest.TeacherHomeworkService;
import cn.melnetra.android.common.model.rest.UploadHelper;
import cn.melnetra.android.common.model.rest.UploadService;

import com.google.gson.Gson;
import com.path.android.jobqueue.Params;

import java.io.File;
import java.util.List;

import retrofit.mime.TypedFile;

/**
 * 上传老师图片批注
 *
 */
public class CommitMarkImageJob extends BaseJob {
    int taskId;
    int answerId;
    int index;

    public CommitMarkImageJob(int taskId, int answerId, int index) {
        super(new Params(1).requireNetwork().persist());
        this.taskId = taskId;
        this.answerId = answerId;
        this.index = index;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // One token is fetched before the empty check and shared by every upload in this run.
        List<Image> images = MarkHelper.getCacheMarkImage(answerId, index);
        UploadToken tokenInfo = Api.getRestAdapter().create(UploadService.class).getUploadKey();
        // For a null or empty cache nothing is uploaded or deleted, though the token request above
        // has already been made.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                // Images need a positive serial and a non-empty path; any others are neither
                // uploaded nor re-sent.
                if (image.getLocalSerial() > 0 && !TextUtils.isEmpty(image.getLocalPath())) {
                    QiniuUploadResult result = Api.getUploadAdapter().create(UploadService.class).uploadImageByQiniu(
                            UploadHelper.getTaskImageKey(taskId),
                            tokenInfo.getToken(),
                            new TypedFile("image/png", new File(image.getLocalPath())));
                    final String remotePath = tokenInfo.getDomain() + "/" + result.getKey();

                    image.setUrl(remotePath);
                    // The position i counts skipped images too, e.g. for [remote, local] only one
                    // request is sent, with i = 1.
                    Api.getRestAdapter().create(TeacherHomeworkService.class).markImage(answerId, index, new Gson().toJson(image), i);

                }
            }
            // The cache is compared by size and by the local serial at each position; e.g. 3
            // images before and 2 now means it is kept.
            List<Image> nowImages = MarkHelper.getCacheMarkImage(answerId, index);
            boolean canDelete = true;
            // If the re-read returns null, canDelete stays true and the delete still runs.
            if (nowImages != null) {
                if (nowImages.size() == images.size()) {
                    for (int i = 0; i < images.size(); i ++) {
                        if (images.get(i).getLocalSerial() != nowImages.get(i).getLocalSerial()) {
                            canDelete = false;
                            break;
                        }
                    }
                } else {
                    canDelete = false;
                }
            }
            if (canDelete) {
                MarkHelper.deleteCacheMarkImageDb(answerId, index);
            }
        }
    }

    @Override
    protected void onCancel() {

    }
}
