/*
 * Gives its implementer plain string lists through showRecommendPoint and showRecommendReason, and
 * a single KnowleageBean or WrongReasonBean through addKnowledgeSuccess and addWrongReasonSuccess.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.WrongReasonBean;

import java.util.List;

public interface ITchAddTagView {
    void showRecommendPoint(List<String> result);

    void showRecommendReason(List<String> result);

    void addKnowledgeSuccess(KnowleageBean result);

    void addWrongReasonSuccess(WrongReasonBean result);
}
