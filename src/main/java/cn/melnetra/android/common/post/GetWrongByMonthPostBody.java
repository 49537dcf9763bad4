/*
 * Request body for one page of a user's wrong questions in a given subject, year and month,
 * filtered by revision state.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongByMonthPostBody extends BasePostBody{
    /**
     * user_id : 1
     * subject_id : 1
     * year : 2018
     * month : 1
     * page : 1
     * size : 10
     */

    private String userId;
    private int subjectId;
    private int year;
    private int month;
    private int page;
    private int size;
    private int isRevised;

    /**
     * Seven values follow the context, and six of them are ints in the order subjectId, year,
     * month, page, size, isRevised; any swap among those ints compiles unnoticed.
     */
    public GetWrongByMonthPostBody(Context context, String userId, int subjectId, int year, int month, int page, int size, int isRevised) {
        super(context);
        this.userId = userId;
        this.subjectId = subjectId;
        this.year = year;
        this.month = month;
        this.page = page;
        this.size = size;
        this.isRevised = isRevised;
    }




}
