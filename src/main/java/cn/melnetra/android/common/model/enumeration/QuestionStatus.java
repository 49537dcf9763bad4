package cn.melnetra.android.common.model.enumeration;

/**
 * Has no code strings, so name and ordinal are its only identity. Renaming or reordering constants
 * changes both.
 */
public enum QuestionStatus {
    UNDO,    //未做
    DONE,    //做完
    MARKED_0, //0分
    MARKED_50, //一般对
    MARKED_100 //满分

}
