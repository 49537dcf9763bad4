/*
 * Holds an answer id with the marking content, its content type and a score for the mark answer
 * request, all stored as Strings.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class MarkAnswerPostBody extends BasePostBody {

    /**
     * String	作答ID
     */
    private String answerId;

    /**
     * String	批改内容
     */
    private String content;

    /**
     *  String	批改内容类型
     */
    private String contentType;

    /**
     *  String	分数
     */
    private String score;

    /**
     * Score is a String, so nothing numeric is checked here, and four String parameters make the
     * order easy to confuse.
     */
    public MarkAnswerPostBody(Context mContext, String answerId, String content, String contentType, String score) {
        super(mContext);
        this.answerId = answerId;
        this.content = content;
        this.contentType = contentType;
        this.score = score;
    }
}
