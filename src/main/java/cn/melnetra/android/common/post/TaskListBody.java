/*
 * Holds a paged list query for a BasePostBody: subject id, user type, page, page size, year and
 * month, all stored as passed.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TaskListBody extends BasePostBody {
    private int subjectId;
    private int userType;
    private int page;
    private int size;
    private int year;
    private int month;

    public TaskListBody(Context context, int subjectId, int type, int page, int size, int year, int month) {
        super(context);
        this.subjectId = subjectId;
        // The constructor argument named type is stored in the field userType.
        this.userType = type;
        this.page = page;
        this.size = size;
        this.year = year;
        this.month = month;
    }
}
