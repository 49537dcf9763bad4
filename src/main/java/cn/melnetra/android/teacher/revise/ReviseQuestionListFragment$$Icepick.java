/*
 * Writes the fragment's subject, type and studentId fields into a Bundle on save and reads them
 * back on restore, each under a key equal to its field name.
 */
package cn.melnetra.android.teacher.revise;

import android.os.Bundle;

import icepick.Injector;

public class ReviseQuestionListFragment$$Icepick<T extends ReviseQuestionListFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.revise.ReviseQuestionListFragment$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves all three fields unchanged and also skips the superclass restore.
    if (state == null) {
      return;
    }
    target.subject = H.getString(state, "subject");
    target.type = H.getInt(state, "type");
    target.studentId = H.getInt(state, "studentId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "subject", target.subject);
    H.putInt(state, "type", target.type);
    H.putInt(state, "studentId", target.studentId);
  }
}
