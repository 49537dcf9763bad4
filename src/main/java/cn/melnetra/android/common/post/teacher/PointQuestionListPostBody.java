/*
 * Holds class, subject, knowledge point, paging and user values for the knowledge point
 * recommendation request, all set in one constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 知识点智能推荐
 */

public class PointQuestionListPostBody extends BasePostBody {

    /**
     * 	String	班级ID
     */
    private String classId;

    /**
     * 	Number	学科ID
     */
    private int subjectId;

    /**
     * 	String	知识点ID
     */
    private String knowledgePointId;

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
     * Parameters run classId, subjectId, knowledgePointId, page, size, then userId, so the user id
     * sits after the paging ints rather than with the other ids.
     */
    public PointQuestionListPostBody(Context mContext, String classId, int subjectId, String knowledgePointId, int page, int size,String userId) {
        super(mContext);
        this.classId = classId;
        this.subjectId = subjectId;
        this.knowledgePointId = knowledgePointId;
        this.page = page;
        this.size = size;
        this.userId  = userId;
    }
}
