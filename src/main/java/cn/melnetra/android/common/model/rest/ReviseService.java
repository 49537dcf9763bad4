/*
 * Declares synchronous v1 revise calls, apart from one on a v2 path. The three list methods post
 * to the same /v1/revise/wrong path and differ only in which filters they send.
 * getStudentWrongList sends both isOk and revised, getStudentRevisedWrongList sends only revised,
 * and getStudentWrongAllList sends neither. Flags are passed as ints. The write calls return a raw
 * List, so their reply is converted but not typed. In getReviseDetail the parameter student is
 * sent as the field studentId.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.revise.ReviseDetail;
import cn.melnetra.android.common.model.entity.revise.ReviseQuestionList;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Revise相关的服务
 */
public interface ReviseService {

    /**
     * 获取错题列表
     */
    @FormUrlEncoded
    @POST("/v1/revise/wrong")
    ReviseQuestionList getStudentWrongList(@Field("pageSize") int pageSize, @Field("pageIndex") int pageIndex,
                                           @Field("isOk") int isOk, @Field("revised") int revised,
                                           @Field("subject") String subject, @Field("studentId") int studentId);

    /**
     * 获取不包括已标记OK的错题列表
     */
    @FormUrlEncoded
    @POST("/v1/revise/wrong")
    ReviseQuestionList getStudentWrongAllList(@Field("pageSize") int pageSize, @Field("pageIndex") int pageIndex,
                                              @Field("subject") String subject, @Field("studentId") int studentId);

    /**
     * 学生重做
     */
    @FormUrlEncoded
    @POST("/v1/revise/wrong")
    ReviseQuestionList getStudentRevisedWrongList(@Field("pageSize") int pageSize, @Field("pageIndex") int pageIndex,
                                                  @Field("revised") int revised, @Field("subject") String subject,
                                                  @Field("studentId") int studentId);

    /**
     * 获取错题订正情况
     * @param questionId 题目ID
     * @param index 题目索引
     */
    @FormUrlEncoded
    @POST("/v1/revise/detailByIndex")
    ReviseDetail getReviseDetail(@Field("questionId") int questionId, @Field("index") int index,
                                 @Field("studentId") int student);

    /**
     * 提交重做的答案
     * @param answerId 作业答案ID
     * @param isOk 是否标记为已经订正
     * @param questionId 重做的题目ID
     * @param index 重做的题目索引
     * @param revise 重做所选答案
     * @param studentId 学生ID
     */
    @FormUrlEncoded
    @POST("/v1/revise/do")
    List postReviseAnswer(@Field("answerId") int answerId, @Field("isOk") int isOk, @Field("questionId") int questionId,
                                       @Field("index") int index, @Field("revise") String revise,
                                       @Field("studentId") int studentId);

    /**
     * 再次重做
     * @param answerId 答案ID
     * @param index 索引
     */
    @FormUrlEncoded
    @POST("/v1/revise/redo")
    List postReviseRedo(@Field("answerId") int answerId, @Field("index") int index);

    /**
     * Scores one revise by reviseId and sends studentId along. It is the only call in this
     * interface on a v2 path, and like the other writes it returns a raw List.
     */
    @FormUrlEncoded
    @POST("/v2/revise/markScore")
    List markReviseScore(@Field("reviseId") int reviseId, @Field("score") int score,
                            @Field("studentId") int studentId);
}
