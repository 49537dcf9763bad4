/*
 * Copies the activity's three saved strings (typeText, singleAnswer, judgeAnswer) into a Bundle
 * and back, passing each key through one shared Injector.Helper built with a class-name prefix.
 * Both directions also call the superclass injector.
 */
package cn.melnetra.android.teacher.assign.add;

import android.os.Bundle;

import icepick.Injector;

public class AddQuestionActivity$$Icepick<T extends cn.melnetra.android.teacher.assign.add.AddQuestionActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.assign.add.AddQuestionActivity$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    // With no Bundle, the fields keep their initial values.
    if (state == null) return;
    target.typeText = H.getString(state, "typeText");
    target.singleAnswer = H.getString(state, "singleAnswer");
    target.judgeAnswer = H.getString(state, "judgeAnswer");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The superclass saves before these fields here, and restore runs it after them.
    super.save(target, state);
    H.putString(state, "typeText", target.typeText);
    H.putString(state, "singleAnswer", target.singleAnswer);
    H.putString(state, "judgeAnswer", target.judgeAnswer);
  }
}
