/*
 * Holds class, subject, section, paging and user values for the chapter-based question
 * recommendation request, all set in one constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 获取题目章节推荐
 */

public class SectionQuestionListPostBody extends BasePostBody {

    /**
     * 	String	班级ID
     */
    private String classId;

    /**
     * 	Number	学科ID
     */
    private int subjectId;

    /**
     * 	String	章节ID
     */
    private String sectionId;

    /**
     * 	Number	选中第几页
     */
    private int page;


    /**
     * 	Number	每一页的条数
     */
    private int size;

    /**
     * 	String	用户ID
     */
    private String userId;

    /**
     * Same parameter layout as the knowledge point body, with sectionId in the third slot and
     * userId after the paging ints.
     */
    public SectionQuestionListPostBody(Context mContext, String classId, int subjectId, String sectionId, int page, int size,String userId) {
        super(mContext);
        this.classId = classId;
        this.subjectId = subjectId;
        this.sectionId = sectionId;
        this.page = page;
        this.size = size;
        this.userId = userId;
    }
}
