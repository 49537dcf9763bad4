/*
 * Stand-in for the answer-sheet capture device (a desk lamp with a camera that the SDK cn.bralarix
 * drives over BLE and then over TCP on the school WiFi). It is no model of the real hardware: it
 * answers the SDK's frames as the SDK expects, over Robolectric's Bluetooth (scan result, GATT
 * service with a write and a notify characteristic) and over a real socket on 127.0.0.1, port
 * 60000 (the SDK's fixed port). Its BLE name "YM-L1" makes the SDK see a lamp with WiFi. On
 * WiFi it reports 127.0.0.1 as its address. A screenshot request is answered by a new-photo
 * event, and the photo request by the JPEG bytes it was given.
 */
package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

import cn.bralarix.utils.PkgU;

import static org.robolectric.Shadows.shadowOf;

public class CaptureDevice {
    public static final String NAME = "YM-L1";
    public static final int PORT = 60000;
    /** The networks the device sees; it joins any of them, whatever the password. */
    public static final String[] NETWORKS = {"school", "office"};

    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    private final BluetoothDevice device;
    private final byte[] photo;
    private volatile String joinedSsid;
    private final List<Byte> wifiCmd = new ArrayList<>();
    private int wifiFrames;
    private ServerSocket server;
    private BluetoothGatt gatt;

    /**
     * Powers the device on: a BLE peripheral named NAME at mac, and the WiFi side listening on
     * 127.0.0.1:60000. joinedSsid null means the device has no network yet.
     */
    public CaptureDevice(String mac, byte[] photo, String joinedSsid) throws IOException {
        this.mac = mac;
        this.photo = photo;
        this.joinedSsid = joinedSsid;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(NAME);
        shadow.setGattConnectionInterceptor(this::onGattConnection);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread accept = new Thread(this::acceptLoop, "capture-device");
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers the scans the app is running. */
    public void advertise() {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(adapter.getLeScanCallbacks())) {
            callback.onLeScan(device, -40, new byte[0]);
        }
    }

    public String getJoinedSsid() {
        return joinedSsid;
    }

    /** The device's button: it tells the app over BLE that a new photo is ready. */
    public void pressButton() {
        notifyBle(reply(6, 0));
    }

    public void powerOff() throws IOException {
        server.close();
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(mac);
        }
    }

    // ---- BLE ----

    private void onGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                app.onCharacteristicChanged(g, c);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                for (byte[] answer : answer(c.getValue())) {
                    notify.setValue(answer);
                    app.onCharacteristicChanged(g, notify);
                }
            }
        });
        shadow.notifyConnection(mac);
    }

    private void notifyBle(byte[] frame) {
        if (gatt == null) {
            return;
        }
        BluetoothGattCharacteristic notify = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
        notify.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    /** The device's answers to one 20-byte frame from the app (the same frames over BLE and TCP). */
    private List<byte[]> answer(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        int length = frame[0] & 0x7F;
        int cmd = frame[1] & 0x7F;
        byte[] data = Arrays.copyOfRange(frame, 3, 3 + length);
        switch (cmd) {
            case 0x11: // version: location 1, firmware 1.2, BLE 2.1
                out.add(reply(0x11, 0, 1, 2, 1, 1, 2));
                break;
            case 0x10: // device information: country 86, factory 1, brand 1, model 2, serial 1001
                out.add(reply(0x10, 86, 0, 1, 0, 0, 0, 0, 0, 0, 1, 2, 0, 0xE9, 3, 0, 0));
                break;
            case 0x13: // pipelines 0 (v1.0) and 1 (v1.2)
                out.add(reply(0x13, 0, 0, 1, 1, 2, 1));
                break;
            case 0x12: // current pipeline
                out.add(reply(0x12, 0));
                break;
            case 0x14: // pipeline switched
                out.add(reply(0x14, data[0]));
                break;
            case 0x18: { // the networks seen, one per line
                byte[] text = String.join("\n", NETWORKS).getBytes(StandardCharsets.UTF_8);
                byte[] body = new byte[text.length + 2];
                body[0] = data[0];
                body[1] = 1;
                System.arraycopy(text, 0, body, 2, text.length);
                out.add(reply(0x18, body));
                break;
            }
            case 0x19: // WLAN status: open, 2 (on the LAN) once joined, and its address
                out.add(reply(0x19, 1, joinedSsid != null ? 2 : 0, 127, 0, 0, 1));
                break;
            case 0x1D: // set WLAN: a CRC frame with the frame count, then the data frames
                if (data[0] == 0) {
                    wifiCmd.clear();
                    wifiFrames = data[1] - 1;
                } else {
                    for (int i = 1; i < data.length; i++) {
                        wifiCmd.add(data[i]);
                    }
                    if (--wifiFrames == 0) {
                        int ssidLength = wifiCmd.get(0);
                        byte[] ssid = new byte[ssidLength];
                        for (int i = 0; i < ssidLength; i++) {
                            ssid[i] = wifiCmd.get(3 + i);
                        }
                        String name = new String(ssid, StandardCharsets.UTF_8);
                        if (Arrays.asList(NETWORKS).contains(name)) {
                            joinedSsid = name;
                        }
                        out.add(reply(0x1D, 0));
                    }
                }
                break;
            case 0x2A: // screenshot: acknowledged, then a new photo is ready
                out.add(reply(0x2A, 0));
                out.add(reply(6, 0));
                break;
            case 0x7E: // the app disconnects
                if (gatt != null) {
                    shadowOf(gatt).notifyDisconnection(mac);
                }
                break;
            default:
                break;
        }
        return out;
    }

    private static byte[] reply(int cmd, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = (byte) data[i];
        }
        return reply(cmd, bytes);
    }

    private static byte[] reply(int cmd, byte[] data) {
        ArrayList<Byte> list = new ArrayList<>();
        for (byte b : data) {
            list.add(b);
        }
        return PkgU.MakeUpPkgByData(false, (byte) cmd, list, false);
    }

    // ---- WiFi (TCP) ----

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "capture-device-tcp");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads the app's 14-byte headed packages: a wrapped 20-byte frame (0x88 0x13) or the photo
     * request (0xE8 0x03).
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[14];
            while (readFully(in, head)) {
                int length = (head[6] & 0xFF) | (head[7] & 0xFF) << 8 | (head[8] & 0xFF) << 16 | (head[9] & 0xFF) << 24;
                byte[] body = new byte[length];
                if (!readFully(in, body)) {
                    return;
                }
                if (head[4] == (byte) 0x88 && head[5] == 0x13) {
                    ByteArrayOutputStream answers = new ByteArrayOutputStream();
                    for (byte[] frame : answer(body)) {
                        ArrayList<Byte> list = new ArrayList<>();
                        for (int i = 3; i < 3 + (frame[0] & 0x7F); i++) {
                            list.add(frame[i]);
                        }
                        answers.write(PkgU.MakeUpPkgByData(false, frame[1], list, true));
                    }
                    out.write(answers.toByteArray());
                } else if (head[4] == (byte) 0xE8 && head[5] == 0x03) {
                    out.write(photoPackage());
                }
                out.flush();
            }
        } catch (IOException ignored) {
            // the app closed the link
        }
    }

    private byte[] photoPackage() {
        byte[] pkg = new byte[14 + photo.length];
        pkg[0] = 0x55;
        pkg[1] = (byte) 0xAA;
        pkg[2] = 0x55;
        pkg[3] = (byte) 0xAA;
        pkg[4] = (byte) 0xE8;
        pkg[5] = 0x03;
        for (int i = 0; i < 4; i++) {
            pkg[6 + i] = (byte) (photo.length >> (8 * i));
        }
        CRC32 crc = new CRC32();
        crc.update(photo);
        for (int i = 0; i < 4; i++) {
            pkg[13 - i] = (byte) (crc.getValue() >> (8 * i));
        }
        System.arraycopy(photo, 0, pkg, 14, photo.length);
        return pkg;
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int n = 0;
        while (n < buf.length) {
            int r = in.read(buf, n, buf.length - n);
            if (r < 0) {
                return false;
            }
            n += r;
        }
        return true;
    }
}
