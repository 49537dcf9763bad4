/*
 * Keeps the question screen's q path and currentTag across activity recreation. Each is stored as
 * a Serializable in the Bundle under a key prefixed by the helper's string. restore ignores a null
 * Bundle and sets the fields before delegating to the parent injector; save delegates first, then
 * writes both values.
 */
package cn.melnetra.android.teacher.common;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.common.model.entity.question.QuestionPath;

import icepick.Injector;

public class ShowQuestionActivity$$Icepick<T extends ShowQuestionActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.common.ShowQuestionActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.q = (QuestionPath) H.getSerializable(state, "q");
    target.currentTag = (Tag) H.getSerializable(state, "currentTag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "q", target.q);
    H.putSerializable(state, "currentTag", target.currentTag);
  }
}
