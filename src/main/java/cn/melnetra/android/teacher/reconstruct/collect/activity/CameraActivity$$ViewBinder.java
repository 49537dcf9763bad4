/*
 * Connects the nine annotated view fields of a CameraActivity to views found under their layout
 * ids, through ButterKnife's ViewBinder contract. bind looks up each id in the given source, casts
 * the view to the field's type and stores it on the target. unbind clears the same nine fields.
 * The two methods must stay in step with each other and with the @Bind fields of the activity.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class CameraActivity$$ViewBinder<T extends CameraActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView ends binding with an error when the id is absent, and castView does the
        // same when the view has another type. The quoted field text names the field in that
        // error.
        target.preview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.camera_preview, "field 'preview'"), R.id.camera_preview, "field 'preview'");
        target.img_take_picture = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_take_picture, "field 'img_take_picture'"), R.id.img_take_picture, "field 'img_take_picture'");
        target.ll_finish = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_finish, "field 'll_finish'"), R.id.ll_finish, "field 'll_finish'");
        target.img_temporary_picture = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_temporary_picture, "field 'img_temporary_picture'"), R.id.img_temporary_picture, "field 'img_temporary_picture'");
        target.tv_ok = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'"), R.id.tv_ok, "field 'tv_ok'");
        target.tvSumPictures = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sum_pictures, "field 'tvSumPictures'"), R.id.tv_sum_pictures, "field 'tvSumPictures'");
        target.img_delete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_delete, "field 'img_delete'"), R.id.img_delete, "field 'img_delete'");
        target.fl_dispath_gone = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_dispath_gone, "field 'fl_dispath_gone'"), R.id.fl_dispath_gone, "field 'fl_dispath_gone'");
        target.ll_dispath_gone = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_dispath_gone, "field 'll_dispath_gone'"), R.id.ll_dispath_gone, "field 'll_dispath_gone'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field releases the view references, so the activity no longer holds its
        // layout after unbinding. Any field added to bind needs a matching line here.
        target.preview = null;
        target.img_take_picture = null;
        target.ll_finish = null;
        target.img_temporary_picture = null;
        target.tv_ok = null;
        target.tvSumPictures = null;
        target.img_delete = null;
        target.fl_dispath_gone = null;
        target.ll_dispath_gone = null;
    }
}
