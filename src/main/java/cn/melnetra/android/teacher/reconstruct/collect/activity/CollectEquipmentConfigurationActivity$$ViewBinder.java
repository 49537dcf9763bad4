/*
 * Connects the four annotated view fields of a CollectEquipmentConfigurationActivity to their
 * layout ids through ButterKnife. bind finds each view in the source, casts it to the field's type
 * and assigns it, and unbind clears the same four fields.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.NoScrollViewPager;
import cn.melnetra.android.teacher.R;

public class CollectEquipmentConfigurationActivity$$ViewBinder<T extends CollectEquipmentConfigurationActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mImgWifiConnect = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_wifi_connect, "field 'mImgWifiConnect'"), R.id.img_wifi_connect, "field 'mImgWifiConnect'");
        target.mSeekbarConnect = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seekbar_connect, "field 'mSeekbarConnect'"), R.id.seekbar_connect, "field 'mSeekbarConnect'");
        // A missing id, or a view of another type (for example a viewpager that is not a
        // NoScrollViewPager), ends binding with an error naming the quoted field.
        target.mViewPager = (NoScrollViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
        target.llConnectProgress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_connect_progress, "field 'llConnectProgress'"), R.id.ll_connect_progress, "field 'llConnectProgress'");
    }

    @Override
    public void unbind(T target) {
        target.mImgWifiConnect = null;
        target.mSeekbarConnect = null;
        target.mViewPager = null;
        target.llConnectProgress = null;
    }
}
