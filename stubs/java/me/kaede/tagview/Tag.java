// Stand-in for TagView's me.kaede.tagview.Tag (not served by any registry): one tag of a TagView, its
// text, a value of the caller's, and the colours it is drawn in.
package me.kaede.tagview;

import android.graphics.Color;

public class Tag {

    public String text;
    public String value;
    public int tagTextColor = Color.WHITE;
    public int layoutColor = Color.GRAY;
    public int layoutColorPress = Color.DKGRAY;
    public int layoutBorderColor = Color.TRANSPARENT;
    public float layoutBorderSize;

    public Tag(String text) {
        this.text = text;
    }
}
