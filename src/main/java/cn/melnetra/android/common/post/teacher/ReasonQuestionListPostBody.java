/*
 * Holds class, subject, tag and paging values for the wrong-reason recommendation request. A
 * second constructor adds an optional student id.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 用于查询错因推荐
 */

public class ReasonQuestionListPostBody extends BasePostBody {



    /**
     * 	String	班级ID
     */
    private String classId;

    /**
     * 	Number	学科id
     */
    private int subjectId;

    /**
     * 	String	标签的id
     */
    private String tagId;

    /**
     * 	Number	选中第几页
     */
    private int page;

    /**
     * 	Number	每一页的条数
     */
    private int size;

    /**
     * 	String	学生ID
     */
    private String studentId;

    /**
     * Leaves studentId null.
     */
    public ReasonQuestionListPostBody(Context mContext, String classId, int subjectId, String tagId, int page, int size) {
        super(mContext);
        this.classId = classId;
        this.subjectId = subjectId;
        this.tagId = tagId;
        this.page = page;
        this.size = size;
    }

    /**
     * @param studentId 学生ID
     */
    public ReasonQuestionListPostBody(Context mContext, String classId, int subjectId, String tagId, int page, int size,String studentId) {
        // Delegates to the six-argument constructor, which must come first as this(...), then adds
        // studentId, so both forms fill the other five fields identically.
        this(mContext,classId,subjectId,tagId,page,size);
        this.studentId = studentId;

    }



}
