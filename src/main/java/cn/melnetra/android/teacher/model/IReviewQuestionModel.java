/*
 * Model contract extending BaseModel that adds one review-question lookup taking two strings.
 */
package cn.melnetra.android.teacher.model;

import cn.melnetra.android.teacher.Imodel.BaseModel;

public interface IReviewQuestionModel extends BaseModel {
    void getReviewQuestion(String userId, String reviewId);
}
