/*
 * Lists scanned WiFi entries in a RecyclerView, showing each SSID next to a WiFi icon and, when
 * known, a connection-state label. The state is looked up in statusMap by SSID; a missing map, a
 * missing entry or a status of -1 hides the label. Tapping a row passes that scan entry to the
 * listener's scanLeDevice.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bralarix.entity.info.WifiScanEntity;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;

import java.util.List;
import java.util.Map;

public class ConnectWifiAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<WifiScanEntity> listScan;
    private Map<String, Integer> statusMap = null;
    private CommentInterface.selectYiidModeListener listener;

    public ConnectWifiAdapter(Context mContext,List<WifiScanEntity> listScan,Map<String, Integer> statusMap,CommentInterface.selectYiidModeListener listener) {
        this.mContext = mContext;
        this.listScan = listScan;
        this.statusMap = statusMap;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScanListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bluetoothlist,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanListHolder scanListHolder = (ScanListHolder)holder;
        final WifiScanEntity wifiScanEntity = listScan.get(position);
        // WiFi
        scanListHolder.mImgAcquisitionSuite.setImageResource(R.drawable.wifi_connect);
        // Concatenating "" turns a null ssid into the text "null" instead of failing.
        scanListHolder.mTextName.setText(wifiScanEntity.ssid + "");
        if (null !=statusMap && statusMap.containsKey(wifiScanEntity.ssid) && statusMap.get(wifiScanEntity.ssid) !=-1) {
            updateViewsByConnectState(statusMap.get(wifiScanEntity.ssid), scanListHolder.mTextStatus);
            scanListHolder.mTextStatus.setVisibility(View.VISIBLE);
        } else {
            scanListHolder.mTextStatus.setVisibility(View.GONE);
        }
        scanListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener given to the constructor must be non-null, because a tap calls it
                // without a check.
                listener.scanLeDevice(wifiScanEntity);
            }
        });

    }


    /**
     * Codes 0 to 3 map to "not configured", "configuring", "LAN connected" and "WAN connected".
     * Any other code leaves the label's existing text unchanged.
     */
    private void updateViewsByConnectState(int status, TextView tvStatus) {

        switch (status) {
            case 0:
                tvStatus.setText("未配网");
                break;
            case 1:
                tvStatus.setText("配置中");
                break;
            case 2:
                tvStatus.setText("已连接局域网");
                break;
            case 3:
                tvStatus.setText("已连接广域网");
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are shown.
        return listScan != null ? listScan.size() : 0;
    }

    class ScanListHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image_acquisition_suite)
        ImageView mImgAcquisitionSuite;
        @Bind(R.id.tv_name)
        TextView mTextName;
        @Bind(R.id.tv_status)
        TextView mTextStatus;

        public ScanListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
