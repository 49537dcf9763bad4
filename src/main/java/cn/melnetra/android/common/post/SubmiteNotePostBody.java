/*
 * Request body saving a note's comment, with the id of the note it belongs to.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class SubmiteNotePostBody extends BasePostBody{

    /**
     * id : xxx（若该条笔记有id传，若无，属新增笔记，则不传）
     * comment : xxx
     */

    private String id;
    private String comment;

    /**
     * The constructor stores id even when it is null, so a new note is built with a null id.
     */
    public SubmiteNotePostBody(Context context, String id, String comment) {
        super(context);
        this.id = id;
        this.comment = comment;
    }

}
