package cn.melnetra.android.teacher.assign.holder;

/**
 * Row kinds. The BookQuestionItem constructors set only the first four.
 */
public enum QuestionListContentType {
    SINGLE_QUESTION,// 单小题
    MULTI_QUESTION_HEADER,// 大题
    MULTI_QUESTION_SUB,// 子题
    CONTENT,// 目录树
    BOOK// 书籍
}
