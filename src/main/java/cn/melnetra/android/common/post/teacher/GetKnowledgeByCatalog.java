/*
 * Holds a single catalog id string, set by the only constructor and stored as given.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetKnowledgeByCatalog extends BasePostBody {
    public GetKnowledgeByCatalog(Context context, String catalogId) {
        super(context);
        this.catalogId = catalogId;
    }
    private String catalogId;
}
