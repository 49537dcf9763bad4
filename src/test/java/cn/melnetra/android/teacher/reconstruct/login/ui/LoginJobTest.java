/*
 * Drives the log-in job end to end with Robolectric. InitActivity routes to TchLoginActivity,
 * which refuses a missing privacy consent, an empty account and a wrong password, then accepts the
 * seed teacher and opens MainActivity. Each next screen is built from the Intent the previous one
 * started, so the test follows the app's own navigation and not hand-made Intents. Results are
 * checked on the latest toast, the saved preferences and the server's store, which also gives the
 * SMS code for the password reset.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.InitActivity;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Through the real screens against the server stand-in: start, log in (refused, then the seed
 * teacher), start again, reset the password by SMS code and log in with the new one.
 */
public class LoginJobTest extends ServerTest {
    /**
     * Its shadow records every started activity, and it is the context for the preference reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next started Intent off Robolectric's queue, or returns null when none is queued,
     * so each started screen can be read only once.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // The always-true condition lets pending main-thread work run before the click, so the
        // button sees the state left by the previous step.
        idleUntil("the screen to settle", () -> true);
        a.findViewById(id).performClick();
    }

    private void waitForToast(String text) {
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void startLogInStartAgainAndResetThePassword() {
        Robolectric.buildActivity(InitActivity.class).setup();
        Intent toLogin = nextStarted();
        assertEquals(TchLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Built from InitActivity's own Intent, so it carries whatever extras the app puts there.
        Activity login = Robolectric.buildActivity(TchLoginActivity.class, toLogin).setup().get();

        // Order matters: with the consent box unticked the consent toast comes first, and only
        // after ticking does the empty-account check show.
        click(login, R.id.loginButton);
        waitForToast("请先同意用户隐私协议");
        click(login, R.id.cbox_pribacy);
        click(login, R.id.loginButton);
        waitForToast("请输入账号");

        type(login, R.id.edtAccount, "teacher01");
        type(login, R.id.edtPwd, "wrong");
        click(login, R.id.loginButton);
        waitForToast("账号或密码错误");

        type(login, R.id.edtPwd, "123456");
        click(login, R.id.loginButton);
        // A one-slot array lets the lambda keep the Intent it takes, because nextStarted removes
        // it from the queue.
        Intent[] home = new Intent[1];
        idleUntil("the home", () -> (home[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        // 1001 is the seed teacher's id, and the token saved under T_TOKEN must name a session the
        // server created.
        assertEquals("1001", SharedPrefsUtils.getStringPreference(app, "UID"));
        assertNotNull(server.store.sessions.get(SharedPrefsUtils.getStringPreference(app, "T_TOKEN")));
        Activity main = Robolectric.buildActivity(MainActivity.class, home[0]).setup().get();
        assertEquals("作业", ((TextView) main.findViewById(R.id.tab_task)).getText().toString());

        // With the user id and token saved, a fresh InitActivity skips the log-in screen.
        Robolectric.buildActivity(InitActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Uses the earlier log-in screen, which is still built, to reach the reset screen.
        login.findViewById(R.id.tv_password).performClick();
        Activity reset = Robolectric.buildActivity(PasswordFoundActiviy.class, nextStarted()).setup().get();
        type(reset, R.id.edtAccount, "13800000001");
        click(reset, R.id.tv_code);
        // The code button's countdown text ends in " S" only after the SMS request has gone
        // through.
        idleUntil("the SMS code", () -> ((TextView) reset.findViewById(R.id.tv_code)).getText().toString().endsWith(" S"));
        @SuppressWarnings("unchecked")
        String code = ((Map<String, String>) server.store.memo.get("smsCodes")).get("13800000001");
        type(reset, R.id.edt_code, code);
        type(reset, R.id.edtPwd, "654321");
        click(reset, R.id.loginButton);
        idleUntil("the home after the reset", () -> {
            Intent i = nextStarted();
            return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
        });
        // The new password must reach the teacher's record on the server, not just log in.
        assertEquals("654321", server.store.find("teachers", "id", 1001).get("password").getAsString());
    }
}
