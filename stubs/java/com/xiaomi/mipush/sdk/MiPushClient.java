// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (a push service that can't be had
// here): registers nothing, so no message or command result ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    private MiPushClient() {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static void resumePush(Context context, String category) {
    }
}
