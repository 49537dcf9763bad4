/*
 * Lifecycle and network callbacks that UploadService passes on to each upload task it hosts, so
 * that every task runs inside that one Android service.
 */
package cn.melnetra.android.teacher.service;

import android.content.Context;
import android.content.Intent;

import cn.melnetra.android.teacher.network.NetworkType;

public interface ProxyableService
{

	void onCreate(Context context);

	int onStartCommand(Intent intent, int flags, int startId);

	void onDestroy();

    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
