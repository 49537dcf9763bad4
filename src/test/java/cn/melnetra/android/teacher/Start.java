/*
 * Walks the app the way a user would. InitActivity is built and set up, and each activity it or
 * the login starts is taken from Robolectric's started-activity queue and built in turn by follow.
 * print writes out each screen's visible text views as an indented tree. The login branch runs
 * only on the login screen when an account property is given. It waits on idleUntil for either a
 * toast or a next activity and reports whichever came.
 */
package cn.melnetra.android.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (not one of the tests): the server stand-in in-process, then the app
 * from its launcher (InitActivity, with the real TeacherApplication) in Robolectric; prints what
 * the screen holds. With -Daccount=... -Dpassword=... it ticks the privacy agreement, logs in on the
 * login screen and prints the screen that follows.
 */
public class Start extends ServerTest {

    @Test
    public void start() {
        // setup drives the activity through create, start and resume, and the next screen
        // InitActivity starts is queued for follow.
        Robolectric.buildActivity(InitActivity.class).setup();
        Activity screen = follow();
        print(screen);
        String account = System.getProperty("account");
        // The login runs only when an account is given and the screen reached is the login screen,
        // the one with loginButton.
        if (account != null && screen.findViewById(R.id.loginButton) != null) {
            ((TextView) screen.findViewById(R.id.edtAccount)).setText(account);
            ((TextView) screen.findViewById(R.id.edtPwd)).setText(System.getProperty("password", ""));
            // The privacy box is ticked before the login button is clicked.
            screen.findViewById(R.id.cbox_pribacy).performClick();
            screen.findViewById(R.id.loginButton).performClick();
            // The one-element array lets the lambda record the intent it found, since a lambda
            // cannot assign a local variable.
            Intent[] next = new Intent[1];
            // The toast is checked first, so once one appears next[0] stays null and its text is
            // printed. Peeking leaves the intent queued for follow.
            idleUntil("the answer to the login", () -> ShadowToast.getLatestToast() != null
                    || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null);
            if (next[0] == null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            } else {
                Activity home = follow();
                // The extra three seconds of idling give the home screen's background loads time
                // to answer before it is printed.
                long end = System.currentTimeMillis() + 3000;
                idleUntil("the screen to load", () -> System.currentTimeMillis() > end);
                print(home);
            }
        }
    }

    private static Activity follow() {
        // getNextStartedActivity removes the intent from the queue, so each call to follow moves
        // on to the next screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
    }

    /** The shown views that hold text, indented by depth, with their id. */
    private static void print(View view, String indent) {
        // An invisible view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views with no id print an empty id.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            // An empty EditText shows its hint in brackets; an empty non-edit TextView gives ""
            // and is left out below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "[" + text.getHint() + "]";
            if (view instanceof CompoundButton) {
                // Checkable views are prefixed with their state, for example "[x] " before the
                // text of a ticked box.
                shown = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
            }
            // EditTexts are always printed, so empty input fields still appear.
            if (!shown.isEmpty() || view instanceof EditText) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
