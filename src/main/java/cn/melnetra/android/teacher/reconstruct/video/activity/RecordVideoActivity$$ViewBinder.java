/*
 * Finds the title input, its character counter, the catalog label and the catalog selector in the
 * given source for the recording screen, and clears those fields on unbind.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class RecordVideoActivity$$ViewBinder<T extends RecordVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        
        // The field mEdtOpinion is bound from the view with id mEditTextOpinion. findRequiredView
        // fails if that id is missing.
        target.mEdtOpinion = finder.castView((View) finder.findRequiredView(source, R.id.mEditTextOpinion, "field 'mEdtOpinion'"), R.id.mEditTextOpinion, "field 'mEdtOpinion'");
        target.tv_sum = finder.castView((View) finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'"), R.id.tv_sum, "field 'tv_sum'");
        target.tv_catalogName = finder.castView((View) finder.findRequiredView(source, R.id.tv_catalogName, "field 'tv_catalogName'"), R.id.tv_catalogName, "field 'tv_catalogName'");
        // select_layout is the row whose clicks open the catalog picker.
        target.select_layout = finder.castView((View) finder.findRequiredView(source, R.id.select_layout, "field 'select_layout'"), R.id.select_layout, "field 'select_layout'");

    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field lets the views be released after unbind.
        target.mEdtOpinion = null;
        target.tv_sum = null;
        target.tv_catalogName = null;
        target.select_layout = null;
    }
}
