package cn.melnetra.android.teacher.assign.tag.async;

/**
 * Tag被添加
 */
public class OnTagAddEvent {
}
