/*
 * Wires the views of a ReviseDetailFragment to its annotated fields: bind looks up each view by
 * resource id in the given source and casts it to the field's declared type, and unbind clears the
 * same fields. ButterKnife reaches this class by its name when the fragment is bound. bind must
 * therefore run after the layout exists and before any field is read, and unbind belongs after the
 * view hierarchy is gone.
 */
package cn.melnetra.android.teacher.revise;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;

public class ReviseDetailFragment$$ViewBinder<T extends cn.melnetra.android.teacher.revise.ReviseDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chapterTexView, "field 'chapterTexView'");
    target.chapterTexView = finder.castView(view, R.id.chapterTexView, "field 'chapterTexView'");
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'contentTexView'");
    target.contentTexView = finder.castView(view, R.id.contentTexView, "field 'contentTexView'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explainTextView'");
    target.explainTextView = finder.castView(view, R.id.explainTextView, "field 'explainTextView'");
    view = finder.findRequiredView(source, R.id.taskName, "field 'taskName'");
    target.taskName = finder.castView(view, R.id.taskName, "field 'taskName'");
    view = finder.findRequiredView(source, R.id.taskMarkScore, "field 'taskMarkScore'");
    target.taskMarkScore = finder.castView(view, R.id.taskMarkScore, "field 'taskMarkScore'");
    view = finder.findRequiredView(source, R.id.reviseImageRecyclerView, "field 'reviseImageRecyclerView'");
    target.reviseImageRecyclerView = finder.castView(view, R.id.reviseImageRecyclerView, "field 'reviseImageRecyclerView'");
    view = finder.findRequiredView(source, R.id.reviseTextView, "field 'reviseTextView'");
    target.reviseTextView = finder.castView(view, R.id.reviseTextView, "field 'reviseTextView'");
    view = finder.findRequiredView(source, R.id.reviseLayout, "field 'reviseLayout'");
    target.reviseLayout = finder.castView(view, R.id.reviseLayout, "field 'reviseLayout'");
    view = finder.findRequiredView(source, R.id.imageRecyclerView, "field 'imageRecyclerView'");
    target.imageRecyclerView = finder.castView(view, R.id.imageRecyclerView, "field 'imageRecyclerView'");
    view = finder.findRequiredView(source, R.id.answerTextView, "field 'answerTextView'");
    target.answerTextView = finder.castView(view, R.id.answerTextView, "field 'answerTextView'");
    view = finder.findRequiredView(source, R.id.audioRecyclerView, "field 'audioRecyclerView'");
    target.audioRecyclerView = finder.castView(view, R.id.audioRecyclerView, "field 'audioRecyclerView'");
    view = finder.findRequiredView(source, R.id.commentTextView, "field 'commentTextView'");
    target.commentTextView = finder.castView(view, R.id.commentTextView, "field 'commentTextView'");
    view = finder.findRequiredView(source, R.id.markLayout, "field 'markLayout'");
    target.markLayout = finder.castView(view, R.id.markLayout, "field 'markLayout'");
    view = finder.findRequiredView(source, R.id.reviseMarkScore, "field 'reviseMarkScore'");
    target.reviseMarkScore = finder.castView(view, R.id.reviseMarkScore, "field 'reviseMarkScore'");
    view = finder.findRequiredView(source, R.id.reviseButton, "field 'reviseButton'");
    target.reviseButton = finder.castView(view, R.id.reviseButton, "field 'reviseButton'");
  }

  @Override
  public void unbind(T target) {
    // Sets to null each of the fields bind assigned, so the fragment stops holding views of a
    // destroyed hierarchy; any code that reads these fields after unbind sees null.
    target.chapterTexView = null;
    target.contentTexView = null;
    target.explainTextView = null;
    target.taskName = null;
    target.taskMarkScore = null;
    target.reviseImageRecyclerView = null;
    target.reviseTextView = null;
    target.reviseLayout = null;
    target.imageRecyclerView = null;
    target.answerTextView = null;
    target.audioRecyclerView = null;
    target.commentTextView = null;
    target.markLayout = null;
    target.reviseMarkScore = null;
    target.reviseButton = null;
  }
}
