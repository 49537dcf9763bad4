/*
 * Holds a paged query for a chapter's questions on a BasePostBody: class id, subject id, chapter
 * id, page, page size and user id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ChapterQuestionListPostBody extends BasePostBody {
    private String classId;
    private int subjectId;
    private String chapterId;
    private int page;
    private int size;
    private String userId;

    /**
     * page and size are stored unchecked, so zero or negative values pass straight through.
     */
    public ChapterQuestionListPostBody(Context context, String classId, int subjectId,
                                       String chapterId, int page, int size, String userId) {
        super(context);
        this.classId = classId;
        this.subjectId = subjectId;
        this.chapterId = chapterId;
        this.page = page;
        this.size = size;
        this.userId = userId;
    }
}
