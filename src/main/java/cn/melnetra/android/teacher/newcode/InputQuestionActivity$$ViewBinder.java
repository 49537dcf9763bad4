/*
 * Looks up the views of an InputQuestionActivity layout by id and stores them in that activity's
 * fields. The same lookup attaches click handlers to four of them. bind finds each required view
 * in source, casts it to the field's type, and for tv_manager, btn_delete, button and
 * btn_choose_count sets a listener that calls the matching activity method. unbind sets all eight
 * fields back to null. bind has to run before the activity reads these fields, and after unbind
 * any read of them gets null.
 */
package cn.melnetra.android.teacher.newcode;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class InputQuestionActivity$$ViewBinder<T extends InputQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method in the error ButterKnife raises when the id is
    // missing from source or the view has the wrong type, so a layout change shows up at bind time
    // rather than as a later null.
    view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_page_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_page_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.tv_manager, "field 'manager' and method 'manager'");
    target.manager = (TextView) finder.castView(view, R.id.tv_manager, "field 'manager'");
    // DebouncingOnClickListener ignores taps that arrive before the previous click has finished
    // dispatching, so a rapid double tap calls target.manager() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.manager();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'delete' and method 'delete'");
    target.delete = (Button) finder.castView(view, R.id.btn_delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.delete();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button, "field 'inPutButton' and method 'inputQuestion'");
    // The view under id button is stored as a TextView, so any TextView subclass in the layout
    // passes the cast.
    target.inPutButton = (TextView) finder.castView(view, R.id.button, "field 'inPutButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.inputQuestion();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_choose_count, "field 'chooseButton' and method 'goConfirm'");
    target.chooseButton = (Button) finder.castView(view, R.id.btn_choose_count, "field 'chooseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goConfirm();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views
    // themselves.
    target.emptyLayout = null;
    target.mRecyclerView = null;
    target.title = null;
    target.manager = null;
    target.delete = null;
    target.inPutButton = null;
    target.chooseButton = null;
    target.tvEmpty = null;
  }
}
