package cn.melnetra.android.teacher.main.nets;

/**
 * 标注，获取详情
 */
public class MarkStudentWrongLableKpEvent {
}
