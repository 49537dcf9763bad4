/*
 * Binds the picture pager, the back button and the title text of ShowQuestionPictureActivity, and
 * links the back button to clickBack. Each view is looked up as required, so a missing id fails
 * when bind runs. unbind nulls the three fields but does not remove the click listener from the
 * button.
 */
package cn.melnetra.android.teacher.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class ShowQuestionPictureActivity$$ViewBinder<T extends ShowQuestionPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewer, "field 'viewer'");
    target.viewer = finder.castView(view, R.id.viewer, "field 'viewer'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'clickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores a click that comes right after another one, so a quick
    // double tap calls clickBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.titleCount, "field 'titleCount'");
    target.titleCount = finder.castView(view, R.id.titleCount, "field 'titleCount'");
  }

  @Override public void unbind(T target) {
    target.viewer = null;
    target.btnBack = null;
    target.titleCount = null;
  }
}
