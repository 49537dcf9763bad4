package cn.melnetra.android.teacher.reconstruct.collect.bean;

import android.bluetooth.BluetoothDevice;
import java.io.Serializable;

public class BleScanEntity implements Serializable {
    public BluetoothDevice device;
}
