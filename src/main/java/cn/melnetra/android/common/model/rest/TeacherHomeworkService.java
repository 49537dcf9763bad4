/*
 * Declares the teacher-side calls: paging the question bank, saving questions, reading and editing
 * a task, marking answers and reassigning work. Most are form-encoded POSTs. changeTitle sends GET
 * query parameters, and reAssignNewHomework sends CopyHomeworkRequest as the whole request body
 * through the adapter's converter. The two saveQuestion overloads share a path, and the longer one
 * adds type, optionCount and answer. Many writes return a raw List or List[], so their reply is
 * converted but not typed.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.entity.question.TeacherQuestion;
import cn.melnetra.android.common.model.rest.request.CopyHomeworkRequest;
import cn.melnetra.android.common.model.result.QuestionList;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 老师作业发布相关的服务
 */
public interface TeacherHomeworkService {

    /**
     * 获取老师的题库题目
     */
    @POST("/v1/question/teacherQuestions")
    @FormUrlEncoded
    QuestionList getTeacherQuestionList(@Field("pageIndex") int pageIndex,
                                        @Field("pageSize") int pageSize);

    /**
     * 保存问题
     */
    @POST("/v1/question/save")
    @FormUrlEncoded
    Question saveQuestion(@Field("text") String text,
                          @Field("images") String images);

    /**
     * 保存问题，提交时候使用
     */
    @POST("/v1/question/save")
    @FormUrlEncoded
    Question saveQuestion(@Field("text") String text,
                          @Field("images") String images,
                          @Field("type") String type,
                          @Field("optionCount") int optionCount,
                          @Field("answer") String answer);

    /**
     * 查看作业内容
     */
    @POST("/v1/question/taskQuestions")
    @FormUrlEncoded
    List<QuestionPath> getTeacherHomeworkContents(@Field("taskId") int taskId);


    /**
     * Sends taskId and title as query parameters on a GET, unlike changeEndTime, which posts a
     * form. Retrofit URL-encodes the title into the query string.
     */
    @GET("/v1/task/changeTitle")
    List changeTitle(@Query("taskId") int taskId, @Query("title") String title);

    /**
     * 修改截至时间
     */
    @POST("/v1/task/changeEndTime")
    @FormUrlEncoded
    List changeEndTime(@Field("taskId") int taskId, @Field("endTime") String endTime);


    /**
     * 删除布置作业
     */
    @POST("/v1/task/delete")
    @FormUrlEncoded
    List[] removeAssign(@Field("taskId") int taskId);


    /**
     * Together, answerId and index address one position within an answer. markImage and markAudio
     * use the same pair, so marks for one position share those keys.
     */
    @POST("/v1/answer/markScore")
    @FormUrlEncoded
    List[] markScore(@Field("answerId") int answerId, @Field("index") int index,
                    @Field("score") int score);

    /**
     * imageIndex is separate from index: index picks the position within the answer, while
     * imageIndex picks which image at that position the image string applies to.
     */
    @POST("/v1/answer/markImage")
    @FormUrlEncoded
    List[] markImage(@Field("answerId") int answerId, @Field("index") int index,
                    @Field("image") String image, @Field("imageIndex") int imageIndex);

    /**
     * All audios go as one string field, whose format is left to the caller, rather than as
     * repeated fields.
     */
    @POST("/v1/answer/markAudio")
    @FormUrlEncoded
    List[] markAudio(@Field("answerId") int answerId, @Field("index") int index,
                    @Field("audios") String audios);

    /**
     * 重新发派题目
     */
    @POST("/v1/task/renewdaily")
    List reAssignNewHomework(@Body CopyHomeworkRequest copyHomeworkRequest);

    /**
     * 获取题目的使用次数
     */
    @POST("/v2/question/getUsedCount")
    @FormUrlEncoded
    List<TeacherQuestion> getUsedCount(@Field("questions") String questions);

    /**
     * 删除题目
     */
    @POST("/v2/question/deletebyquestionId")
    @FormUrlEncoded
    List<TeacherQuestion> deleteTeacherQuestions(@Field("questionId") int questionId);
}
