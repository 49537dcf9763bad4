/*
 * Writes MarkPictureActivity's answerUrl and image fields into a Bundle and reads them back, under
 * keys prefixed with this class name. Restore returns at once on a null bundle, and both methods
 * also run the superclass step.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;

import icepick.Injector;

public class MarkPictureActivity$$Icepick<T extends cn.melnetra.android.teacher.mark.MarkPictureActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.mark.MarkPictureActivity$$Icepick.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.answerUrl = H.getString(state, "answerUrl");
    target.image = H.getParcelable(state, "image");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "answerUrl", target.answerUrl);
    H.putParcelable(state, "image", target.image);
  }
}
