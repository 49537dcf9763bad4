/*
 * Keeps one TCP link to a device's debug port and passes its traffic between threads. connect()
 * starts SocketThread, which opens the socket and then reads frames in a loop, handing any debug
 * text found in them to mHandler. mHandler runs on the Looper of the thread that built the
 * instance; it writes debug on/off requests, enforces the connect timeout and calls the two
 * listeners. Each write goes out on a fresh thread. isStop is shared by disconnect() and the
 * reader, and it tells a requested close from a dropped link.
 */
package cn.bralarix.entity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.bralarix.array.PrivateMethods;
import cn.bralarix.observer.TcpDebugConnectListener;
import cn.bralarix.observer.TcpDebugInfoListener;
import cn.bralarix.utils.BLog;
import cn.bralarix.utils.ByteU;
import cn.bralarix.utils.PkgU;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 连接debug 的socket
 */
@SuppressLint("HandlerLeak")
public class TcpDebugConnectEntity {

    /**
     * Fixed remote port; connect() only takes the host.
     */
    private static final int PORT = 60001;

    private static final String TAG = "TcpDebugConnectEntity";

    /**
     * Milliseconds before a connect without MSG_CONNECTED is reported as timed out. This is below
     * the 5000 ms socket connect limit, so a connect still pending at 3000 ms is ended by the
     * timeout path, whose disconnect() closes the socket.
     */
    private static final long DELAY_OUT_OF_TIME = 3000;

    /**
     * Handler message ids; each what value is distinct, so removeMessages can target a single
     * kind.
     */
    private static final int MSG_DISCONNECT_BY_OUT_OF_TIME = 1;
    private static final int MSG_CONNECTED = 2;

    private static final int MSG_DISCONNECT = 3;

    private static final int MSG_SET_DEBUG_OPEN = 4;

    private static final int MGS_GET_DEBUG_INFO = 5;

    /**
     * Set by disconnect() and cleared after a successful connect; the reader loop stops on it, and
     * the end-of-loop report is skipped while it is set.
     */
    private boolean isStop = false;
    /**
     * Single shared instance, created on the first getInstance() call.
     */
    private static TcpDebugConnectEntity mSocketClient;

    // 作为客户端需要的 socket 和 stream
    private Socket mSocket;

    /**
     * SocketThread sets both streams after connecting, and sendData() and the reader loop use
     * them; sendData() writes nothing while mOutputStream is null.
     */
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    private SocketThread mSocketThread;

    // 状态监听
    private TcpDebugConnectListener mConnectListener = null;
    /**
     * Must be set before debug frames arrive, because MGS_GET_DEBUG_INFO calls it without a null
     * check.
     */
    private TcpDebugInfoListener mDebugInfoListener = null;

    /**
     * Private, so instances come only from getInstance().
     */
    private TcpDebugConnectEntity() {

    }


    /**
     * Creates the instance when mSocketClient is null and returns the stored one after that. The
     * mHandler field is built with the constructor, so the first call must run on a thread that
     * has a Looper, such as the main thread.
     */
    public static TcpDebugConnectEntity getInstance() {
        if (mSocketClient == null) {
            synchronized (TcpDebugConnectEntity.class) {
                mSocketClient = new TcpDebugConnectEntity();
            }
        }
        return mSocketClient;
    }

    public void setDebugOpen(boolean isOpen) {
        // Drops any earlier queued set-open messages, so of several queued calls only the latest
        // is written.
        mHandler.removeMessages(MSG_SET_DEBUG_OPEN);
        sendMsg(MSG_SET_DEBUG_OPEN, isOpen, 0);
    }


    /**
     * Frames a one-byte payload, 1 to open and 0 to close, with type byte 4 and method
     * DEVICE_INFO, the same two values the reader loop checks in incoming frames.
     */
    private void writeDebugOpen(boolean isOpen) {
        BLog.e(TAG, "writeDebugOpen:" + isOpen);

        ArrayList<Byte> dataList = new ArrayList<>();

        if (isOpen) {
            dataList.add((byte) 1);
        } else {
            dataList.add((byte) 0);
        }

        byte[] reqBuffer = PkgU.makeUpPkgByTcpMethod((byte) 4,
                PrivateMethods.DEVICE_INFO,
                dataList);

        // This runs on the handler thread, so the write is handed to sendData()'s own thread.
        sendData(reqBuffer);
    }

    /**
     * Reads mSocket once into a local, so disconnect() nulling the field between the check and
     * isConnected() cannot throw.
     */
    public boolean isConnect() {
        Socket socket = mSocket;
        return socket != null ? socket.isConnected() : false;
    }

    /**
     * Starts a new reader thread and arms the timeout. On success, MSG_CONNECTED in the handler
     * removes that timeout; on an IOException, the thread's catch block removes it.
     */
    public void connect(String ip) {

        mSocketThread = new SocketThread(ip);
        mSocketThread.start();
        sendMsg(MSG_DISCONNECT_BY_OUT_OF_TIME, null, DELAY_OUT_OF_TIME);
    }


    /**
     * Each call writes on its own new thread, keeping network I/O off the caller's thread, so two
     * quick calls may reach the socket in either order. Data is dropped without notice while
     * mOutputStream is null, and write errors are only printed.
     */
    public void sendData(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mOutputStream != null) {
                        mOutputStream.write(data);
                        mOutputStream.flush();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Queues a message for mHandler after delayMillis; a delay of 0 delivers it on the handler's
     * next turn.
     */
    private void sendMsg(int what, Object obj, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    private void sendMsg(int what, int arg1, Object obj, long delayMillis) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Setting isStop first makes the reader loop and its final posted report treat the close as
     * requested. Clearing every queued message cancels a pending timeout and any queued set-open
     * write. Closing the socket makes a read blocked in SocketThread fail with IOException, which
     * ends the loop; interrupt() alone does not unblock a socket read.
     */
    public void disconnect() {
        isStop = true;
        mHandler.removeCallbacksAndMessages(null);

        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
            if (mInputStream != null) {
                mInputStream.close();
            }

            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (mSocketThread != null) {
            mSocketThread.interrupt();
        }

    }


    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that creates this
     * instance, and all listener callbacks run on that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_DEBUG_OPEN:
                    // Unboxes the Boolean that setDebugOpen() stored in msg.obj.
                    boolean isOpen = (boolean) msg.obj;
                    writeDebugOpen(isOpen);
                    break;

                // Reports the timeout before disconnect(), which then clears every other queued
                // message.
                case MSG_DISCONNECT_BY_OUT_OF_TIME:
                    BLog.e(TAG, "MSG_DISCONNECT_BY_OUT_OF_TIME");
                    mConnectListener.disconnectForTimeout();
                    disconnect();
                    break;

                case MSG_CONNECTED:
                    // Removing MSG_DISCONNECT_BY_OUT_OF_TIME keeps a successful connect from being
                    // reported as timed out.
                    mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
                    mConnectListener.connected();
                    break;
                case MSG_DISCONNECT:
                    mConnectListener.disconnect();
                    break;

                case MGS_GET_DEBUG_INFO:
                    mDebugInfoListener.receiveDebug((String) msg.obj);
                    break;
            }
        }
    };


    /**
     * Connects once, then reads until the socket closes, isStop is set or the thread is
     * interrupted; connection results and debug text reach the listeners only through mHandler
     * messages.
     */
    private class SocketThread extends Thread {

        private String ip;

        public SocketThread(String ip) {
            this.ip = ip;
        }

        @Override
        public void run() {
            super.run();
            try {

                // Closes a socket left over from an earlier connect before replacing it.
                if (mSocket != null) {
                    mSocket.close();
                    mSocket = null;
                }

                mSocket = new Socket();

                // 1. 请求和Server端连接
                // 解码IP
                InetAddress hostAddress = InetAddress.getByName(ip);
                InetSocketAddress address = new InetSocketAddress(hostAddress, PORT);
                // Disables Nagle's algorithm so small debug frames go out at once instead of being
                // batched.
                mSocket.setTcpNoDelay(true);
                // Blocks for up to 5000 ms; a refused or timed-out connect throws and is handled
                // by the catch below.
                mSocket.connect(address, 5000);

                if (!isConnect()) {
                    sendMsg(MSG_DISCONNECT, null, 0);
                    return;
                }

                mOutputStream = mSocket.getOutputStream();
                mInputStream = mSocket.getInputStream();
                // Cleared here so a disconnect() from an earlier session does not stop the new
                // read loop.
                isStop = false;
                sendMsg(MSG_CONNECTED, null, 0);

                BLog.e(TAG, "Tcp connect ok ");

            } catch (IOException e) {
                // Cancels the timeout so this failure is reported once, as MSG_DISCONNECT.
                mHandler.removeMessages(MSG_DISCONNECT_BY_OUT_OF_TIME);
                sendMsg(MSG_DISCONNECT, null, 0);
                e.printStackTrace();
                BLog.e(TAG, "Tcp connect fail ex:" + e.getMessage());
                return;
            }

            //不停的读取数据
            while (isConnect() && !isStop && !isInterrupted()) {

                try {
                    // A fresh 2048-byte buffer on each pass; bytes past len stay zero and still
                    // appear in the hex log below.
                    byte[] buffer = new byte[2048];

                    if (mInputStream != null) {
                        int len = mInputStream.read(buffer);

                        // End of stream: the server closed the connection.
                        if (len < 0) {
                            break;
                        }

                        if (len > 0) {
                            BLog.e(TAG, "buffer:" + ByteU.bytesToHexString(buffer));

                            // Each read is parsed on its own as one frame starting at index 0, and
                            // 14 bytes is the frame size without payload; bytes 6 to 13 are not
                            // examined here.
                            if (len >= 14) { //不含payload的长度


                                // 包头 55 AA 55 AA
                                if (buffer[0] == 0x55 && buffer[1] == (byte) 0xAA
                                        && buffer[2] == 0x55 && buffer[3] == (byte) 0xAA) {


                                    // Type byte 4 with method DEVICE_INFO marks debug text, the
                                    // same pair writeDebugOpen() sends. Everything from index 14
                                    // up to len is the text: for len 20 that is 6 bytes, decoded
                                    // with the platform default charset.
                                    if (buffer[4] == 4
                                            && buffer[5] == PrivateMethods.DEVICE_INFO) {
                                        byte[] responseBuffer = Arrays.copyOfRange(buffer, 14, len);
                                        String debugInfo = new String(responseBuffer);
                                        sendMsg(MGS_GET_DEBUG_INFO, debugInfo, 0);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without an input stream there is no session, so the loop ends.
                        break;
                    }

                } catch (IOException e) {
                    BLog.e(TAG,"tcp read io exception = "+e.getMessage());
                    e.printStackTrace();
                    // A read error ends the loop, including the one caused when disconnect()
                    // closes the socket.
                    break;
                }
            }

            // The read loop ended without disconnect(): release the socket and report it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the handler thread. After a requested disconnect(), isStop is true,
                    // so this block closes and reports only a link that was lost on its own.
                    if (!isStop) {
                        disconnect();
                        mConnectListener.disconnect();
                    }
                }
            });
        }
    }

    /**
     * Must be called before connect(), since every connect outcome calls this listener without a
     * null check.
     */
    public void setConnectListener(TcpDebugConnectListener mConnectListener) {
        this.mConnectListener = mConnectListener;
    }

    public void setDebugInfoListener(TcpDebugInfoListener mDebugInfoListener) {
        this.mDebugInfoListener = mDebugInfoListener;
    }
}
