/*
 * Saves and restores TagQuestionListFragment's tag field through a Bundle, storing the Tag as a
 * Serializable under the key "tag" via the helper.
 */
package cn.melnetra.android.teacher.assign.tag;

import android.os.Bundle;

import cn.melnetra.android.common.model.entity.Tag;

import icepick.Injector;

public class TagQuestionListFragment$$Icepick<T extends TagQuestionListFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("cn.melnetra.android.teacher.assign.tag.TagQuestionListFragment$$Icepick.");
  /**
   * Returns early on a null bundle, so a fresh fragment keeps whatever tag it already has.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    // The cast needs the stored value to be a Tag.
    target.tag = (cn.melnetra.android.common.model.entity.Tag) H.getSerializable(state, "tag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "tag", target.tag);
  }
}
