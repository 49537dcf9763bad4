/*
 * Holds subject, grade and paging values for listing a teacher's questions by grade, each an int
 * set only through the constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**展示老师的题目,按年级分
 */

public class GetTeacherQuestionPostBody extends BasePostBody  {

    /**
     * 	Number	学科
     */
    private int subjectId;


    /**
     * 	Number	年级ID
     */
    private int gradeId;


    /**
     * 	Number	选中第几页
     */
    private int page;


    /**
     * 	Number	每一页的条数
     */
    private int size;



    /**
     * The four int parameters run subject, grade, page, size, and the compiler cannot catch a
     * swapped pair.
     */
    public GetTeacherQuestionPostBody(Context mContext,int subjectId,int gradeId, int page, int size) {
        super(mContext);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.page = page;
        this.size = size;
    }
}
