package cn.bralarix;

import android.os.Looper;

import cn.bralarix.array.ConnectStates;
import cn.bralarix.observer.TakePhotoListener;
import device.CaptureDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The capture device's SDK: the BLE link and its handshake, the WiFi set-up that leads to the TCP
 * link, and a photo handed back over TCP; the stand-in device answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private static final String MAC = "00:11:22:33:44:55";
    private CaptureDevice device;

    @After
    public void tearDown() throws Exception {
        YM.getManager().disConnectDevice();
        if (device != null) {
            device.powerOff();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void linksOverBleThenWifiAndHandsBackAPhoto() throws Exception {
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        device = new CaptureDevice(MAC, jpeg, null);
        List<Integer> states = new ArrayList<>();
        YM.getManager().registerConnectListener(states::add);

        YM.getManager().addNewConnect(MAC);
        device.advertise();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectStates.WORKED, YM.getManager().getConnectState());
        assertEquals("L1", YM.getManager().getDeviceType());
        assertEquals(1, YM.getManager().getDeviceInfo().brandCode);
        assertEquals(List.of(2, 4, 5, 6, 7, 8), states);

        // Not on a network yet: the status is polled again later; setting the WLAN joins it.
        YM.getManager().setWlan("school", "secret");
        ShadowLooper.idleMainLooper();
        assertEquals("school", device.getJoinedSsid());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> YM.getManager().getConnectState() == ConnectStates.WORKED_TCP);

        File folder = Files.createTempDirectory("photo").toFile();
        final String[] saved = new String[1];
        YM.getManager().registerTakePhotoListener(new TakePhotoListener() {
            public void onTakePhotoProgress(int progress) {
            }

            public void onTakePhotoFileOK(String path) {
                saved[0] = path;
            }

            public void onTakePhotoError(String errorMessage) {
            }
        });
        YM.getManager().registerNewPhotoListener(() -> YM.getManager().requestTakePhoto(folder + "/", "1.jpg"));
        YM.getManager().screenShot(0, 0);
        waitFor(() -> saved[0] != null);
        assertArrayEquals(jpeg, Files.readAllBytes(new File(saved[0]).toPath()));
    }

    @Test
    public void aLostBleLinkIsReportedAndTheDeviceLookedForAgain() throws Exception {
        device = new CaptureDevice(MAC, new byte[0], null);
        YM.getManager().addNewConnect(MAC);
        device.advertise();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectStates.WORKED, YM.getManager().getConnectState());

        device.powerOff();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectStates.DISCONNECT, YM.getManager().getConnectState());
        assertEquals(1, shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
        device.advertise();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectStates.WORKED, YM.getManager().getConnectState());
    }
}
