/*
 * Bundles user type, subject, year, month and paging values for the task list request. All of them
 * are plain ints set only in the constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * 列出布置任务列表
 */

public class GetTaskListPostBody extends BasePostBody {
    /**
     * 	Number	用户类型
     */
    private int userType;

    /**
     * 	Number	学科
     */
    private int subjectId;

    /**
     * 	Number	年
     */
    private int year;

    /**
     * 	Number	月
     */
    private int month;


    /**
     * 	Number	选中第几页
     */
    private int page;


    /**
     * 	Number	每一页的条数
     */
    private int size;

    /**
     * Argument order matches field order: userType, subjectId, year, month, page, size. Because
     * all six are ints, swapping two still compiles.
     */
    public GetTaskListPostBody(Context mContext,int userType,int subjectId,int year, int month,int page, int size) {
        super(mContext);
        this.userType = userType;
        this.subjectId = subjectId;
        this.year = year;
        this.month = month;
        this.page = page;
        this.size = size;
    }
}
