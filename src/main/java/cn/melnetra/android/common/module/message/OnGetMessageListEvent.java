/*
 * Event holding one MessageList result, set at construction and exposed only through a getter.
 */
package cn.melnetra.android.common.module.message;

import cn.melnetra.android.common.model.entity.MessageList;

public class OnGetMessageListEvent {
    MessageList result;

    public OnGetMessageListEvent(MessageList result) {
        this.result = result;
    }

    public MessageList getResult() {
        return result;
    }
}
