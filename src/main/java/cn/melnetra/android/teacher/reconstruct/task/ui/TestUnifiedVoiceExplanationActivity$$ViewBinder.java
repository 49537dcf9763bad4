/*
 * Binds the activity's view fields to the views in its inflated layout, and clears them again.
 * bind looks up each required view by id through the finder, casts it to the field's type and
 * stores it on the target. A view that cannot be found or cast makes bind fail with an exception
 * naming the field. unbind sets the same nine fields back to null, so the activity must not touch
 * them after unbinding.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.audio.AudioRecorderButton;
import cn.melnetra.android.common.ui.NoScrollViewPager;
import cn.melnetra.android.teacher.R;

public class TestUnifiedVoiceExplanationActivity$$ViewBinder<T extends TestUnifiedVoiceExplanationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.button_speak, "field 'speakButton'");
    target.speakButton = (AudioRecorderButton) finder.castView(view, R.id.button_speak, "field 'speakButton'");
    // The description names both the field and the click method, because this one view fills the
    // field and also carries the click listener.
    view = finder.findRequiredView(source, R.id.tv_player, "field 'tvPlayer' and method 'taskPlayer'");
    target.tvPlayer = (TextView) finder.castView(view, R.id.tv_player, "field 'tvPlayer'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap runs taskPlayer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.taskPlayer();
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.rightDrwaer, "field 'rightDrwaer'");
    target.rightDrwaer = (LinearLayout) finder.castView(view, R.id.rightDrwaer, "field 'rightDrwaer'");
    view = finder.findRequiredView(source, R.id.listV, "field 'lisview'");
    target.lisview = (ListView) finder.castView(view, R.id.listV, "field 'lisview'");
    view = finder.findRequiredView(source, R.id.ll_explan, "field 'll_explan'");
    target.ll_explan = (LinearLayout) finder.castView(view, R.id.ll_explan, "field 'll_explan'");
    view = finder.findRequiredView(source, R.id.ll_content_state, "field 'llContentState'");
    target.llContentState = (LinearLayout) finder.castView(view, R.id.ll_content_state, "field 'llContentState'");
    view = finder.findRequiredView(source, R.id.tv_disconnect, "field 'tvDisconnect'");
    target.tvDisconnect = (TextView) finder.castView(view, R.id.tv_disconnect, "field 'tvDisconnect'");
  }

  /**
   * Only the field references are dropped. The click listener set in bind stays on the tv_player
   * view itself.
   */
  @Override public void unbind(T target) {
    target.viewpager = null;
    target.speakButton = null;
    target.tvPlayer = null;
    target.drawerLayout = null;
    target.rightDrwaer = null;
    target.lisview = null;
    target.ll_explan = null;
    target.llContentState = null;
    target.tvDisconnect = null;
  }
}
