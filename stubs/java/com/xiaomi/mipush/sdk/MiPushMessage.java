// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushMessage (a push service that can't be had
// here): a pushed message, with the parts the app reads.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String alias;
    private String topic;
    private String description;

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MiPushMessage{alias=" + alias + ", topic=" + topic + ", description=" + description + "}";
    }
}
