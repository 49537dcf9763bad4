/*
 * Builds a request body for an export record lookup, with three constructors that fill different
 * sets of fields. Any field a constructor does not set keeps its Java default: null for strings
 * and 0 for ints.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetExportRecordIdPostBody extends BasePostBody {

    /**
     * These fields have no getters here; they are set only by the constructors.
     */
    private String uid;
    private int subjectId;

    private String recommendTaskId;

    private String timeRange;
    private int page;
    private int size;
    private String beginTime;
    private String endTime;


    /**
     * Fills the paged time-range form. recommendTaskId stays null in this form.
     */
    public GetExportRecordIdPostBody(Context context, String uid, int subjectId, String timeRange, int page, int size, String beginTime, String endTime) {
        super(context);
        this.uid = uid;
        this.subjectId = subjectId;
        this.timeRange = timeRange;
        this.page = page;
        this.size = size;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    /**
     * Fills only uid, subjectId and recommendTaskId. timeRange, beginTime and endTime stay null,
     * and page and size stay 0.
     */
    public GetExportRecordIdPostBody(Context context, String uid, int subjectId, String recommendTaskId) {
        super(context);
        this.uid = uid;
        this.subjectId = subjectId;
        this.recommendTaskId = recommendTaskId;
    }

    /**
     * The smallest form: every optional field stays null or 0.
     */
    public GetExportRecordIdPostBody(Context context, String uid, int subjectId){
        super(context);
        this.uid = uid;
        this.subjectId = subjectId;
    }
}
