package cn.melnetra.android.teacher.assign.tag.async;

/**
 * Tag被修改
 */
public class OnTagModifyEvent {
}
