/*
 * Request body for a paged query filtered by uid, subjectId, a timeRange string and a begin and
 * end time; the constructor passes the Context to BasePostBody and copies every argument
 * unchanged.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetWrongConditionPostBody extends BasePostBody {
	private String uid;
	private int subjectId;
	private String timeRange;
	private int page;
	private int size;
	private String beginTime;
	private String endTime;

	public GetWrongConditionPostBody(Context context, String uid,
			int subjectId, String timeRange, int page, int size,
			String beginTime, String endTime) {
		super(context);
		this.uid = uid;
		this.subjectId = subjectId;
		this.timeRange = timeRange;
		this.page = page;
		this.size = size;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}
}
