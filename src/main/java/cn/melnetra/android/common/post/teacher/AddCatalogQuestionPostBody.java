/*
 * Holds a catalog id, question content, an integer question type, an option count and an answer
 * for a BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.util.Util;

public class AddCatalogQuestionPostBody extends BasePostBody {

    private String catalogId;
    private String content;
    private int questionType;
    /**
     * optionCount is a String here, while the two teacher question bodies without a catalog id
     * keep it as an int.
     */
    private String optionCount;
    private String answer;

    public AddCatalogQuestionPostBody(Context mContext, String catalogId, String content, int questionType, String optionCount, String answer) {
        super(mContext);
        this.catalogId = catalogId;
        // Passes the catalog id to Util.loge under the tag devtag during construction, before the
        // remaining fields are set.
        Util.loge("devtag", "catalogId = "+catalogId);
        this.content = content;
        this.questionType = questionType;
        this.optionCount = optionCount;
        this.answer = answer;
    }
}
