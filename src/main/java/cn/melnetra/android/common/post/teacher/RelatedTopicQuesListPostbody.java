/*
 * Holds a question id with page and size for listing its related questions, all set in the
 * constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class RelatedTopicQuesListPostbody extends BasePostBody {


   /**
    * 	String	题目Id
    */
   private String questionId;

   /**
    * 	Number	选中第几页
    */
   private int page;

   /**
    * 	Number	每一页的条数
    */
   private int size;

   /**
    * page and size are stored without bounds checks.
    */
   public RelatedTopicQuesListPostbody(Context mContext, String questionId, int page, int size) {
      super(mContext);
      this.questionId = questionId;
      this.page = page;
      this.size = size;
   }
}
