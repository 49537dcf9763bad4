/*
 * Callback that receives each gesture as a GestureEvent holding its type and state bytes.
 */
package cn.bralarix.observer;

import cn.bralarix.entity.info.GestureEvent;

/**
 * 手势事件回调
 */

public interface GestureEventListener {
    void gestureState(GestureEvent state);
}
