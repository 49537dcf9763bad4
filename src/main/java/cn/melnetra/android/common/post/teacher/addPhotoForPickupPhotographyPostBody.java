/*
 * Records a photo's task, image URL, timestamp, page string, student and uid in private fields
 * after the context goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class addPhotoForPickupPhotographyPostBody extends BasePostBody {
    private String taskId;
    private String imageUrl;
    /**
     * A boxed Long, so a null timestamp is stored as null rather than failing on unboxing.
     */
    private Long ts;
    private String pageStr;
    private String studentId;
    private String uid;

    public addPhotoForPickupPhotographyPostBody(Context context, String taskId, String imageUrl, Long ts, String pageStr, String studentId, String uid) {
        super(context);
        this.taskId = taskId;
        this.imageUrl = imageUrl;
        this.ts = ts;
        this.pageStr = pageStr;
        this.studentId = studentId;
        this.uid = uid;
    }
}
