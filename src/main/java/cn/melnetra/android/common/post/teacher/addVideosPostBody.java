/*
 * Holds fields for three kinds of upload, and each constructor fills only its own subset, leaving
 * the rest null or zero. The first stores a task, image URL and timestamp; the second a question's
 * video with size, length and cover; the third a catalog entry with URL, cover, size, length and
 * name.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class addVideosPostBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private int size;
    private int length;
    private String coverImageUrl;
    private String videoUrl;
    private String imageUrl;
    private String ts;
    private String catalogId;
    private String url;
    private String name;

    public addVideosPostBody(Context context, String taskId,  String imageUrl,String ts) {
        super(context);
        this.taskId = taskId;
        this.imageUrl = imageUrl;
        this.ts=ts;
    }

    /**
     * videoUrl comes before coverImageUrl here, so the two String arguments must not be swapped.
     */
    public addVideosPostBody(Context context, String taskId, String questionId, int size, int length, String videoUrl,String coverImageUrl) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.size=size;
        this.length=length;
        this.coverImageUrl=coverImageUrl;
        this.videoUrl = videoUrl;
    }
    /**
     * Leaves taskId, questionId, videoUrl, imageUrl and ts unset; catalogId alone identifies the
     * target.
     */
    public addVideosPostBody(Context context, String catalogId, String url, String coverImageUrl, int size, int length, String name) {
        super(context);
        this.catalogId = catalogId;
        this.url = url;
        this.coverImageUrl=coverImageUrl;
        this.size=size;
        this.length=length;
        this.name=name;
    }
}
