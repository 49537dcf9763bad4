/*
 * Looks up each view the task collection screen needs by resource id in the given source, casts it
 * to the field's widget type where needed, and stores it on the target activity. unbind clears the
 * same sixteen fields. bind has to run before the activity touches any of these fields, because
 * they stay null until it does; the activity's initView dereferences several of them directly.
 */
package cn.melnetra.android.teacher.reconstruct.collect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

// CHECKSTYLE:OFF
public class TaskCollectActivity$$ViewBinder<T extends cn.melnetra.android.teacher.reconstruct.collect.activity.TaskCollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. The quoted field label is the text ButterKnife puts in the error it
   * raises when a view with that id is absent or has the wrong type, so a layout change surfaces
   * here rather than as a later null pointer.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_start, "field 'btn_start'");
    target.btn_start = (Button) finder.castView(view, R.id.btn_start, "field 'btn_start'");
    view = (View) finder.findRequiredView(source, R.id.img_task_photo, "field 'imgTaskPhoto'");
    target.imgTaskPhoto = (ImageView) finder.castView(view, R.id.img_task_photo, "field 'imgTaskPhoto'");
    // collect_permission and collect_student are stored as plain View with no cast, so the layout
    // may use any view type for these two ids. The field collect_student is bound from the id
    // no_collect_student, not from an id matching its name.
    view = (View) finder.findRequiredView(source, R.id.collect_permission, "field 'collect_permission'");
    target.collect_permission = view;
    view = (View) finder.findRequiredView(source, R.id.no_collect_student, "field 'collect_student'");
    target.collect_student = view;
    view = (View) finder.findRequiredView(source, R.id.layout_identify, "field 'mLayoutIdentify'");
    target.mLayoutIdentify = view;
    view = (View) finder.findRequiredView(source, R.id.tv_local_sum, "field 'mTvLocalSum'");
    target.mTvLocalSum = (TextView) finder.castView(view, R.id.tv_local_sum, "field 'mTvLocalSum'");
    view = (View) finder.findRequiredView(source, R.id.img_collect_bg, "field 'mImgCollectBg'");
    target.mImgCollectBg = (ImageView) finder.castView(view, R.id.img_collect_bg, "field 'mImgCollectBg'");
    view = (View) finder.findRequiredView(source, R.id.img_local, "field 'mImgLocal'");
    target.mImgLocal = (ImageView) finder.castView(view, R.id.img_local, "field 'mImgLocal'");
    view = (View) finder.findRequiredView(source, R.id.img_identify, "field 'mImgIdentify'");
    target.mImgIdentify = (ImageView) finder.castView(view, R.id.img_identify, "field 'mImgIdentify'");
    view = (View) finder.findRequiredView(source, R.id.rll_title, "field 'mRelateTitle'");
    target.mRelateTitle = (RelativeLayout) finder.castView(view, R.id.rll_title, "field 'mRelateTitle'");
    // The RecyclerView bound here is the one whose adapter and layout manager the activity
    // attaches lazily when the answer list is first shown.
    view = (View) finder.findRequiredView(source, R.id.recycleview_answers, "field 'mRecycleViewAnswers'");
    target.mRecycleViewAnswers = (RecyclerView) finder.castView(view, R.id.recycleview_answers, "field 'mRecycleViewAnswers'");
    view = (View) finder.findRequiredView(source, R.id.img_success, "field 'mImgSuccess'");
    target.mImgSuccess = (ImageView) finder.castView(view, R.id.img_success, "field 'mImgSuccess'");
    view = (View) finder.findRequiredView(source, R.id.img_anim, "field 'mImgAnim'");
    target.mImgAnim = (ImageView) finder.castView(view, R.id.img_anim, "field 'mImgAnim'");
    view = (View) finder.findRequiredView(source, R.id.tv_stu, "field 'mTvStudent'");
    target.mTvStudent = (TextView) finder.castView(view, R.id.tv_stu, "field 'mTvStudent'");
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    // The swipe layout drives manual refresh. The activity sets its colours and listener in
    // initView, so this binding must already be done by then.
    view = (View) finder.findRequiredView(source, R.id.swip_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swip_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views. Any use of
   * these fields after unbind throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btn_start = null;
    target.imgTaskPhoto = null;
    target.collect_permission = null;
    target.collect_student = null;
    target.mLayoutIdentify = null;
    target.mTvLocalSum = null;
    target.mImgCollectBg = null;
    target.mImgLocal = null;
    target.mImgIdentify = null;
    target.mRelateTitle = null;
    target.mRecycleViewAnswers = null;
    target.mImgSuccess = null;
    target.mImgAnim = null;
    target.mTvStudent = null;
    target.mTvStatus = null;
    target.refreshLayout = null;
  }
}
