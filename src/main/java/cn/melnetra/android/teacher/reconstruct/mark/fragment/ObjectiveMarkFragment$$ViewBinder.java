/*
 * Binds fourteen views of ObjectiveMarkFragment through ButterKnife. bind looks each id up as a
 * required view in the source, casts it to the field's declared type and stores it on the target.
 * unbind sets the same fourteen fields back to null. No listeners are set here, so binding is only
 * field assignment.
 */
package cn.melnetra.android.teacher.reconstruct.mark.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;

public class ObjectiveMarkFragment$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.mark.fragment.ObjectiveMarkFragment> implements ButterKnife.ViewBinder<T> {
    public ObjectiveMarkFragment$$ViewBinder() {
    }

    /**
     * If an id is missing from the inflated layout, findRequiredView fails, and castView fails if
     * a view is not of the field's type. So the fragment's layout must hold all fourteen ids with
     * matching view classes. The quoted labels name the field in those failure messages.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.chapter = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.chapterTexView, "field 'chapter'"), R.id.chapterTexView, "field 'chapter'");
        target.page = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.page, "field 'page'"), R.id.page, "field 'page'");
        target.number = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.number, "field 'number'"), R.id.number, "field 'number'");
        target.typeTv = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.type, "field 'typeTv'"), R.id.type, "field 'typeTv'");
        target.book_name = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.book_name, "field 'book_name'"), R.id.book_name, "field 'book_name'");
        target.content = (TaskWebRichView)finder.castView((View)finder.findRequiredView(source, R.id.contentTexView, "field 'content'"), R.id.contentTexView, "field 'content'");
        target.bottomLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'"), R.id.bottomLayout, "field 'bottomLayout'");
        target.explain = (TaskWebRichView)finder.castView((View)finder.findRequiredView(source, R.id.explainTextView, "field 'explain'"), R.id.explainTextView, "field 'explain'");
        target.explain_text = (AnswerScoreView)finder.castView((View)finder.findRequiredView(source, R.id.explain_text, "field 'explain_text'"), R.id.explain_text, "field 'explain_text'");
        target.explain_answer = (AnswerScoreView)finder.castView((View)finder.findRequiredView(source, R.id.explain_answer, "field 'explain_answer'"), R.id.explain_answer, "field 'explain_answer'");
        target.tv_jx = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_jx, "field 'tv_jx'"), R.id.tv_jx, "field 'tv_jx'");
        // v1 is declared as a plain View, so the looked-up view is stored without the castView
        // step.
        target.v1 = (View)finder.findRequiredView(source, R.id.v1, "field 'v1'");
        target.linear_score = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.linear_score, "field 'linear_score'"), R.id.linear_score, "field 'linear_score'");
        target.listV = (ListView)finder.castView((View)finder.findRequiredView(source, R.id.listV, "field 'listV'"), R.id.listV, "field 'listV'");
    }

    /**
     * Nulling each field means the fragment no longer references these views after unbinding.
     */
    public void unbind(T target) {
        target.chapter = null;
        target.page = null;
        target.number = null;
        target.typeTv = null;
        target.book_name = null;
        target.content = null;
        target.bottomLayout = null;
        target.explain = null;
        target.explain_text = null;
        target.explain_answer = null;
        target.tv_jx = null;
        target.v1 = null;
        target.linear_score = null;
        target.listV = null;
    }
}
