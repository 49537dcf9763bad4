/*
 * Request body that adds a parent tag id, a uid, a subject id and begin and end values to a
 * BasePostBody built from the given Context. Each argument is stored unchecked.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class TagIdLevellPostBody extends BasePostBody {
    private String tagParentId;
    private String uid;
    /**
     * An Integer rather than an int, so null can be stored and is distinct from 0.
     */
    private Integer subjectId;
    /**
     * begin and end are plain strings; nothing checks their format or that begin comes before end.
     */
    private String begin;
    private String end;

    public TagIdLevellPostBody(Context context, String tagParentId, String uid,
                               Integer subjectId, String begin, String end) {
        super(context);
        this.tagParentId = tagParentId;
        this.uid = uid;
        this.subjectId = subjectId;
        this.begin = begin;
        this.end = end;
    }
}
