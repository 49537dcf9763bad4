/*
 * Request body on BasePostBody holding a knowledge entry's name, source, seq, subject id and
 * question id.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class AddKnowledgePostBody extends BasePostBody {

    private String name;
    private int source;
    private int seq;
    private String questionId;
    private int subjectId;

    /**
     * Takes subjectId before questionId, the reverse of the field order. questionId is a String
     * and subjectId an int.
     */
    public AddKnowledgePostBody(Context mContext, String name, int source, int seq, int subjectId, String questionId) {
        super(mContext);
        this.name = name;
        this.source = source;
        this.seq = seq;
        this.subjectId = subjectId;
        this.questionId = questionId;
    }
}
