/*
 * Flat row model for a book's question list. Each constructor fills the fields for one
 * QuestionListContentType, and fields a kind does not use keep their defaults.
 */
package cn.melnetra.android.teacher.assign.holder;

import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.model.entity.BookContentQuestion;

public class BookQuestionItem {
    public QuestionListContentType type;// 元素类型
    public int contentId = 0;// 节点数字
    public int bookId = 0;// 书籍数字
    public int questionId = 0;// 问题数字
    /**
     * Stays 1 for CONTENT rows, which never set it.
     */
    public int questionCount = 1;// 子试题数量
    public int subQuestionIndex = 0;// 子试题下标
    public String content;// 显示元素
    public String number;// 显示元素
    public int page;// 页码

    // 通过子试题补全内容
    public BookQuestionItem(int bookId, int contentId, BookContentQuestion contentQuestion, int subQuestionIndex) {
        // subQuestionIndex must be a valid index into the question's sub-question list. Body and
        // number come from that sub-question, while page comes from the surrounding content
        // question.
        this.type = QuestionListContentType.MULTI_QUESTION_SUB;// 子试题
        this.bookId = bookId;
        this.contentId = contentId;
        this.questionId = contentQuestion.getQuestionId();
        this.questionCount = contentQuestion.getQuestion().getSubCount();
        this.subQuestionIndex = subQuestionIndex;
        this.content = contentQuestion.getQuestion().getSubQuestions().get(subQuestionIndex).getBody();
        this.number = contentQuestion.getQuestion().getSubQuestions().get(subQuestionIndex).getNumber();
        this.page = contentQuestion.getPage();
    }

    // 通过大题部分构造内容
    public BookQuestionItem(int bookId, int contentId, BookContentQuestion contentQuestion, boolean isSingle) {
        // A single question shows the body of sub-question 0, and a header shows the parent
        // question's body. Both take number and page from the content question itself.
        if (isSingle) {
            this.type = QuestionListContentType.SINGLE_QUESTION;
            this.content = contentQuestion.getQuestion().getSubQuestions().get(0).getBody();
        } else {
            this.type = QuestionListContentType.MULTI_QUESTION_HEADER;
            this.content = contentQuestion.getQuestion().getBody();
        }
        this.bookId = bookId;
        this.contentId = contentId;
        this.questionCount = contentQuestion.getQuestion().getSubCount();
        this.questionId = contentQuestion.getQuestionId();
        this.number = contentQuestion.getNumber();
        this.page = contentQuestion.getPage();
    }

    // 构造内容
    public BookQuestionItem(int bookId, BookContent content) {
        // Only type, ids, title and page are set; questionId stays 0 and number stays null.
        this.type = QuestionListContentType.CONTENT;
        this.bookId = bookId;
        this.contentId = content.getId();
        this.content = content.getTitle();
        this.page = content.getPage();
    }
}
