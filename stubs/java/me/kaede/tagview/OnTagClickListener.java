// Stand-in for TagView's me.kaede.tagview.OnTagClickListener (not served by any registry).
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(Tag tag, int position);
}
