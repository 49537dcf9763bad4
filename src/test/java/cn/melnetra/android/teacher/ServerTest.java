package cn.melnetra.android.teacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.post.teacher.GetCurrentTeacherInfoPostBody;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.login.TeacherLoginPresenter;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.AppForegroundStateManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Base of the tests that run the app against the server stand-in: one server per JVM, the app
 * pointed at it (the teacher.server setting) before any app class reads it, the seed state again
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static final StubServer server = start();

    private static StubServer start() {
        try {
            StubServer s = new StubServer().start(0);
            System.setProperty(StubServer.PROPERTY, s.url());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void resetServer() throws ReflectiveOperationException {
        server.store.reset();
        // A test class with its own @Config runs in its own sandbox, with its own server: the
        // setting names this one again.
        System.setProperty(StubServer.PROPERTY, server.url());
        // No screen is in front yet: the app-wide foreground state is static and would otherwise
        // keep the screens of earlier tests, whose application Robolectric has replaced.
        Field visible = AppForegroundStateManager.class.getDeclaredField("visibleActivities");
        visible.setAccessible(true);
        ((Set<?>) visible.get(AppForegroundStateManager.getInstance())).clear();
    }

    /**
     * Logs in as a seed teacher (e.g. "teacher01"): a session on the server, kept as the app keeps
     * it after its login screen (T_TOKEN and UID in the preferences and the cache, NewApi.TOKEN).
     */
    protected static void signIn(String username) {
        JsonObject teacher = server.store.find("teachers", "username", username);
        String id = teacher.get("id").getAsString();
        String token = UUID.randomUUID().toString().replace("-", "");
        server.store.sessions.put(token, id);
        Context context = RuntimeEnvironment.getApplication();
        ACache.getCommonCache().put("T_TOKEN", token);
        ACache.getCommonCache().put("UID", id);
        SharedPrefsUtils.setStringPreference(context, "UID", id);
        SharedPrefsUtils.setStringPreference(context, "T_TOKEN", token);
        NewApi.TOKEN = token;
    }

    /** Runs the main looper until the condition holds: background Rx work answers on real threads. */

    /** Signs in and keeps the teacher's details as the home does when it opens. */
    protected static void signInAsHome() {
        signIn("teacher01");
        String uid = SharedPrefsUtils.getStringPreference(RuntimeEnvironment.getApplication(), "UID");
        TeacherUserBiz.saveCurrentTch(RuntimeEnvironment.getApplication(), NewApi.getCommonAdapterWithToken(NewApi.TOKEN)
                .create(TeacherService.class)
                .getCurrentTeacherInfo(Util.parseBody(new GetCurrentTeacherInfoPostBody(RuntimeEnvironment.getApplication())), uid)
                .toBlocking().first());
    }

    /** The first view under root whose text is text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The V1 session as its login keeps it: the token the V1 calls send, the teacher read back. */
    protected static void signInV1(String username) {
        signIn(username);
        Api.TOKEN = NewApi.TOKEN;
        TeacherLoginPresenter.saveCurrentTeacher(
                Api.getRestAdapter().create(UserService.class).getTeacherInfo("1.0", "", ""));
    }

    protected static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
