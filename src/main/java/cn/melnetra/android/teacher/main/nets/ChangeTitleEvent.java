package cn.melnetra.android.teacher.main.nets;

/**
 * 题目班级， 切换班级标题
 */

public class ChangeTitleEvent {
}
