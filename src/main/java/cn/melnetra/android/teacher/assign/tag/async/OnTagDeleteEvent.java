package cn.melnetra.android.teacher.assign.tag.async;

/**
 * Tag被删除
 */
public class OnTagDeleteEvent {
}
