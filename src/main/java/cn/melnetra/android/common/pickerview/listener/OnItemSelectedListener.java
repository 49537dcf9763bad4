/*
 * Single-method callback that receives the index of the selected item.
 */
package cn.melnetra.android.common.pickerview.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
