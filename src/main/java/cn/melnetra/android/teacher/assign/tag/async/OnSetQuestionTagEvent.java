package cn.melnetra.android.teacher.assign.tag.async;

/**
 * 为试卷配置相应的标签
 */
public class OnSetQuestionTagEvent {
}
