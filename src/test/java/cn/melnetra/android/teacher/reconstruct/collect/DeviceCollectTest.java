/*
 * Robolectric tests for collecting with a capture device, run against the test server that
 * ServerTest provides. The first test drives CollectEquipmentConfigurationActivity's three pager
 * pages in order: pick the advertising device over Bluetooth, send it a WiFi network and password,
 * wait for the SDK's network link, then take a picture that the server files. The second test
 * reaches the same screen from the mode screen with no saved device, then again after a MAC is
 * written to preferences. The helpers tap list rows and read their text; powerOff releases the
 * service, the SDK link and the device after each test.
 */
package cn.melnetra.android.teacher.reconstruct.collect;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bralarix.YM;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ServerTest;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectEquipmentConfigurationActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectModeSelectedActivity;
import cn.melnetra.android.teacher.reconstruct.collect.activity.TaskCollectActivity;
import cn.melnetra.android.teacher.service.UploadService;
import device.CaptureDevice;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static cn.melnetra.android.teacher.reconstruct.collect.CollectRulesTest.clickDialog;
import static cn.melnetra.android.teacher.reconstruct.collect.CollectRulesTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collection with the capture device (the stand-in in stubs/device): pick it over Bluetooth, give
 * it the school WiFi, shoot a sheet with it; and the screen without a chosen device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCollectTest extends ServerTest {
    /**
     * Address the capture device is built with; the first test expects the screen to save it under
     * "DEVICE_MAC", and the second test writes it there itself to act as a device chosen earlier.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Only the first test builds a device, so it stays null in the second and powerOff checks for
     * that.
     */
    private CaptureDevice device;
    /** The upload service the home screen starts; it ends with the test, as with the process. */
    private ServiceController<UploadService> upload;

    /**
     * Teardown order: the service is destroyed, the SDK manager drops its link before the device
     * powers off, and the main looper is then idled so that work posted during teardown runs
     * before the test ends.
     */
    @After
    public void powerOff() throws Exception {
        // Null in the second test, which never starts the service.
        if (upload != null) {
            upload.destroy();
        }
        YM.getManager().disConnectDevice();
        if (device != null) {
            device.powerOff();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger on a list row: down and up at its centre. */
    static void tap(RecyclerView list, int position) {
        // getChildAt counts laid-out children, so position counts from the first row on screen,
        // not the adapter position.
        View row = list.getChildAt(position);
        // Row bounds are relative to the list, which is the frame dispatchTouchEvent on the list
        // uses; a row at left 0, top 0, 300 wide and 100 high is hit at (150, 50).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up fall on the same point 50 ms apart, with no move between them.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handlers the tap posted, so the caller can assert right after.
        ShadowLooper.idleMainLooper();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of a page's list, as the name and state shown. */
    static String rows(View page) {
        // Each row is read as "name;" or, when tv_status is visible, "name status;", so a picked
        // device reads "YM-L1 工作状态;".
        RecyclerView list = page.findViewById(R.id.recyclerview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View status = list.getChildAt(i).findViewById(R.id.tv_status);
            sb.append(text(list.getChildAt(i), R.id.tv_name))
                    .append(status.getVisibility() == View.VISIBLE ? " " + text(list.getChildAt(i), R.id.tv_status) : "").append(";");
        }
        return sb.toString();
    }

    static CollectEquipmentConfigurationActivity openDeviceScreen() {
        // The device screen opens directly for task 3021. setup() takes it through create, start
        // and resume, so its views exist on return.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectEquipmentConfigurationActivity.class)
                .putExtra("TASK_ID", "3021").putExtra("NAME", "第一单元 单元测试");
        return Robolectric.buildActivity(CollectEquipmentConfigurationActivity.class, intent).setup().get();
    }

    @Test
    public void pickTheDeviceGiveItTheWifiAndShootASheet() throws Exception {
        signIn("teacher01");
        // the home screen has started the upload service
        upload = Robolectric.buildService(UploadService.class).create().startCommand(0, 0);
        // The shadow Bluetooth adapter is switched on before the screen opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ByteArrayOutputStream sheet = new ByteArrayOutputStream();
        // A 60 by 80 bitmap is encoded as JPEG in memory, and its bytes are handed to the capture
        // device.
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, sheet);
        device = new CaptureDevice(MAC, sheet.toByteArray(), null);

        CollectEquipmentConfigurationActivity screen = openDeviceScreen();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Each advertisement is followed by an idle, so the scan result reaches the first page's
        // list. Before the pick, the row shows only the name.
        device.advertise();
        ShadowLooper.idleMainLooper();
        assertEquals("YM-L1;", rows(pager.getChildAt(0)));
        // Tapping row 0 picks the device. After a second advertisement, the row shows its state,
        // the MAC is saved and the pager moves to page 1, the network page.
        tap(pager.getChildAt(0).findViewById(R.id.recyclerview), 0);
        device.advertise();
        ShadowLooper.idleMainLooper();
        assertEquals("YM-L1 工作状态;", rows(pager.getChildAt(0)));
        assertEquals(MAC, SharedPrefsUtils.getStringPreference(screen, "DEVICE_MAC"));
        assertEquals(1, pager.getCurrentItem());

        // the networks the device sees; the school one with its password
        assertEquals("school;office;", rows(pager.getChildAt(1)));
        // Tapping "school" opens a dialog whose R.id.count field takes the password, and tv_right
        // confirms it; the device then reports the SSID it joined.
        tap(pager.getChildAt(1).findViewById(R.id.recyclerview), 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.count)).setText("secret");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("school", device.getJoinedSsid());
        // the SDK asks the device for its network state every 10 s, then reaches it over TCP
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Polls until the SDK manager's connect state equals 9.
        idleUntil("the link over the network", () -> YM.getManager().getConnectState() == 9);
        ShadowLooper.idleMainLooper();
        // Once linked, the pager moves to page 2, the shooting page, and the network row shows its
        // state.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("school 已连接局域网;office;", rows(pager.getChildAt(1)));
        assertEquals("局域网连接成功，", text(pager.getChildAt(2), R.id.tv_update_connect_state));

        // The picture is done only once the server's collect_images table holds one row. The
        // counter then reads 1, and the row carries a student name.
        pager.getChildAt(2).findViewById(R.id.img_take_picture).performClick();
        idleUntil("the sheet filed", () -> server.store.table("collect_images").size() == 1);
        assertEquals("1", text(pager.getChildAt(2), R.id.tv_sum_pictures));
        JsonObject image = server.store.table("collect_images").get(0).getAsJsonObject();
        assertEquals("张小明", image.get("studentName").getAsString());
    }

    @Test
    public void deviceModeWithoutAChosenDeviceAsksForOne() {
        signIn("teacher01");
        CollectRulesTest.keysSet();
        Intent task = new Intent(RuntimeEnvironment.getApplication(), CollectModeSelectedActivity.class)
                .putExtra("TASK_ID", "3021").putExtra("NAME", "第一单元 单元测试");
        CollectModeSelectedActivity mode = Robolectric.buildActivity(CollectModeSelectedActivity.class, task).setup().get();
        // tv_bonzi is the mode button that leads to TaskCollectActivity here; btn_start and the
        // confirm dialog then open the device screen.
        mode.findViewById(R.id.tv_bonzi).performClick();
        TaskCollectActivity collect = next(mode, TaskCollectActivity.class);
        CollectJobTest.awaitLoaded("the paper's state");
        collect.findViewById(R.id.btn_start).performClick();
        clickDialog(R.id.tv_right);
        // no device chosen: the Bluetooth step, and the shooting page says the device is away
        CollectEquipmentConfigurationActivity screen = next(collect, CollectEquipmentConfigurationActivity.class);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // With no saved MAC the screen starts on page 0, shows the connect progress, and page 2
        // already reports Bluetooth as disconnected.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_connect_progress).getVisibility());
        assertEquals("蓝牙断开连接，", text(pager.getChildAt(2), R.id.tv_update_connect_state));
        // "重新连接" on the shooting page goes back to the Bluetooth step
        pager.setCurrentItem(2);
        pager.getChildAt(2).findViewById(R.id.tv_disconnect).performClick();
        assertEquals(0, pager.getCurrentItem());

        // a device chosen before: the mode screen looks for it at once, the device screen opens
        // on the shooting page
        SharedPrefsUtils.setStringPreference(screen, "DEVICE_MAC", MAC);
        Robolectric.buildActivity(CollectModeSelectedActivity.class, task).setup();
        // Exactly one LE scan callback is registered once the mode screen has been set up with a
        // saved MAC.
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
        CollectEquipmentConfigurationActivity again = openDeviceScreen();
        // With a saved MAC the device screen opens on page 2 with the connect progress hidden.
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.GONE, again.findViewById(R.id.ll_connect_progress).getVisibility());
    }
}
