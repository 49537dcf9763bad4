/*
 * Runs a timed Bluetooth LE scan and fills a shared list that the adapter renders. A tapped row
 * stops the scan and its address becomes the one device whose connection reports are tracked. Each
 * report is written into a per-address status map for the row. State 8 saves the address, notifies
 * the host activity and moves the flow on. The scan timer, the scan callback and all list changes
 * go through one main-thread handler.
 */
package cn.melnetra.android.teacher.reconstruct.collect.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bralarix.YM;
import cn.bralarix.observer.ConnectListener;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectEquipmentConfigurationActivity;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.ScanListAdapter;
import cn.melnetra.android.teacher.reconstruct.collect.bean.BleScanEntity;
import cn.melnetra.android.teacher.ui.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desription：连接蓝牙: lists the capture devices in Bluetooth range; the one tapped is connected
 * through the device SDK, and once it works it is kept under DEVICE_MAC and the next step (its
 * WiFi) follows.
 */
public class ConnectBluetoothFragment extends BaseFragment implements ConnectListener {

    /**
     * Same value as CollectEquipmentConfigurationActivity's INTERVAL_UPDATEVIEW_CONNECTSTATUS.
     */
    private static final int MSG_BLUETOOTH_CONNECTED = 3;
    /**
     * Scan length in milliseconds, so each scan stops itself after 10 seconds unless it is
     * cancelled first.
     */
    private static final long SCAN_PERIOD = 10000;

    RecyclerView mRecycleview;
    ImageView mImgToothPush;

    private CollectEquipmentConfigurationActivity activity;
    /**
     * Both collections are handed to ScanListAdapter by reference, so a clear, an add or a put
     * here followed by notifyDataSetChanged is how the rows change.
     */
    private final List<BleScanEntity> listScan = new ArrayList<>();
    private final Map<String, Integer> statusMap = new HashMap<>();
    private ScanListAdapter adapter;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Address of the most recently tapped device; a new tap overwrites it, so every later
     * connection report is attributed to that device alone.
     */
    private String mConnectMac;
    /**
     * Scan results are posted here so that listScan and the adapter are changed only on the main
     * thread, and the delayed stop task runs on the same queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only a "TASK_ID" argument is stored; nothing else is put in the bundle.
     */
    public static ConnectBluetoothFragment newInstance(String taskId) {
        Bundle args = new Bundle();
        args.putString("TASK_ID", taskId);
        ConnectBluetoothFragment fragment = new ConnectBluetoothFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fragment_connect_bluetooth;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be hosted by CollectEquipmentConfigurationActivity, or this cast
        // throws; its handler and nextConnection are used after a successful connect.
        activity = (CollectEquipmentConfigurationActivity) getActivity();
        adapter = new ScanListAdapter(activity, listScan, statusMap);
        mRecycleview.setLayoutManager(new LinearLayoutManager(activity));
        mRecycleview.setAdapter(adapter);
        mRecycleview.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecycleview) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Maps the tapped row back to its device through the adapter position, which is
                // valid because listScan is the adapter's own list.
                connect(listScan.get(vh.getAdapterPosition()).device);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
            }
        });
        mImgToothPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        // Can yield a null adapter, which startScan checks for before doing any scanning.
        bluetoothAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Paired with unRegisterConnectListener in onDestroy, so reports stop once the fragment is
        // gone.
        YM.getManager().registerConnectListener(this);
        startScan();
    }

    /**
     * 扫描设备 for SCAN_PERIOD; the list starts empty each time.
     */
    private void startScan() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ToastUtil.showToast("请先打开蓝牙");
            return;
        }
        // Cancels any running scan and its pending stop first. Without that, a tap at 6 s into a
        // scan would leave the old stop firing at 10 s, only 4 s into the new one.
        stopScan();
        listScan.clear();
        adapter.notifyDataSetChanged();
        bluetoothAdapter.startLeScan(scanCallback);
        handler.postDelayed(stopScanTask, SCAN_PERIOD);
    }

    private void stopScan() {
        handler.removeCallbacks(stopScanTask);
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    private final Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Named devices only, each once.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Devices without a name are never listed, and results that arrive before the
                    // adapter exists are dropped.
                    if (device.getName() == null || adapter == null) {
                        return;
                    }
                    // Linear search by MAC address, so a device that advertises many times gets
                    // only one row.
                    for (BleScanEntity entity : listScan) {
                        if (entity.device.getAddress().equals(device.getAddress())) {
                            return;
                        }
                    }
                    BleScanEntity entity = new BleScanEntity();
                    entity.device = device;
                    listScan.add(entity);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };

    /**
     * Stops scanning before the connect, so the list keeps whatever was found up to the tap.
     */
    private void connect(BluetoothDevice device) {
        stopScan();
        mConnectMac = device.getAddress();
        YM.getManager().addNewConnect(mConnectMac);
    }

    @Override
    public void connectStateChange(int connectState) {
        // Reports that arrive before any row was tapped are ignored, and so are reports that
        // arrive before the view is set up.
        if (mConnectMac == null || adapter == null) {
            return;
        }
        statusMap.put(mConnectMac, connectState);
        adapter.notifyDataSetChanged();
        // 8: 蓝牙已连接, the device answers; the WiFi step comes next.
        if (connectState == 8) {
            // The address is persisted only once state 8 is reached, so a failed attempt leaves
            // any earlier saved device in place.
            SharedPrefsUtils.setStringPreference(activity, "DEVICE_MAC", mConnectMac);
            activity.mHandler.sendEmptyMessage(MSG_BLUETOOTH_CONNECTED);
            activity.nextConnection(CollectEquipmentConfigurationActivity.BLUEBOOTH_CONNECT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending stop task and stops the scan, so the handler cannot fire after the
        // fragment is destroyed.
        stopScan();
        YM.getManager().unRegisterConnectListener(this);
    }
}
