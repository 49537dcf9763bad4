/*
 * ButterKnife ViewBinder for DecorateHomeWorkActivity: bind looks up four required views in source
 * and casts each into the matching field of the target, and unbind sets the same four fields back
 * to null.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class DecorateHomeWorkActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.task.ui.DecorateHomeWorkActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted field name when its view id is missing from the
        // layout.
        target.imgSynchronous = finder.castView((View) finder.findRequiredView(source, R.id.img_synchronous, "field 'imgSynchronous'"), R.id.img_synchronous, "field 'imgSynchronous'");
        target.imgWrongTopic = finder.castView((View) finder.findRequiredView(source, R.id.img_wrong_topic, "field 'imgWrongTopic'"), R.id.img_wrong_topic, "field 'imgWrongTopic'");
        target.imgMyQuestion = finder.castView((View) finder.findRequiredView(source, R.id.img_my_question, "field 'imgMyQuestion'"), R.id.img_my_question, "field 'imgMyQuestion'");
        target.imgOral = finder.castView((View) finder.findRequiredView(source, R.id.img_oral, "field 'imgOral'"), R.id.img_oral, "field 'imgOral'");
    }

    @Override
    public void unbind(T target) {
        target.imgSynchronous = null;
        target.imgWrongTopic = null;
        target.imgMyQuestion = null;
        target.imgOral = null;
    }
}
