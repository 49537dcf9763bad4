package cn.melnetra.android.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.webkit.WebView;
import android.widget.TextView;

import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.assign.add.ShowPicActivity;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.teacher.common.ui.DoubleMoveView;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;
import cn.melnetra.android.teacher.common.util.StringUtils;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.network.NetStateChangeReceiver;
import cn.melnetra.android.teacher.network.NetworkType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared teacher helpers the jobs rest on: a presenter's failure reaches the user, the
 * network observers of the upload tasks hear each change, and the marking view keeps, undoes
 * and turns its strokes.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void presenterFailuresToastTheirMessageAlsoFromWorkerThreads() throws Exception {
        new TeacherPresenter().onFail(context, "网络连接失败");
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        Thread worker = new Thread(() -> new TeacherPresenter().onFail("上传失败"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkObserversHearLossAndTheKindOfConnection() {
        final List<String> heard = new ArrayList<>();
        NetStateChangeReceiver.NetStateChangeObserver observer = new NetStateChangeReceiver.NetStateChangeObserver() {
            @Override
            public void onNetDisconnected() {
                heard.add("none");
            }

            @Override
            public void onNetConnected(NetworkType networkType) {
                heard.add(networkType.name());
            }
        };
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetStateChangeReceiver.registerReceiver(context);
        NetStateChangeReceiver.registerObserver(observer);

        shadowOf(cm).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NetStateChangeReceiver.unRegisterObserver(observer);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NetStateChangeReceiver.unRegisterReceiver(context);

        assertEquals("[none, NETWORK_WIFI]", heard.toString());
    }

    @Test
    public void webPageOpensItsUrlOrTheHelpPageUnderItsTitle() {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("REGION", 2).putExtra("url", "http://h5.example/privacy.html").putExtra("title", "用户隐私协议");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户隐私协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://h5.example/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        intent = new Intent(context, WebViewActivity.class).putExtra("REGION", 1).putExtra("title", "使用帮助");
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(WebViewActivity.HELP_URL, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void photoViewerOpensOnTheGivenPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> urls = new ArrayList<>();
        urls.add("http://cdn.example/a.png");
        urls.add("http://cdn.example/b.png");
        StringUtils.showPhotoActivity(activity, urls, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ShowPicActivity viewer = Robolectric.buildActivity(ShowPicActivity.class, started).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.titleCount)).getText().toString());
    }

    @Test
    public void knowledgeTagsShowTheNamesAndEachListReplacesTheLast() {
        TagsLayout tags = new TagsLayout(context);
        List<KnowledgeTreeBean> points = new Gson().fromJson("[{\"name\":\"勾股定理\"},{\"name\":\"相似三角形\"}]",
                new TypeToken<List<KnowledgeTreeBean>>() {}.getType());
        TeacherUtil.loadPointV2(points, context, tags);
        assertEquals(2, tags.getChildCount());
        assertEquals("相似三角形", ((TextView) tags.getChildAt(1)).getText().toString());
        TeacherUtil.loadKnowledge(points.subList(0, 1), context, tags);
        assertEquals(1, tags.getChildCount());
        TeacherUtil.loadPointV2(null, context, tags);
        assertEquals(1, tags.getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markingViewDrawsUndoesRedoesAndTurnsStrokes() {
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        DoubleMoveView view = new DoubleMoveView(context, picture);
        view.layout(0, 0, 100, 50);
        stroke(view, 10, 25, 50, 25, 90, 25);

        assertEquals(Color.RED, view.onRoactClickGetBmp().getPixel(50, 25));
        view.onClickUndo();
        assertEquals(Color.WHITE, view.onRoactClickGetBmp().getPixel(50, 25));
        view.onClickRedo();
        assertEquals(Color.RED, view.onRoactClickGetBmp().getPixel(50, 25));

        view.setRotatings(-90);
        Bitmap turned = view.onRoactClickGetBmp();
        assertEquals(50, turned.getWidth());
        assertEquals(100, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(25, 50));
        assertTrue(view.onRoactClickGetBmp() != view.onRoactClickGetBmp());
    }

    private static void stroke(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }
}
