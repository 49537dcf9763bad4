package cn.melnetra.android.common.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import cn.melnetra.android.common.post.teacher.GetTaskStudentPostBody;
import cn.melnetra.android.common.post.teacher.MoveToTagsPostBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The shared rules the screens rest on: request bodies to form fields, the question-id selections
 * that later screens read back, the file cache, the report red dot and the score text.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void parseBodySendsEveryNonNullFieldOfTheBodyAndItsBase() {
        SharedPrefsUtils.setStringPreference(context, "UID", "u1");
        Map<String, String> map = Util.parseBody(new GetTaskStudentPostBody(context, "t9", "s3"));
        assertEquals("t9", map.get("taskId"));
        assertEquals("s3", map.get("studentId"));
        assertEquals("u1", map.get("uid"));
        assertEquals("a", map.get("f"));
        assertTrue(map.containsKey("s") && map.containsKey("t") && map.containsKey("v"));
        assertFalse(map.containsKey("wrongQuestionIds"));
        assertFalse(Util.parseBody(new MoveToTagsPostBody(context)).containsKey("context"));
    }

    @Test
    public void questionIdSelectionsAreKeptApartAndReadBack() {
        assertTrue(Util.getQuestionIds(context).isEmpty());
        Util.saveQuestionIds(context, Arrays.asList("q1", "q2"));
        Util.saveWrongTopicQuestionIds(context, Arrays.asList("w1"));
        assertEquals(Arrays.asList("q1", "q2"), Util.getQuestionIds(context));
        assertEquals(Arrays.asList("w1"), Util.getWRONGQuestionIds(context));
        assertTrue(Util.getScoreQuestionIds(context).isEmpty());
        List<String> ids = Util.getQuestionIds(context);
        ids.add("q3");
        Util.saveQuestionIds(context, ids);
        assertEquals(3, Util.getQuestionIds(context).size());
        Util.saveQuestionIds(context, new ArrayList<String>());
        assertTrue(Util.getQuestionIds(context).isEmpty());
    }

    static class Token implements Serializable {
        String token = "abc";
    }

    @Test
    public void cacheKeepsStringsListsAndObjectsPerCache() {
        ACache.init(context);
        ACache.getCommonCache().put("UID", "7");
        ACache.getCommonCache().put("TOKEN", new Token());
        ACache.getUserCache(7).put("Tag", Arrays.asList("x", "y"));
        assertEquals("7", ACache.getCommonCache().getAsString("UID"));
        assertEquals("abc", ((Token) ACache.getCommonCache().getAsObject("TOKEN")).token);
        List<String> tags = ACache.getUserCache(7).getList("Tag", new TypeToken<List<String>>() {
        });
        assertEquals(Arrays.asList("x", "y"), tags);
        assertNull(ACache.getUserCache(8).getAsString("Tag"));
        ACache.getCommonCache().remove("UID");
        assertNull(ACache.getCommonCache().getAsString("UID"));
    }

    @Test
    public void reportRedDotShowsOnlyForSubmissionsNotYetSeen() {
        Util.setFirstCollectRed(context, "task1");
        assertTrue(Util.showCollectRed(context, "task1", 3));
        Util.collectReportClick(context, "task1");
        assertFalse(Util.showCollectRed(context, "task1", 3));
        Util.setFirstCollectRed(context, "task1");
        assertFalse(Util.showCollectRed(context, "task1", 3));
        assertTrue(Util.showCollectRed(context, "task1", 4));
    }

    @Test
    public void scoresShowWithoutATrailingZero() {
        assertEquals("5", Util.doubleTrans(500 / 100.0));
        assertEquals("1.5", Util.doubleTrans((500 - 350) / 100.0));
        assertEquals("0", Util.doubleTrans(0));
    }
}
