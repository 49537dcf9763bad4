/*
 * Carries the question id whose related or extended question binding is to be removed, set after
 * the context goes to BasePostBody.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**关联同类/拓展题的解绑方法
 */

public class RelatedTopicQuesUnBindPostbody extends BasePostBody {

   /**
    * 	String	题目Id
    */
   private String questionId;

   public RelatedTopicQuesUnBindPostbody(Context mContext, String questionId) {
      super(mContext);
      this.questionId = questionId;
   }
}
