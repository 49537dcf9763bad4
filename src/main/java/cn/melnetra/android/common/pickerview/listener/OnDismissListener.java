/*
 * Single-method callback that receives an untyped Object when a dismissal is reported.
 */
package cn.melnetra.android.common.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
