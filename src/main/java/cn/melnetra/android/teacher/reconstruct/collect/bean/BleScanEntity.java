/*
 * One scanned Bluetooth device, held in a public mutable field.
 */
package cn.melnetra.android.teacher.reconstruct.collect.bean;

import android.bluetooth.BluetoothDevice;

public class BleScanEntity {
    public BluetoothDevice device;
}
