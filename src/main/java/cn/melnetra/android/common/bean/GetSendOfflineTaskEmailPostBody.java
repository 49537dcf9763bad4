/*
 * Request body pairing an email with a recommendTaskId; the constructor passes the Context to
 * BasePostBody and stores both strings unchanged.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetSendOfflineTaskEmailPostBody extends BasePostBody {
	private String email;
	private String recommendTaskId;

	public GetSendOfflineTaskEmailPostBody(Context context, String email,
			String recommendTaskId) {
		super(context);
		this.email = email;
		this.recommendTaskId = recommendTaskId;
	}
}
