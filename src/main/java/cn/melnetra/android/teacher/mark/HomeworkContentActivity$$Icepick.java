/*
 * Saves the activity's taskId and teacherHomework fields into a Bundle and reads them back through
 * the shared helper H, so both survive the activity being recreated.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;

import icepick.Injector;

public class HomeworkContentActivity$$Icepick<T extends cn.melnetra.android.teacher.mark.HomeworkContentActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.mark.HomeworkContentActivity$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves both fields untouched; otherwise the fields are filled first and the
    // parent restore runs after them.
    if (state == null) return;
    target.taskId = H.getInt(state, "taskId");
    // The cast holds because save writes this same TeacherHomework field under the same key.
    target.teacherHomework = (cn.melnetra.android.teacher.mark.TeacherHomework) H.getSerializable(state, "teacherHomework");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "taskId", target.taskId);
    H.putSerializable(state, "teacherHomework", target.teacherHomework);
  }
}
