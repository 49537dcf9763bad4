/*
 * Saves and restores ReviseDetailActivity's question, loaded detail, student id, menu-state flags,
 * sub-question index and answer id through a Bundle with Icepick. Each field has its own key, so
 * the menu and the loaded detail survive recreation.
 */
package cn.melnetra.android.teacher.revise;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestion;

import icepick.Injector;

public class ReviseDetailActivity$$Icepick<T extends ReviseDetailActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.revise.ReviseDetailActivity$$Icepick.");
  /**
   * A null state returns early, so the field defaults stay in place, such as typeMark and typeSet
   * staying at TYPE_NONE.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.question = (ReviseQuestion) H.getSerializable(state, "question");
    target.reviseDetail = (ReviseDetail) H.getSerializable(state, "reviseDetail");
    // These int fields are read back as the values save stored for them.
    target.studentId = H.getInt(state, "studentId");
    target.typeMark = H.getInt(state, "typeMark");
    target.typeSet = H.getInt(state, "typeSet");
    target.index = H.getInt(state, "index");
    target.answerId = H.getInt(state, "answerId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent state goes in first, and then this class's seven fields.
    super.save(target, state);
    H.putSerializable(state, "question", target.question);
    H.putSerializable(state, "reviseDetail", target.reviseDetail);
    H.putInt(state, "studentId", target.studentId);
    H.putInt(state, "typeMark", target.typeMark);
    H.putInt(state, "typeSet", target.typeSet);
    H.putInt(state, "index", target.index);
    H.putInt(state, "answerId", target.answerId);
  }
}
