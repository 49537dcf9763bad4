/*
 * Copies the questions, addedSources and count fields of AssignCartFragment into a Bundle and
 * back, using keys made by the helper from the class-name prefix.
 */
package cn.melnetra.android.teacher.assign;

import android.os.Bundle;

import icepick.Injector;

import java.util.ArrayList;

public class AssignCartFragment$$Icepick<T extends AssignCartFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.assign.AssignCartFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep their initial values and the
    // superclass restore is skipped as well.
    if (state == null) return;
    target.questions = (ArrayList<cn.melnetra.android.common.model.entity.question.QuestionPath>) H.getSerializable(state, "questions");
    target.addedSources = H.getStringArrayList(state, "addedSources");
    target.count = H.getInt(state, "count");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "questions", target.questions);
    H.putStringArrayList(state, "addedSources", target.addedSources);
    H.putInt(state, "count", target.count);
  }
}
