/*
 * Binds five view fields of the teacher info screen and attaches click handlers to three layouts,
 * forwarding each click to a method on the activity. Each handler is a DebouncingOnClickListener,
 * so a click that follows one just handled is ignored. The three clickable layouts are not stored
 * in fields, so unbind clears only the five view fields and leaves their listeners attached.
 */
package cn.melnetra.android.teacher.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.teacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherInfoActivity$$ViewBinder<T extends cn.melnetra.android.teacher.setting.TeacherInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.headerImageView, "field 'headerImageView'");
        target.headerImageView = finder.<CircleImageView>castView(view, R.id.headerImageView, "field 'headerImageView'");
        view = finder.findRequiredView(source, R.id.realNameTextView, "field 'realNameTextView'");
        target.realNameTextView = finder.<TextView>castView(view, R.id.realNameTextView, "field 'realNameTextView'");
        view = finder.findRequiredView(source, R.id.schoolTextView, "field 'schoolTextView'");
        target.schoolTextView = finder.<TextView>castView(view, R.id.schoolTextView, "field 'schoolTextView'");
        view = finder.findRequiredView(source, R.id.subjectTextView, "field 'subjectTextView'");
        target.subjectTextView = finder.<TextView>castView(view, R.id.subjectTextView, "field 'subjectTextView'");
        view = finder.findRequiredView(source, R.id.userNameTextView, "field 'userNameTextView'");
        target.userNameTextView = finder.<TextView>castView(view, R.id.userNameTextView, "field 'userNameTextView'");
        // Here the quoted text names the method the view serves, so a missing logoutLayout is
        // reported as a missing handler for clickLogout.
        view = finder.findRequiredView(source, R.id.logoutLayout, "method 'clickLogout'");
        // target is final so the anonymous listener can capture it and call the activity when the
        // layout is tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLogout();
            }
        });
        view = finder.findRequiredView(source, R.id.changPwdLayout, "method 'gochangePwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gochangePwd();
            }
        });
        // The layout around the avatar receives the tap, not the image view itself.
        view = finder.findRequiredView(source, R.id.headerImageViewLayout, "method 'onChangeHeader'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChangeHeader();
            }
        });
    }

    /**
     * Only the stored fields are nulled; the click listeners set in bind stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.headerImageView = null;
        target.realNameTextView = null;
        target.schoolTextView = null;
        target.subjectTextView = null;
        target.userNameTextView = null;
    }
}
