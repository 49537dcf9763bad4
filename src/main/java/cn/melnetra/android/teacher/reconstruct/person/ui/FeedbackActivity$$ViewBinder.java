/*
 * Binds the feedback screen's eight views to fields of the activity. bind looks up each view by
 * its layout id in source through the finder and casts it to the field's type. It then stores the
 * view on target, so it must run after the layout exists and before the activity reads those
 * fields. unbind sets the same eight fields back to null, ending the target's hold on the views.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;

public class FeedbackActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.person.ui.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, rather than leaving a null
        // field; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.recyclerView_image, "field 'mRecyclerView'");
        // castView converts the found view to the declared field type, here the RecyclerView that
        // shows the attached images.
        target.mRecyclerView = finder.castView(view, R.id.recyclerView_image, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.mEditTextOpinion, "field 'mEditTextOpinion'");
        target.mEditTextOpinion = finder.castView(view, R.id.mEditTextOpinion, "field 'mEditTextOpinion'");
        view = finder.findRequiredView(source, R.id.mEditTextPhone, "field 'mEditTextPhone'");
        target.mEditTextPhone = finder.castView(view, R.id.mEditTextPhone, "field 'mEditTextPhone'");
        view = finder.findRequiredView(source, R.id.tvLimitedNumber, "field 'tvLimitedNumber'");
        target.tvLimitedNumber = finder.castView(view, R.id.tvLimitedNumber, "field 'tvLimitedNumber'");
        view = finder.findRequiredView(source, R.id.tvImgGraphics, "field 'tvImgGraphics'");
        target.tvImgGraphics = finder.castView(view, R.id.tvImgGraphics, "field 'tvImgGraphics'");
        view = finder.findRequiredView(source, R.id.tvCommit, "field 'tvCommit'");
        target.tvCommit = finder.castView(view, R.id.tvCommit, "field 'tvCommit'");
        view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.linearEdittext, "field 'linearEdittext'");
        target.linearEdittext = finder.castView(view, R.id.linearEdittext, "field 'linearEdittext'");
    }

    /**
     * Clears exactly the fields that bind set, so a field added to bind should also be nulled
     * here.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mEditTextOpinion = null;
        target.mEditTextPhone = null;
        target.tvLimitedNumber = null;
        target.tvImgGraphics = null;
        target.tvCommit = null;
        target.mainLayout = null;
        target.linearEdittext = null;
    }
}
