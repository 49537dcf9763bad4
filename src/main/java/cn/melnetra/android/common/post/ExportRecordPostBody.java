/*
 * Request body on BasePostBody with two shapes: a uid and subjectId pair, or a single export
 * record id.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ExportRecordPostBody extends BasePostBody {

    private String uid;
    private Integer subjectId;

    private String exportRecordId;
    /**
     * Leaves exportRecordId null. subjectId is an Integer, so it may be null as well.
     */
    public ExportRecordPostBody(Context mContext, String uid, Integer subjectId) {
        super(mContext);
        this.uid = uid;
        this.subjectId = subjectId;
    }

    /**
     * Leaves uid and subjectId null.
     */
    public ExportRecordPostBody(Context mContext, String exportRecordId) {
        super(mContext);
        this.exportRecordId = exportRecordId;
    }
}
