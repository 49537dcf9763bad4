/*
 * Shows scanned Bluetooth devices in a RecyclerView, one row per BleScanEntity. Each row has a
 * fixed Bluetooth icon and the device name, plus a status line when the shared status map holds
 * the device's address. The adapter keeps the list and map it was given, so changes to them appear
 * only after the caller notifies the adapter.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.collect.bean.BleScanEntity;

import java.util.List;
import java.util.Map;

public class ScanListAdapter extends RecyclerView.Adapter  {
    private Context mContext;
    private List<BleScanEntity> mListScan;
    /**
     * Keyed by device address. A null map or a missing address hides the status text for that row.
     */
    private Map<String, Integer> statusMap = null;
    public ScanListAdapter(Context context, List<BleScanEntity> listScan, Map<String, Integer> statusMap) {
        mContext = context;
        mListScan = listScan;
        this.statusMap = statusMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScanListHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bluetoothlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanListHolder h = (ScanListHolder) holder;
        BleScanEntity scanDevice = mListScan.get(position);
        h.mImgAcquisitionSuite.setImageResource(R.drawable.bluebooth);
        h.mTextName.setText(scanDevice.device.getName());
        // Visibility is set on every bind because holders are recycled and may still carry the
        // previous row's status.
        if (statusMap != null && statusMap.containsKey(scanDevice.device.getAddress())) {
            updateViewsByConnectState(statusMap.get(scanDevice.device.getAddress()), h.mTextStatus);
            h.mTextStatus.setVisibility(View.VISIBLE);
        } else {
            h.mTextStatus.setVisibility(View.GONE);
        }
    }

    // Maps the device connection state code to its status text
    private void updateViewsByConnectState(int state, TextView textViewStatus) {
        // Only codes 1 to 4, 8 and 9 set text; for any other code the view keeps the text it
        // already held.
        switch (state) {
            case 1:
                textViewStatus.setText("失去连接");
                break;
            case 2:
                textViewStatus.setText("连接中");
                break;
            case 3:
                textViewStatus.setText("连接失败");
                break;
            case 4:
                textViewStatus.setText("已连接，读取设备信息中");
                break;
            case 8:
                textViewStatus.setText("工作状态");
                break;
            case 9:
                textViewStatus.setText("tcp工作状态");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mListScan != null ? mListScan.size() : 0;
    }



    class ScanListHolder extends RecyclerView.ViewHolder{

        ImageView mImgAcquisitionSuite;
        TextView mTextName;
        TextView mTextStatus;
        public ScanListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
