/*
 * Callback contract whose single method receives an error message.
 */
package cn.melnetra.android.common.Api;

public interface BaseListener {
    void onFail(String errorMsg);
}
