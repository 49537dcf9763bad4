/*
 * Saves and restores the fragment's scored-revision state through an Android Bundle with Icepick.
 * The six Serializable model objects and the current page index are each kept under their own
 * field-name key, so a recreated fragment can get them back.
 */
package cn.melnetra.android.teacher.revise;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.answer.AnswerReviseSubQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestion;
import cn.melnetra.android.common.model.entity.revise.ReviseTask;

import icepick.Injector;

public class MarkReviseFragment$$Icepick<T extends MarkReviseFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.revise.MarkReviseFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // Each value is cast back to the field's declared type, so the key must have been written by
    // save for the same field.
    target.detail = (ReviseDetail) H.getSerializable(state, "detail");
    target.question = (Question) H.getSerializable(state, "question");
    target.subQuestion = (SubQuestion) H.getSerializable(state, "subQuestion");
    target.task = (ReviseTask) H.getSerializable(state, "task");
    target.answerMark = (AnswerReviseSubQuestion) H.getSerializable(state, "answerMark");
    target.reviseQuestion = (ReviseQuestion) H.getSerializable(state, "reviseQuestion");
    target.currentIndex = H.getInt(state, "currentIndex");
    // The parent injector runs after this class's fields are filled.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent state is written first, before these keys are added to the same Bundle.
    super.save(target, state);
    H.putSerializable(state, "detail", target.detail);
    H.putSerializable(state, "question", target.question);
    H.putSerializable(state, "subQuestion", target.subQuestion);
    H.putSerializable(state, "task", target.task);
    H.putSerializable(state, "answerMark", target.answerMark);
    H.putSerializable(state, "reviseQuestion", target.reviseQuestion);
    H.putInt(state, "currentIndex", target.currentIndex);
  }
}
