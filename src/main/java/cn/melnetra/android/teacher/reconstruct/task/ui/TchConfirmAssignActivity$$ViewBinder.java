/*
 * Connects each view of the assignment-confirmation layout to its field on the activity, and
 * attaches click handlers for seven of those views. bind looks up each view by resource id through
 * the Finder, casts it to the field's type, stores it on the target, and for clickable views sets
 * a listener that calls the matching activity method. unbind clears the same fields. bind must run
 * before the activity reads any of these fields, because none of them is set anywhere else.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class TchConfirmAssignActivity$$ViewBinder<T extends TchConfirmAssignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids makes ButterKnife
   * throw instead of leaving a field null. The quoted string names the field and method, and
   * ButterKnife uses it in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleEdt, "field 'title'");
    target.title = finder.castView(view, R.id.titleEdt, "field 'title'");
    view = finder.findRequiredView(source, R.id.expandle_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandle_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.submitTimeBegin, "field 'begin' and method 'selectTimeBegin'");
    target.begin = finder.castView(view, R.id.submitTimeBegin, "field 'begin'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap opens the date picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectTimeBegin();
      }
    });
    view = finder.findRequiredView(source, R.id.submitTime, "field 'end' and method 'selectTime'");
    target.end = finder.castView(view, R.id.submitTime, "field 'end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mode_online, "field 'textOnline' and method 'chooseOnline'");
    target.textOnline = finder.castView(view, R.id.tv_mode_online, "field 'textOnline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseOnline();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mode_offline, "field 'textOffline' and method 'chooseOffline'");
    target.textOffline = finder.castView(view, R.id.tv_mode_offline, "field 'textOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseOffline();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Homework_Statistics, "field 'tv_Homework_Statistics' and method 'chooseOnStatisics'");
    target.tv_Homework_Statistics = finder.castView(view, R.id.tv_Homework_Statistics, "field 'tv_Homework_Statistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseOnStatisics();
      }
    });
    view = finder.findRequiredView(source, R.id.commit_layout, "field 'commit_layout'");
    target.commit_layout = finder.castView(view, R.id.commit_layout, "field 'commit_layout'");
    view = finder.findRequiredView(source, R.id.linear_work_model, "field 'linear_work_model'");
    target.linear_work_model = finder.castView(view, R.id.linear_work_model, "field 'linear_work_model'");
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'iv_switch'");
    target.iv_switch = finder.castView(view, R.id.iv_switch, "field 'iv_switch'");
    view = finder.findRequiredView(source, R.id.tv_oral_time, "field 'tvOralTime'");
    target.tvOralTime = finder.castView(view, R.id.tv_oral_time, "field 'tvOralTime'");
    view = finder.findRequiredView(source, R.id.oral_time_long, "field 'oral_time_long' and method 'oralTime'");
    target.oral_time_long = finder.castView(view, R.id.oral_time_long, "field 'oral_time_long'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.oralTime();
      }
    });
    view = finder.findRequiredView(source, R.id.oral_timelimit, "field 'oral_timelimit'");
    target.oral_timelimit = finder.castView(view, R.id.oral_timelimit, "field 'oral_timelimit'");
    view = finder.findRequiredView(source, R.id.v1_time, "field 'v1_time'");
    // v1_time, v1_time_long and vAssignPoints are declared as plain View, so the view found is
    // stored without a cast.
    target.v1_time = view;
    view = finder.findRequiredView(source, R.id.v1_time_long, "field 'v1_time_long'");
    target.v1_time_long = view;
    view = finder.findRequiredView(source, R.id.rl_assign_points, "field 'rlAssignPoints'");
    target.rlAssignPoints = finder.castView(view, R.id.rl_assign_points, "field 'rlAssignPoints'");
    view = finder.findRequiredView(source, R.id.switch_assign_points, "field 'switchAssignPoints'");
    target.switchAssignPoints = finder.castView(view, R.id.switch_assign_points, "field 'switchAssignPoints'");
    view = finder.findRequiredView(source, R.id.v_assign_points, "field 'vAssignPoints'");
    target.vAssignPoints = view;
    view = finder.findRequiredView(source, R.id.rl_set_score, "field 'rlSetScore'");
    target.rlSetScore = finder.castView(view, R.id.rl_set_score, "field 'rlSetScore'");
    view = finder.findRequiredView(source, R.id.tv_set_score, "field 'tvSetScore'");
    target.tvSetScore = finder.castView(view, R.id.tv_set_score, "field 'tvSetScore'");
    // tv_modle gets a click handler but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_modle, "method 'modleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.modleClick();
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds these views after unbinding.
   * The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mListView = null;
    target.begin = null;
    target.end = null;
    target.textOnline = null;
    target.textOffline = null;
    target.tv_Homework_Statistics = null;
    target.commit_layout = null;
    target.linear_work_model = null;
    target.iv_switch = null;
    target.tvOralTime = null;
    target.oral_time_long = null;
    target.oral_timelimit = null;
    target.v1_time = null;
    target.v1_time_long = null;
    target.rlAssignPoints = null;
    target.switchAssignPoints = null;
    target.vAssignPoints = null;
    target.rlSetScore = null;
    target.tvSetScore = null;
  }
}
