/*
 * Bundles a subject id, a tag id and paging values for the tag question request.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**知识点/标签习题
 */

public class GetTagQuestionPostBody extends BasePostBody  {

    private int subjectId;

    private String tagId;

    private int page;

    private int size;

    /**
     * Sets all four fields with no validation, so page and size are stored exactly as passed.
     */
    public GetTagQuestionPostBody(Context mContext, int subjectId, String tagId, int page, int size) {
        super(mContext);
        this.subjectId = subjectId;
        this.tagId = tagId;
        this.page = page;
        this.size = size;
    }
}
