/*
 * Holds task, teacher, question and answer ids for the teacher's grouping request, all Strings set
 * in the constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**教师端分组分类
 */

public class SubmitCatalogPostBody  extends BasePostBody{

 /**
  * 	String	测试任务id
  */
 private String taskId;

 /**
  * String	老师ID
  */
 private String userId;

 /**
  * String	题目id
  */
 private String questionId;

 /**
  * String	答案id
  */
 private String answerId;

 /**
  * Parameter order is taskId, userId, questionId, answerId, and a swap still compiles.
  */
 public SubmitCatalogPostBody(Context mContext, String taskId, String userId, String questionId, String answerId) {
  super(mContext);
  this.taskId = taskId;
  this.userId = userId;
  this.questionId = questionId;
  this.answerId = answerId;
 }
}
