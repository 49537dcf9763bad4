/*
 * Checks that a BLE link lost to a CaptureDevice is reported and then re-established. A device is
 * advertised and the connect state is read back as WORKED. The device is powered off, so the state
 * must turn DISCONNECT with one LE scan running, and advertising again must bring WORKED back.
 * Posted callbacks only run when the test idles the Robolectric main looper, so each step is
 * followed by an idle before its assertions.
 */
package cn.bralarix;

import cn.bralarix.array.ConnectStates;
import device.CaptureDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The capture device's SDK: a BLE link that is lost is reported, and the device is looked for
 * again; the stand-in device answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private static final String MAC = "00:11:22:33:44:55";
    private CaptureDevice device;

    @After
    public void tearDown() throws Exception {
        // The link is dropped and the device powered off after each test, with the looper idled so
        // those callbacks run before the next test.
        YM.getManager().disConnectDevice();
        if (device != null) {
            device.powerOff();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLostBleLinkIsReportedAndTheDeviceLookedForAgain() throws Exception {
        // The connect state is first read after the looper runs the work posted by the
        // advertisement.
        device = new CaptureDevice(MAC, new byte[0], null);
        YM.getManager().addNewConnect(MAC);
        device.advertise();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectStates.WORKED, YM.getManager().getConnectState());

        device.powerOff();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectStates.DISCONNECT, YM.getManager().getConnectState());
        // After the loss, exactly one LE scan callback is registered with the default adapter, the
        // scan that looks for the device again.
        assertEquals(1, shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
        // A second advertisement is answered by that scan and the state returns to WORKED.
        device.advertise();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectStates.WORKED, YM.getManager().getConnectState());
    }
}
