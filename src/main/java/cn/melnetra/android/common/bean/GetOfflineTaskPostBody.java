/*
 * Request body with three constructors, each passing the Context to BasePostBody and setting a
 * different subset of fields; fields a constructor skips stay null, or 0 for subjectId.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetOfflineTaskPostBody extends BasePostBody {
	private String uid;
	private String exportRecordId;
	private int subjectId;
	private String recommendTaskId;

	public GetOfflineTaskPostBody(Context context, String uid,
			String exportRecordId) {
		super(context);
		this.uid = uid;
		this.exportRecordId = exportRecordId;
	}

	public GetOfflineTaskPostBody(Context context, String recommendTaskId) {
		super(context);
		this.recommendTaskId = recommendTaskId;
	}

	/**
	 * Chosen instead of the uid and exportRecordId constructor when the third argument is an int.
	 */
	public GetOfflineTaskPostBody(Context context, String uid, int subjectId) {
		super(context);
		this.uid = uid;
		this.subjectId = subjectId;
	}
}
