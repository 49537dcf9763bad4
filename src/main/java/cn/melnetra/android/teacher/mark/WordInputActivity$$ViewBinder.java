/*
 * Binds WordInputActivity's speak button and text field by view id, and routes clicks on the
 * button to startSpeak. bind must run before those fields are used, and unbind clears them again.
 */
package cn.melnetra.android.teacher.mark;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

public class WordInputActivity$$ViewBinder<T extends WordInputActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the
        // inflated layout, so both views must exist there.
        view = finder.findRequiredView(source, R.id.ib_speak, "field 'mSpeakButton' and method 'startSpeak'");
        target.mSpeakButton = finder.castView(view, R.id.ib_speak, "field 'mSpeakButton'");
        // DebouncingOnClickListener merges rapid repeated clicks, so a burst of taps starts
        // dictation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.startSpeak();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_text, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edit_text, "field 'mEditText'");
    }

    @Override public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the view.
        target.mSpeakButton = null;
        target.mEditText = null;
    }
}
