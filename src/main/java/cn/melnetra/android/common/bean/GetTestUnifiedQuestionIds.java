/*
 * Request body carrying a single taskId, stored after passing the Context to BasePostBody.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetTestUnifiedQuestionIds extends BasePostBody {
	private String taskId;

	public GetTestUnifiedQuestionIds(Context context, String taskId) {
		super(context);
		this.taskId = taskId;
	}
}
