/*
 * Connects the confirm activity's view fields and click handlers to the views of its inflated
 * layout, and clears those fields again. `bind` looks up each required view by id through the
 * `Finder`, casts it into the matching field of the target and, for five of them, attaches a
 * `DebouncingOnClickListener` that calls the target's handler method. `titleEdt` and
 * `expandle_listview` only get their fields. `unbind` nulls the same seven fields, so it is meant
 * to follow a `bind` on the same target.
 */
package cn.melnetra.android.teacher.assign;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import me.drakeet.library.UIButton;

public class MakeConfirmActivity$$ViewBinder<T extends MakeConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout lacking any of these ids fails here instead of
   * leaving a null field. The string passed along names the field and method only for that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submitTime, "field 'submitTime' and method 'selectTime'");
    target.submitTime = finder.castView(view, R.id.submitTime, "field 'submitTime'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on, for example, the
    // assign button runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mode_online, "field 'chooseOnline' and method 'chooseOnline'");
    target.chooseOnline = finder.castView(view, R.id.tv_mode_online, "field 'chooseOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseOnline();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mode_offline, "field 'chooseOffline' and method 'chooseOffline'");
    target.chooseOffline = finder.castView(view, R.id.tv_mode_offline, "field 'chooseOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseOffline();
      }
    });
    view = finder.findRequiredView(source, R.id.submitTimeBegin, "field 'submitTimeBegin' and method 'selectTimeBegin'");
    target.submitTimeBegin = finder.castView(view, R.id.submitTimeBegin, "field 'submitTimeBegin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectTimeBegin();
      }
    });
    view = finder.findRequiredView(source, R.id.makeAssignButton, "field 'makeAssignButton' and method 'assignHomework'");
    target.makeAssignButton = finder.castView(view, R.id.makeAssignButton, "field 'makeAssignButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.assignHomework();
      }
    });
    // These two views get no click handler: the title is read at submit time, and the expandable
    // list installs its own listeners in the activity's `onCreate`.
    view = finder.findRequiredView(source, R.id.titleEdt, "field 'titleEdt'");
    target.titleEdt = finder.castView(view, R.id.titleEdt, "field 'titleEdt'");
    view = finder.findRequiredView(source, R.id.expandle_listview, "field 'expandle_listview'");
    target.expandle_listview = finder.castView(view, R.id.expandle_listview, "field 'expandle_listview'");
  }

  /**
   * Releases the view references so the finished activity no longer holds its views; the listeners
   * set in `bind` stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.submitTime = null;
    target.chooseOnline = null;
    target.chooseOffline = null;
    target.submitTimeBegin = null;
    target.makeAssignButton = null;
    target.titleEdt = null;
    target.expandle_listview = null;
  }
}
