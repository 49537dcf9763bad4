/*
 * Pairs a gesture type byte with a gesture state byte, both set by the constructor.
 */
package cn.bralarix.entity.info;

/**
 * 手势实体类
 */

public class GestureEvent {
    /**
     * 手势类型
     */
    public byte type;
    /**
     * 手势状态
     */
    public byte state;

    public GestureEvent(byte type, byte state) {
        this.type = type;
        this.state = state;
    }
}
