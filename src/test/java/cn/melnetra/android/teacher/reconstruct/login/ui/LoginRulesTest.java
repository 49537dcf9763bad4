/*
 * Checks the rules the log-in job relies on, with Robolectric against the test server. One test
 * walks the reset screen's field checks in a fixed order and confirms that a wrong code changes
 * nothing. The other sends the same push click twice: once with no screen open, where it must
 * start the app and pass its extra on to MainActivity, and once with MainActivity shown, where it
 * must show the message and start UploadService.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.post.SendSmsPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.InitActivity;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.push.TeacherMessageReceiver;
import cn.melnetra.android.teacher.service.UploadService;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The rules the log-in job rests on: the reset screen's checks, and a push opened in front or behind. */
public class LoginRulesTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lets pending work run, clicks, then waits until the latest toast equals the expected text.
     * Every check on the reset screen is reported by a toast.
     */
    private static void clickAndExpect(Activity a, int id, String toast) {
        idleUntil("the screen to settle", () -> true);
        a.findViewById(id).performClick();
        idleUntil("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void theResetScreenChecksItsFieldsAndTheCodeBeforeResetting() {
        // Built with no Intent, since the reset screen needs no extras.
        Activity reset = Robolectric.buildActivity(PasswordFoundActiviy.class).setup().get();
        // The checks run in this order: an empty phone, then an empty code, then the phone's
        // format. So "12345" is only judged once a code is typed.
        clickAndExpect(reset, R.id.loginButton, "请输入手机号");
        type(reset, R.id.edtAccount, "12345");
        clickAndExpect(reset, R.id.loginButton, "请输入验证码");
        type(reset, R.id.edt_code, "1234");
        clickAndExpect(reset, R.id.loginButton, "您输入的手机号有误");
        // The code button checks the phone's format too, before it sends anything.
        clickAndExpect(reset, R.id.tv_code, "您输入的手机号有误");
        type(reset, R.id.edtAccount, "13900000009");
        // A well-formed number with no teacher behind it is refused by the server.
        clickAndExpect(reset, R.id.tv_code, "该手机号未注册");
        // No code has been sent to this number, so resetting fails even though the fields pass.
        clickAndExpect(reset, R.id.loginButton, "验证码有误,请重新操作");

        type(reset, R.id.edtAccount, "13800000001");
        // Asks the server for a real code, so the next failure comes only from a wrong code.
        reset.findViewById(R.id.tv_code).performClick();
        idleUntil("the SMS code", () -> ((TextView) reset.findViewById(R.id.tv_code)).getText().toString().endsWith(" S"));
        // the code stays on the server, which checks it: the answer to the request carries none
        assertNull(NewApi.getCommonAdapterWithToken(null).create(TeacherService.class)
                .sendSms(Util.parseBody(new SendSmsPostBody(app, "13800000001", MD5Coder.getMD5Code("13800000001MelneTra"), 2)))
                .toBlocking().first().getCode());
        type(reset, R.id.edt_code, "no");
        type(reset, R.id.edtPwd, "654321");
        clickAndExpect(reset, R.id.loginButton, "验证码错误");
        // The seed password 123456 stays, so the refused reset wrote nothing.
        assertEquals("123456", server.store.byId("teachers", 1001).get("password").getAsString());
        // A refused reset starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aPushOpenedBehindStartsTheAppWithItsExtraAndInFrontIsShown() throws Exception {
        // The session must exist so that InitActivity, opened from the push, goes on to
        // MainActivity.
        signIn("teacher01");
        MiPushMessage message = new MiPushMessage();
        // The description is set through reflection on the message's declared field. The same text
        // must later appear as the toast.
        java.lang.reflect.Field description = MiPushMessage.class.getDeclaredField("description");
        description.setAccessible(true);
        description.set(message, "三年级(1)班 有新的订正");

        // With no screen shown, the click launches InitActivity.
        new TeacherMessageReceiver().onNotificationMessageClicked(app, message);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The bundle under EXTRA_BUNDLE must survive from the push, through InitActivity, to
        // MainActivity, with MSG_ID "1".
        assertEquals("1", home.getBundleExtra("EXTRA_BUNDLE").getString("MSG_ID"));

        // The controller is kept so that the shown screen can be torn down at the end.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, home).setup();
        // With MainActivity in front, the same click shows the description and starts
        // UploadService instead of launching the app.
        new TeacherMessageReceiver().onNotificationMessageClicked(app, message);
        idleUntil("the push shown", () -> "三年级(1)班 有新的订正".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(UploadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shown.pause().stop().destroy();
    }
}
