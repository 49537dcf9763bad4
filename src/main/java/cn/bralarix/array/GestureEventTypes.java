/*
 * Byte codes for gesture event types and their states. State values repeat across types, with 0x00
 * in three groups, so a state byte is read together with its type.
 */
package cn.bralarix.array;

/**
 * Description: 手势 event类型
 */
public class GestureEventTypes {

        /**
         * The cast stores 0x80 as -128, since 128 is outside the byte range.
         */
        public static final byte TYPE_WORD = (byte) 0x80; // 二指查词
        public static final byte TYPE_LONG_PRESS = (byte) 0x0A; // 长按查词

        public static final byte TYPE_TWO_FINGER = 0x08; // 双指手势

        // 查词状态
        public static final byte STATE_WORD_CLEAR = 0x00;

        // 手势事件
        public static final byte STATE_TWO_FINGER_START = 0x00;
        public static final byte STATE_TWO_FINGER_TRANSFORMED = 0x01;
        public static final byte STATE_TWO_FINGER_ROTATED = 0x02;
        public static final byte STATE_TWO_FINGER_CROPPED = 0x03;
        public static final byte STATE_TWO_FINGER_FAIL = 0x04;

        public static final byte STATE_LONG_PRESS_START = 0x00;
        public static final byte STATE_LONG_PRESS_FREE = 0x01;

}
