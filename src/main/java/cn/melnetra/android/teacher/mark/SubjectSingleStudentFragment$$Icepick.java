/*
 * Saves the fragment's currentIndex into a Bundle and reads it back on restore, letting the parent
 * injector handle any inherited state.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;

import icepick.Injector;

public class SubjectSingleStudentFragment$$Icepick<T extends SubjectSingleStudentFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.mark.SubjectSingleStudentFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means no saved state, so nothing is restored.
    if (state == null) return;
    target.currentIndex = H.getInt(state, "currentIndex");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "currentIndex", target.currentIndex);
  }
}
