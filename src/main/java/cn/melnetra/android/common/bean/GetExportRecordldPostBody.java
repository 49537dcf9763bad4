/*
 * Request body for a paged lookup by uid and exportRecordId; it passes the Context to BasePostBody
 * and stores page and size as given.
 */
package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetExportRecordldPostBody extends BasePostBody {
	private String uid;
	private String exportRecordId;
	private int page;
	private int size;

	public GetExportRecordldPostBody(Context context, String uid,
			String exportRecordId, int page, int size) {
		super(context);
		this.uid = uid;
		this.exportRecordId = exportRecordId;
		this.page = page;
		this.size = size;
	}
}
