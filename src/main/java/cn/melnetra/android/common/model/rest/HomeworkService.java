/*
 * A Retrofit 1 interface for the homework endpoints: assigning tasks, reading task contents and
 * student lists, submitting answers and homework, marking, teacher audio explanations, answer tags
 * and time statistics. The synchronous methods return the parsed body directly, so they block the
 * calling thread and report failure by throwing. The two Observable methods send nothing until
 * subscribed. Array and varargs @Field arguments become one repeated form field per element, and a
 * raw List return type leaves the element type unchecked.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.answer.AnswerDetails;
import cn.melnetra.android.common.model.entity.answer.AnswerMarkQuestion;
import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.ResultGetStuAnswerAndMark;
import cn.melnetra.android.common.model.entity.homework.HomeworkDetails;
import cn.melnetra.android.common.model.entity.homework.HomeworkStudentStatus;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkContent;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.common.model.entity.mark.MarkScore;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionOptionStatus;
import cn.melnetra.android.common.model.entity.mark.ObjectiveQuestionStatus;
import cn.melnetra.android.common.model.entity.mark.ShareAndPraiseStat;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.model.entity.question.QuestionDetail;
import cn.melnetra.android.common.model.entity.revise.StudentTeam;
import cn.melnetra.android.common.model.entity.revise.SubjectCost;
import cn.melnetra.android.common.model.result.StudentHomeWorkInfoList;
import cn.melnetra.android.common.model.result.TeacherHomeWorkInfoList;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface HomeworkService {
    /**
     * questions is sent as one pre-built string, and each classId element becomes its own
     * classIds[] field, so {3, 7} sends two fields.
     */
    @FormUrlEncoded
    @POST("/v1/task/newdaily")
    List assignNewHomework(@Field("questions") String questions,
                           @Field("classIds[]") int[] classId,
                           @Field("beginTime") String beginTime,
                           @Field("endTime") String entTime,
                           @Field("title") String title);
    /**
     * Uses the same path as assignNewHomework, but sends the target ids as repeated groupIds[]
     * fields instead of classIds[].
     */
    @FormUrlEncoded
    @POST("/v1/task/newdaily")
    List assignNewHomeworkByTeam(@Field("questions") String questions,
                                 @Field("groupIds[]") int[] groupIds,
                                 @Field("beginTime") String beginTime,
                                 @Field("endTime") String entTime,
                                 @Field("title") String title);


    /**
     * AudioInfos has no import, so it lives in this package.
     */
    @FormUrlEncoded
    @POST("/v2/answer/getTeacherAudio")
    AudioInfos getTeacherAudioExpalin(@Field ("questionId") int questionId,
                                      @Field ("idx") int idx,
                                      @Field("taskId")int taskId);
    /**
     * Returns the answer and mark for one question of one student's task copy.
     */
    @FormUrlEncoded
    @POST("/v1/answer/get")
    AnswerMarkQuestion getQuestionHomeworkAnswerMark(@Field("taskStudentId") int taskStudentId,
                                                     @Field("studentId") int studentId,
                                                     @Field("questionId") int questionId);
    /**
     * Same path as getStudentHomeworkAnswerMarkWithStat, but it also sends a single questionIds[]
     * value and returns an Observable.
     */
    @FormUrlEncoded
    @POST("/v1/answer/getByStudentQuestionsWithStat")
    Observable<ResultGetStuAnswerAndMark> getQuestionHomeworkAnswerMarkOb(@Field("studentId") int studentId,
                                                                          @Field("taskStudentId") int taskStudentId,
                                                                          @Field("questionIds[]") int questionIds);
    /**
     * Each studentIds argument becomes a repeated studentIds[] field, and calling with no student
     * ids sends no such field.
     */
    @FormUrlEncoded
    @POST("/v1/answer/getByStudentsInIndex")
    List<StudentAnswerAndMark> getSingleAnswer(@Field("taskId") int taskId,
                                               @Field("questionId") int questionId,
                                               @Field("index") int index,
                                               @Field("studentIds[]") int... studentIds);
    /**
     * Reads task contents by taskId, while getHomeworkContents reads the same result type by a
     * student's taskStudentId.
     */
    @FormUrlEncoded
    @POST("/v1/task/getTaskQuestionsForTeacher")
    TeacherHomeworkContent getTeacherHomeworkContents(@Field("taskId") int taskId);
    @FormUrlEncoded
    @POST("/v1/task/getTaskQuestions2")
    TeacherHomeworkContent getHomeworkContents(@Field("taskStudentId") int taskStudentId);

    @FormUrlEncoded
    @POST("/v1/task/getSimpleForTeacher")
    TeacherHomeworkInfo getTeacheHomeworkInfo(@Field("taskId") int taskId);

    @FormUrlEncoded
    @POST("/v1/answer/statObjective")
    List<ObjectiveQuestionStatus> getObjectiveQuestionStatus(@Field("taskId") int taskId);

    /**
     * questionType is sent as an int alongside taskId to select which mark progress is returned.
     */
    @FormUrlEncoded
    @POST("/v1/task/getMarkProgress")
    MarkScore getMarkProgress(@Field("taskId") int taskId, @Field("questionType") int questionType);

    /**
     * Sends exactly the same request as getSingleAnswer, so both return the same data.
     */
    @FormUrlEncoded
    @POST("/v1/answer/getByStudentsInIndex")
    List<StudentAnswerAndMark> getSingleQuestionStudentAnswerAndMark(@Field("taskId") int taskId,
                                                                     @Field("questionId") int questionId,
                                                                     @Field("index") int index,
                                                                     @Field("studentIds[]") int... studentIds);

    /**
     * Shares /v1/question/get with getQuestionDetail, but sends relateId and parses the body as
     * HomeworkDetails.
     */
    @FormUrlEncoded
    @POST("/v1/question/get")
    HomeworkDetails getHomeWorkDetail(@Field("relateId") int relateId);

    /**
     * Shares /v1/task/list with getTeacherHomeworkList: this version filters by subject and
     * studentId.
     */
    @FormUrlEncoded
    @POST("/v1/task/list")
    StudentHomeWorkInfoList getStudentHomeworkList(@Field("subject") String subject,
                                                   @Field("pageSize") int pageSize,
                                                   @Field("pageIndex") int pageIndex,
                                                   @Field("studentId") int studentId);
    /**
     * marked and status are boxed Booleans, so passing null leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("/v1/task/list")
    TeacherHomeWorkInfoList getTeacherHomeworkList(@Field("pageSize") int pageSize,
                                                   @Field("pageIndex") int pageIndex,
                                                   @Field("marked") Boolean marked,
                                                   @Field("status") Boolean status);

    @FormUrlEncoded
    @POST("/v1/answer/getByStudentQuestions")
    List<AnswerMarkQuestion> getStudentHomeworkAnswerMark(@Field("taskStudentId") int taskStudentId,
                                                          @Field("studentId") int studentId);

    @FormUrlEncoded
    @POST("/v1/answer/getByStudentQuestionsWithStat")
    ResultGetStuAnswerAndMark getStudentHomeworkAnswerMarkWithStat(@Field("taskStudentId") int taskStudentId,
                                                                   @Field("studentId") int studentId);

    /**
     * Each id becomes a repeated ids[] field.
     */
    @FormUrlEncoded
    @POST("/v1/question/get")
    List<QuestionDetail> getQuestionDetail(@Field("ids[]") int[] ids);

    /**
     * The homeworkId argument is sent under the field name taskId.
     */
    @FormUrlEncoded
    @POST("/v1/task/liststudent")
    List<HomeworkStudentStatus> getHomeworkStudentList(@Field("taskId")int homeworkId);
    @FormUrlEncoded
    @POST("/v2/task/notifyUndone")
    List notifyUndone(@Field("taskId")int taskId);
    @FormUrlEncoded
    @POST("/v2/group/list")
    List<StudentTeam> getClassGroup(@Field("classIds[]")int[] classIds);
    /**
     * Attaches comment to the answer answerId at position index.
     */
    @FormUrlEncoded
    @POST("/v1/answer/markComment")
    List commitMarkComment(@Field("answerId") int answerId,
                           @Field("index") int index,
                           @Field("comment") String comment);
    /**
     * Saves one answer string for position index of a question and returns the resulting answer
     * record.
     */
    @FormUrlEncoded
    @POST("/v1/answer/do")
    AnswerMarkQuestion commitAnswer(@Field("studentId") int studentId,
                                    @Field("taskStudentId") int taskStudentId,
                                    @Field("questionId") int questionId,
                                    @Field("index") int index,
                                    @Field("answer") String answer);
    /**
     * Submits the whole task copy identified by taskStudentId for the student.
     */
    @FormUrlEncoded
    @POST("/v1/task/submit")
    List commitHomework(@Field("studentId") int studentId,
                        @Field("taskStudentId") int taskStudentId);

    /**
     * Returns the students who chose option idx of a question in the task.
     */
    @FormUrlEncoded
    @POST("/v2/task/getvotedstudents")
    List<ObjectiveQuestionOptionStatus.StudentsEntity> getVoteStudents(@Field("taskId") int taskId,
                                                                       @Field("questionId") int questionId,
                                                                       @Field("idx") int idx);

    @FormUrlEncoded
    @POST("/v2/answer/getAnswerInfo")
    TextComment getText(@Field("answerId") int answerId);

    /**
     * The date is passed through as an unparsed string.
     */
    @FormUrlEncoded
    @POST("/v2/task/subjectCostTime")
    List<SubjectCost> getSubjectsTime(@Field("date")String date);

    /**
     * Unlike most methods here, this is a GET that sends its values as query parameters.
     */
    @GET("/v2/task/setcosttime")
    List setCostTime(@Query("subject")String subject,
                     @Query("date")String date,
                     @Query("costTime")int costTime);

    /**
     * All four values, including service, are sent as query strings, and the text sits in the
     * returned BaseObject's detail.
     */
    @GET("/service.do")
    BaseObject getVoteDetail(@Query("taskId")String taskId,
                             @Query("questionId")String questionId,
                             @Query("index")String index,
                             @Query("service") String service);
    /**
     * Multipart upload with the audio as the "file" part. The ints are sent as separate named
     * parts.
     */
    @Multipart
    @POST("/v1/upload/uploadAndMark")
    List CommitCommonAudio(@Part("userId") int userId,
                           @Part("questionId") int questionId,
                           @Part("taskId") int taskId,
                           @Part("file") TypedFile file,
                           @Part("idx") int idx);
    /**
     * Each Audio element is written as a repeated audios form field using its toString text.
     */
    @FormUrlEncoded
    @POST("/v2/question/explain")
    List CommitTeacherAudioExplain(@Field("questionId")int id,
                                   @Field("idx")int idx,
                                   @Field("audios") Audio[] audios);

    /**
     * Posts to editExplain with a replacement explain string.
     */
    @FormUrlEncoded
    @POST("/v2/answer/editExplain")
    List deleteAudio(@Field("taskId") int taskId,
                     @Field("questionId") int questionId,
                     @Field("idx") int idx,
                     @Field("explain") String explain);
    /**
     * Reads the tag state of one student answer.
     */
    @FormUrlEncoded
    @POST("/v2/answer/checkTag")
    ShareAndPraiseStat getShareAndPraise(@Field("studentId")int studentId,
                                         @Field("questionId")int qId,
                                         @Field("answerId")int answerId,
                                         @Field("taskId")int taskId);
    /**
     * Applies tagId to the answer.
     */
    @FormUrlEncoded
    @POST("/v2/answer/markTag")
    List shareWithPraised(@Field("studentId")int studentId,
                          @Field("taskId")int taskId,
                          @Field("questionId")int questionId,
                          @Field("answerId")int answerId,
                          @Field("tagId")int tagId);
    /**
     * Same identifiers as shareWithPraised but without a tagId.
     */
    @FormUrlEncoded
    @POST("/v2/answer/updateTag")
    List updateTag(@Field("studentId")int studentId,
                   @Field("taskId")int taskId,
                   @Field("questionId")int questionId,
                   @Field("answerId")int answerId);
    @FormUrlEncoded
    @POST("/v2/answer/getAnswerByTask")
    List<AnswerDetails> getAnswerByTask(@Field("taskId")int taskId);
}
