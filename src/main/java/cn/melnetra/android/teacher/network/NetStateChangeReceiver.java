/*
 * Connectivity broadcasts go to the single static instance. It compares the new type with the last
 * one it saw and walks the observer list only when the type has changed. The observers and the
 * last type are shared by every context that registered the receiver.
 */
package cn.melnetra.android.teacher.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One receiver of the connectivity broadcast, registered by each context that wants it, and a
 * list of observers told of every change once (however many contexts hear it): onNetDisconnected
 * when the connection is lost, onNetConnected with its type otherwise.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    private final List<NetStateChangeObserver> observers = new ArrayList<>();
    /**
     * Starts as null, so the first broadcast after loading always notifies. Later broadcasts with
     * an unchanged type are dropped.
     */
    private NetworkType current;

    public interface NetStateChangeObserver {
        void onNetDisconnected();

        void onNetConnected(NetworkType networkType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkType type = NetworkUtil.getNetworkType(context);
            if (type == current) {
                return;
            }
            current = type;
            // Iterates over a copy so an observer may register or unregister itself during its
            // callback without breaking the loop.
            for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
                if (type == NetworkType.NETWORK_NO) {
                    observer.onNetDisconnected();
                } else {
                    observer.onNetConnected(type);
                }
            }
        }
    }

    public static void registerReceiver(Context context) {
        context.registerReceiver(INSTANCE, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unRegisterReceiver(Context context) {
        // Must follow registerReceiver on the same context, because Android throws
        // IllegalArgumentException for a receiver that was never registered there.
        context.unregisterReceiver(INSTANCE);
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // Null and duplicate observers are ignored, so each observer is notified once per change.
        if (observer != null && !INSTANCE.observers.contains(observer)) {
            INSTANCE.observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        INSTANCE.observers.remove(observer);
    }
}
