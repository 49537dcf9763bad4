/*
 * Connects the three RelativeLayout option rows of a CollectModeSelectedActivity to their layout
 * ids with ButterKnife. bind finds, casts and assigns each one, and unbind clears the same three
 * fields. A missing id, or a view that is not a RelativeLayout, ends binding with an error naming
 * the quoted field.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class CollectModeSelectedActivity$$ViewBinder<T extends CollectModeSelectedActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTextAcquisitionSuite = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_acquisition_suite, "field 'mTextAcquisitionSuite'"), R.id.tv_acquisition_suite, "field 'mTextAcquisitionSuite'");
        target.mTextBonZi = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_bonzi, "field 'mTextBonZi'"), R.id.tv_bonzi, "field 'mTextBonZi'");
        target.mTextDeskLamp = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_desk_lamp, "field 'mTextDeskLamp'"), R.id.tv_desk_lamp, "field 'mTextDeskLamp'");
    }

    @Override
    public void unbind(T target) {
        target.mTextAcquisitionSuite = null;
        target.mTextBonZi = null;
        target.mTextDeskLamp = null;
    }
}
