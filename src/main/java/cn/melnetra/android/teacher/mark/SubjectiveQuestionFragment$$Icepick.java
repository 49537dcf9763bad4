/*
 * Saves and restores the fragment's six state fields through a Bundle. save writes them after the
 * superclass binder has written its own, and restore reads them back under the same keys before
 * handing the bundle to the superclass. Key names must match in both methods, or the restored
 * fields come back as zero or null.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.answer.Mark;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;

import icepick.Injector;

// Generated code from Icepick. Do not modify!
public class SubjectiveQuestionFragment$$Icepick<T extends cn.melnetra.android.teacher.mark.SubjectiveQuestionFragment> extends Injector.Object<T> {
  /**
   * Built with the binder's qualified name plus a dot, which the helper uses as the base for every
   * key it reads or writes.
   */
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.mark.SubjectiveQuestionFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep their current values.
    if (state == null) return;
    target.mark = (StudentAnswerAndMark) H.getSerializable(state, "mark");
    target.position = H.getInt(state, "position");
    target.currentIndex = H.getInt(state, "currentIndex");
    target.localMark = (Mark) H.getSerializable(state, "localMark");
    target.answerId = H.getInt(state, "answerId");
    target.index = H.getInt(state, "index");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mark", target.mark);
    H.putInt(state, "position", target.position);
    H.putInt(state, "currentIndex", target.currentIndex);
    H.putSerializable(state, "localMark", target.localMark);
    H.putInt(state, "answerId", target.answerId);
    H.putInt(state, "index", target.index);
  }
}
