package cn.melnetra.android.teacher.assign.async;

/**
 * 说明： 布置作业模块
 */
public class OnAssignCartChangeEvent {
}
