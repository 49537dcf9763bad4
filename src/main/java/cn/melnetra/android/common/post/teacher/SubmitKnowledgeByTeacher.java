/*
 * Carries one question id for the request that adds knowledge and ability points, set after the
 * context goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**给题目添加能力点和知识点
 */

public class SubmitKnowledgeByTeacher extends BasePostBody {

    private String questionId;

    public SubmitKnowledgeByTeacher(Context mContext, String questionId) {
        super(mContext);
        this.questionId = questionId;
    }
}
