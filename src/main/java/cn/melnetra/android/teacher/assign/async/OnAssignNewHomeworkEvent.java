/*
 * Event without payload; only its class distinguishes it for subscribers.
 */
package cn.melnetra.android.teacher.assign.async;

public class OnAssignNewHomeworkEvent {
}
