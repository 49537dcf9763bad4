/*
 * Empty class holding no data; only its type tells it apart.
 */
package cn.melnetra.android.teacher.mark;

public class OnMarkChangedEvent {
}
