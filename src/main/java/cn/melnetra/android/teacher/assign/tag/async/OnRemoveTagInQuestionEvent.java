package cn.melnetra.android.teacher.assign.tag.async;

/**
 * 从试卷中拿出相应的标签
 */
public class OnRemoveTagInQuestionEvent {
}
