// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener (a speech service that can't be had
// here): told the outcome of setting a recognizer up, 0 for success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
