/*
 * Asks the connected device for the WiFi networks it can see and turns the newline-separated
 * answer into the list. A tapped network opens a password dialog. Only once a password is given is
 * the SSID remembered, shown as configuring (1), and sent to the device. Later network status
 * reports overwrite that SSID's entry in the status map that the adapter reads. Connection state 8
 * (re)requests the list, and state 9 advances the host activity. All three registrations made on
 * creation are undone in onDestroy.
 */
package cn.melnetra.android.teacher.reconstruct.collect.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bralarix.YM;
import cn.bralarix.entity.action.SSIDEvent;
import cn.bralarix.entity.info.WifiScanEntity;
import cn.bralarix.observer.ConnectListener;
import cn.bralarix.observer.GetNetworkInfoListener;
import cn.bralarix.observer.SSIDEventListener;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectEquipmentConfigurationActivity;
import cn.melnetra.android.teacher.reconstruct.collect.adapter.ConnectWifiAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desription：设备配网: lists the WiFi networks the capture device sees (asked over Bluetooth); the
 * one tapped gets its password and is set on the device, which then joins it. Once the app reaches
 * the device over the network (state 9) the shooting page follows.
 */
public class ConnectWifiFragment extends BaseFragment implements ConnectListener, SSIDEventListener,
        GetNetworkInfoListener, CommentInterface.selectYiidModeListener {

    RecyclerView mRecycleview;
    ImageView mImgWifiScan;

    private CollectEquipmentConfigurationActivity activity;
    /**
     * Shared by reference with ConnectWifiAdapter; it is rebuilt from scratch on every SSID event.
     */
    private final List<WifiScanEntity> listScan = new ArrayList<>();
    /**
     * WLAN state by SSID: 0 未配网, 1 配置中, 2 已连接局域网, 3 已连接广域网.
     */
    private final Map<String, Integer> statusMap = new HashMap<>();
    private ConnectWifiAdapter adapter;
    /**
     * The SSID last given a password. It stays null until then, and any status report is credited
     * to it.
     */
    private String mSsid;

    /**
     * Stores "TASK_ID" and "NAME" in the arguments; neither is read back in this class.
     */
    public static ConnectWifiFragment newInstance(String taskId, String name) {
        Bundle args = new Bundle();
        args.putString("TASK_ID", taskId);
        args.putString("NAME", name);
        ConnectWifiFragment fragment = new ConnectWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fragment_connect_wifi;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (CollectEquipmentConfigurationActivity) getActivity();
        // The fragment itself is passed as the adapter's listener; a row reaches scanLeDevice as a
        // WifiScanEntity.
        adapter = new ConnectWifiAdapter(activity, listScan, statusMap, this);
        mRecycleview.setLayoutManager(new LinearLayoutManager(activity));
        mRecycleview.setAdapter(adapter);
        mImgWifiScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends scanSSID again; the results come back through
                // receiveNewSSIDEvent.
                YM.getManager().scanSSID();
            }
        });
        YM.getManager().registerSSIDEventListener(this);
        YM.getManager().registerNetworkListener(this);
        YM.getManager().registerConnectListener(this);
        // Covers a device that is already in state 8 when the screen opens. Otherwise the list is
        // requested when connectStateChange reports 8.
        if (YM.getManager().getConnectState() == 8) {
            YM.getManager().getSSIDList();
        }
    }

    @Override
    public void connectStateChange(int connectState) {
        if (connectState == 8) {
            YM.getManager().getSSIDList();
        } else if (connectState == 9) {
            // State 9 is the only way forward from this screen; a repeated 9 calls nextConnection
            // again.
            activity.nextConnection(CollectEquipmentConfigurationActivity.WIFI_CONNECT);
        }
    }

    /**
     * The device's networks, one SSID per line.
     */
    @Override
    public void receiveNewSSIDEvent(SSIDEvent event) {
        // A null payload leaves the current list untouched rather than emptying it.
        if (event.ssidInfo == null) {
            return;
        }
        listScan.clear();
        // Splits on newline and drops empty pieces. For example, "A\n\nB\n" gives two rows, A and
        // B.
        for (String ssid : event.ssidInfo.split("\n")) {
            if (!ssid.isEmpty()) {
                listScan.add(new WifiScanEntity(ssid));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void scanLeDevice(Object device) {
        final String ssid = ((WifiScanEntity) device).ssid;
        DialogUtils.connectWifiPwd(activity, ssid, new CommentInterface.ICreateGroupListener() {
            @Override
            public void groupName(String pwd) {
                // mSsid and the status of 1 are set only after a password is entered, so
                // cancelling the dialog changes nothing.
                mSsid = ssid;
                statusMap.put(ssid, 1);
                adapter.notifyDataSetChanged();
                // The row already shows configuring before the device is told, so the UI does not
                // wait on the device's reply.
                YM.getManager().setWlan(ssid, pwd);
            }
        });
    }

    @Override
    public void notifyNetworkStatus(int wifiOn, int state, String ip) {
        // Status reports that arrive before any network was submitted are discarded; otherwise
        // their state replaces the 1 set on submit.
        if (mSsid != null) {
            statusMap.put(mSsid, state);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyNetworkParam(String ssid) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YM.getManager().unRegisterSSIDEventListener(this);
        YM.getManager().unRegisterNetworkListener(this);
        YM.getManager().unRegisterConnectListener(this);
    }
}
