/*
 * Copies three fields of ChooseBookQuestionActivity into a Bundle and back, so the chosen book,
 * its grouped question lists and the selected content id survive the activity being recreated.
 * Each field is stored under a key made from a fixed class prefix plus the field name. restore
 * does nothing when the Bundle is null.
 */
package cn.melnetra.android.teacher.assign;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.Book;

import icepick.Injector;

import java.util.HashMap;

public class ChooseBookQuestionActivity$$Icepick<T extends ChooseBookQuestionActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.assign.ChooseBookQuestionActivity$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.questionContents = (HashMap) H.getSerializable(state, "questionContents");
    target.book = (Book) H.getSerializable(state, "book");
    target.currentContentId = H.getInt(state, "currentContentId");
    // The fields are set before the parent restore runs, and save below calls the parent first.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "questionContents", target.questionContents);
    H.putSerializable(state, "book", target.book);
    H.putInt(state, "currentContentId", target.currentContentId);
  }
}
