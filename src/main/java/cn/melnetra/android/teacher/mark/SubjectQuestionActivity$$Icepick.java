/*
 * Saves and restores the activity's five @State fields (question id, sub-question index, question,
 * sub-question and homework) in a Bundle, using the field names as keys. The helper is built with
 * this class's qualified name. save lets the parent injector write first, then adds these values.
 * restore reads them back, casting the serializable ones to their field types, and then calls the
 * parent.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.question.QuestionPath;

import icepick.Injector;

public class SubjectQuestionActivity$$Icepick<T extends SubjectQuestionActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.mark.SubjectQuestionActivity$$Icepick.");
  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the fields keep the values onCreate set.
    if (state == null) return;
    target.questionId = H.getInt(state, "questionId");
    target.questionIndex = H.getInt(state, "questionIndex");
    target.question = (QuestionPath) H.getSerializable(state, "question");
    target.subQuestion = (SubQuestion) H.getSerializable(state, "subQuestion");
    target.teacherHomework = (TeacherHomework) H.getSerializable(state, "teacherHomework");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "questionId", target.questionId);
    H.putInt(state, "questionIndex", target.questionIndex);
    H.putSerializable(state, "question", target.question);
    H.putSerializable(state, "subQuestion", target.subQuestion);
    H.putSerializable(state, "teacherHomework", target.teacherHomework);
  }
}
