/*
 * Binds seven view fields of ObjectiveMarkFragment2 to their layout ids and clears them again,
 * using ButterKnife's Finder. bind looks up each id in the source and then casts the view to the
 * field's declared type. unbind sets the same seven fields back to null, so the fragment holds no
 * view references afterwards.
 */
package cn.melnetra.android.teacher.fragment;

import android.view.View;

public class ObjectiveMarkFragment2$$ViewBinder<T extends cn.melnetra.android.teacher.fragment.ObjectiveMarkFragment2> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id is looked up with findRequiredView, so a layout that lacks any one of them
        // fails at bind time. The quoted field name is the label used in that failure message.
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.tv_question_page, "field 'page'");
        target.page = finder.castView(view, cn.melnetra.android.teacher.R.id.tv_question_page, "field 'page'");
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.tv_question_number, "field 'number'");
        target.number = finder.castView(view, cn.melnetra.android.teacher.R.id.tv_question_number, "field 'number'");
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.tv_question_type, "field 'typeTv'");
        target.typeTv = finder.castView(view, cn.melnetra.android.teacher.R.id.tv_question_type, "field 'typeTv'");
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.tv_book_name, "field 'book_name'");
        target.book_name = finder.castView(view, cn.melnetra.android.teacher.R.id.tv_book_name, "field 'book_name'");
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.contentTexView, "field 'content'");
        target.content = finder.castView(view, cn.melnetra.android.teacher.R.id.contentTexView, "field 'content'");
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.explain_text, "field 'explain_text'");
        target.explain_text = finder.castView(view, cn.melnetra.android.teacher.R.id.explain_text, "field 'explain_text'");
        view = finder.findRequiredView(source, cn.melnetra.android.teacher.R.id.listview, "field 'listV'");
        target.listV = finder.castView(view, cn.melnetra.android.teacher.R.id.listview, "field 'listV'");
    }

    /**
     * This must clear exactly the fields that bind sets, so a field added in bind needs a matching
     * line here.
     */
    @Override public void unbind(T target) {
        target.page = null;
        target.number = null;
        target.typeTv = null;
        target.book_name = null;
        target.content = null;
        target.explain_text = null;
        target.listV = null;
    }
}
