/*
 * Attaches the question-detail screen's three views to an UnitWordPaperDetailsActivity. bind finds
 * each required view by id in the source, casts it to the field's type (TextView or
 * TaskWebRichView) and assigns it. A missing id or a wrong view type makes bind fail with the
 * quoted field name. unbind sets the same three fields to null, after which the activity must not
 * touch them.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;

public class UnitWordPaperDetailsActivity$$ViewBinder<T extends UnitWordPaperDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvQuestionNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_question_number, "field 'tvQuestionNumber'"), R.id.tv_question_number, "field 'tvQuestionNumber'");
        target.tvQuestionType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_question_type, "field 'tvQuestionType'"), R.id.tv_question_type, "field 'tvQuestionType'");
        target.webRichViewContent = (TaskWebRichView) finder.castView((View) finder.findRequiredView(source, R.id.question_content, "field 'webRichViewContent'"), R.id.question_content, "field 'webRichViewContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvQuestionNumber = null;
        target.tvQuestionType = null;
        target.webRichViewContent = null;
    }
}
