/*
 * Holds either a catalog id or a knowledge name for a BasePostBody, depending on which constructor
 * runs.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class ChangeCatalogPostBody extends BasePostBody {

    private String catalogId;
    private String knowledgeName;//名称

    /**
     * Sets only catalogId and leaves knowledgeName null.
     */
    public ChangeCatalogPostBody(Context mContext, String catalogId) {
        super(mContext);
        this.catalogId = catalogId;
    }

    /**
     * Sets only knowledgeName and leaves catalogId null.
     */
    public ChangeCatalogPostBody(Context mContext, String sign, String knowledgeName) {
        super(mContext);
        this.knowledgeName = knowledgeName;
    }
}
