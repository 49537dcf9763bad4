/*
 * Each test runs against Robolectric's application context, with real SharedPreferences and cache
 * directories. parseBody is checked with the UID preference set first. The question-id selections
 * are checked by saving under two setters and reading three getters. The cache is initialised
 * before per-user caches are taken. The red-dot test walks one task through set, click and set
 * again.
 */
package cn.melnetra.android.common.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import cn.melnetra.android.common.post.teacher.GetTaskStudentPostBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared rules the screens rest on that no job's server answer shows: request bodies to form
 * fields, the question-id selections kept apart, a cache per teacher, and the report red dot.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parseBodySendsEveryNonNullFieldOfTheBodyAndItsBase() {
        // The UID preference is written before the body is built; the map's uid of "u1" shows the
        // body takes it from there.
        SharedPrefsUtils.setStringPreference(context, "UID", "u1");
        Map<String, String> map = Util.parseBody(new GetTaskStudentPostBody(context, "t9", "s3"));
        assertEquals("t9", map.get("taskId"));
        assertEquals("s3", map.get("studentId"));
        assertEquals("u1", map.get("uid"));
        assertEquals("a", map.get("f"));
        // s, t and v are only checked for presence, since their values are not fixed here.
        assertTrue(map.containsKey("s") && map.containsKey("t") && map.containsKey("v"));
        // A field left null in the body does not appear in the map.
        assertFalse(map.containsKey("wrongQuestionIds"));
    }

    @Test
    public void questionIdSelectionsAreKeptApart() {
        Util.saveQuestionIds(context, Arrays.asList("q1", "q2"));
        Util.saveWrongTopicQuestionIds(context, Arrays.asList("w1"));
        assertEquals(Arrays.asList("q1", "q2"), Util.getQuestionIds(context));
        assertEquals(Arrays.asList("w1"), Util.getWRONGQuestionIds(context));
        // A selection never saved reads as an empty list, not null.
        assertTrue(Util.getScoreQuestionIds(context).isEmpty());
    }

    @Test
    public void eachTeacherHasACacheOfItsOwn() {
        // ACache must be initialised with the context before getUserCache is called.
        ACache.init(context);
        ACache.getUserCache(7).put("Tag", Arrays.asList("x", "y"));
        // The anonymous TypeToken subclass keeps the List<String> element type, so getList can
        // rebuild the list.
        List<String> tags = ACache.getUserCache(7).getList("Tag", new TypeToken<List<String>>() {
        });
        assertEquals(Arrays.asList("x", "y"), tags);
        // User 8's cache does not see what user 7 stored under the same key.
        assertNull(ACache.getUserCache(8).getAsString("Tag"));
    }

    @Test
    public void reportRedDotShowsOnlyForSubmissionsNotYetSeen() {
        // Trace for task1: after setFirstCollectRed, 3 submissions show the dot. After
        // collectReportClick, 3 no longer do, and a second setFirstCollectRed does not bring it
        // back. A count of 4, above the one seen, shows it again.
        Util.setFirstCollectRed(context, "task1");
        assertTrue(Util.showCollectRed(context, "task1", 3));
        Util.collectReportClick(context, "task1");
        assertFalse(Util.showCollectRed(context, "task1", 3));
        Util.setFirstCollectRed(context, "task1");
        assertFalse(Util.showCollectRed(context, "task1", 3));
        assertTrue(Util.showCollectRed(context, "task1", 4));
    }
}
