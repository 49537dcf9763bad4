/*
 * Saves the fragment's nextSerial into a Bundle and reads it back on restore, each time chaining
 * to the superclass; restore returns at once on a null bundle.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;

import icepick.Injector;

public class SubjectQuestionGoNextFragment$$Icepick<T extends cn.melnetra.android.teacher.mark.SubjectQuestionGoNextFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.mark.SubjectQuestionGoNextFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.nextSerial = H.getInt(state, "nextSerial");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "nextSerial", target.nextSerial);
  }

}
