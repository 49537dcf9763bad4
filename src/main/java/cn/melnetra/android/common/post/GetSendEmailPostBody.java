/*
 * Request body pairing an email address with a record id. The constructor hands the context to
 * BasePostBody first and then stores both strings as given.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetSendEmailPostBody extends BasePostBody{


    /**
     * userEmail : xxx
     * recordId : 123456
     */

    private String userEmail;
    private String recordId;

    public GetSendEmailPostBody(Context context, String userEmail, String recordId) {
        super(context);
        this.userEmail = userEmail;
        this.recordId = recordId;
    }
}
