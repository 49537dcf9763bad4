/*
 * Declares the student-side homework calls: listing tasks, loading a task's questions and marked
 * answers, submitting answers and the finished task, and reading revise stats, votes and teacher
 * comments. Endpoints mix v1 and v2 paths, and ids are sent as ints. Several requests exist twice,
 * once returning the converted value directly, which blocks, and once wrapped in an RxJava
 * Observable for the same path and fields. Blocking calls throw RetrofitError on failure, while
 * Observable ones deliver it through onError. postReviseAnswer fixes isOk=1 in its path, so the
 * caller cannot send a different value.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.QuestionRelateIndex;
import cn.melnetra.android.common.model.entity.answer.StudentQuestionAnswerWithStat;
import cn.melnetra.android.common.model.entity.homework.StudentHomeworkInfo;
import cn.melnetra.android.common.model.entity.homework.SubjectHomeworkCount;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.result.StudentHomeWorkInfoList;
import cn.melnetra.android.common.model.v2.question.QuestionAnswer;
import cn.melnetra.android.common.model.v2.question.ResultCommitAnswer;
import cn.melnetra.android.common.model.v2.question.SingleQuestionPath;
import cn.melnetra.android.common.model.v2.revise.ReviseDetailInfo;
import cn.melnetra.android.common.model.v2.revise.SubjectReviseStat;
import cn.melnetra.android.common.model.v2.revise.WrongList;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * 学生作业相关的Rest服务
 */
public interface StudentHomeworkService {

    /**
     * 获取学生的作业列表
     * @param subject 学科,可以用来做过滤
     * @param pageSize 作业列表大小
     * @param pageIndex 第几页
     * @param studentId 学生ID
     * @return 根据完成情况的不同分为已提交,未批改等
     */
    @FormUrlEncoded
    @POST("/v1/task/list")
    StudentHomeWorkInfoList getStudentHomeworkList(@Field("subject") String subject, @Field("pageSize") int pageSize,
                                                   @Field("pageIndex") int pageIndex, @Field("studentId") int studentId);

    /**
     *获取题目发放的详情
     */
    @FormUrlEncoded
    @POST("/v1/task/getSimple")
    StudentHomeworkInfo getStudentHomeworkInfo(@Field("studentId") int studentId,
                                               @Field("taskStudentId") int taskStudentId);

    /**
     * Observable form of getStudentHomeworkInfo on the same v1 path with the same fields. It takes
     * the same studentId and taskStudentId pair as getHomeworkContentsOb and
     * getStudentHomeworkAnswerMarkWithStatOb, so the three can be combined per task.
     */
    @FormUrlEncoded
    @POST("/v1/task/getSimple")
    Observable<StudentHomeworkInfo> getStudentHomeworkInfoOb(@Field("studentId") int studentId,
                                               @Field("taskStudentId") int taskStudentId);


    /**
     * 获取作业的内容
     */
    @FormUrlEncoded
    @POST("/v1/question/taskQuestions")
    List<QuestionPath> getHomeworkContents(@Field("studentId") int studentId,
                                           @Field("taskStudentId") int taskStudentId);

    /**
     * 获取作业的内容
     */
    @FormUrlEncoded
    @POST("/v2/question/taskQuestions")
    Observable<List<SingleQuestionPath>> getHomeworkContentsOb(@Field("studentId") int studentId,
                                           @Field("taskStudentId") int taskStudentId);

    /**
     * 获取作业的内容
     */
    @FormUrlEncoded
    @POST("/v2/question/taskQuestions")
    List<SingleQuestionPath> getHomeworkQuestionPaths(@Field("studentId") int studentId,
                                           @Field("taskStudentId") int taskStudentId);

    /**
     * 获取学生提交的答案
     * @param taskStudentId 作业发放ID
     */
    @FormUrlEncoded
    @POST("/v1/answer/getByStudentQuestionsWithStat")
    StudentQuestionAnswerWithStat getStudentHomeworkAnswerMarkWithStat(@Field("studentId") int studentId,
                                                                       @Field("taskStudentId") int taskStudentId,
                                                                       @Field("questionIds") int questionIds);


    /**
     * Java picks this overload by argument count, so dropping questionIds at a call site also
     * switches the request from the v1 path to this v2 path, and adding it switches back. Changing
     * the arguments therefore changes the endpoint as well.
     */
    @FormUrlEncoded
    @POST("/v2/answer/getByStudentQuestionsWithStat")
    StudentQuestionAnswerWithStat getStudentHomeworkAnswerMarkWithStat(@Field("studentId") int studentId,
                                                                       @Field("taskStudentId") int taskStudentId);

    /**
     * Observable form of the three-argument v1 call, with a single int as questionIds. The same
     * argument-count rule selects between this and the two-argument Observable overload, which
     * goes to the v2 path.
     */
    @FormUrlEncoded
    @POST("/v1/answer/getByStudentQuestionsWithStat")
    Observable<StudentQuestionAnswerWithStat> getStudentHomeworkAnswerMarkWithStatOb(@Field("studentId") int studentId,
                                                                                   @Field("taskStudentId") int taskStudentId,
                                                                                   @Field("questionIds") int questionIds);


    /**
     * Like the synchronous two-argument overload, this one posts to the v2 path. The two
     * return data from the same endpoint for the same arguments.
     */
    @FormUrlEncoded
    @POST("/v2/answer/getByStudentQuestionsWithStat")
    Observable<StudentQuestionAnswerWithStat> getStudentHomeworkAnswerMarkWithStatOb(@Field("studentId") int studentId,
                                                                                   @Field("taskStudentId") int taskStudentId);

    /**
     * 该订正信息
     */
    @FormUrlEncoded
    @POST("/v2/revise/statWrong")
    List<SubjectReviseStat> getStudentReviseStat(@Field("studentId") int studentId);

    /**
     * 获取错题订正情况
     * @param questionId 题目ID
     * @param index 题目索引
     */
    @FormUrlEncoded
    @POST("/v2/revise/detailByIndex")
    ReviseDetailInfo getReviseDetail(@Field("studentId") int studentId, @Field("questionId") int questionId, @Field("index") int index);

    /**
     * 获取错题订正情况
     * @param questionId 题目ID
     * @param index 题目索引
     */
    @FormUrlEncoded
    @POST("/v2/revise/detailByIndex")
    ReviseDetailInfo getReviseDetailInTask(@Field("studentId") int studentId,
                                           @Field("taskId") int taskId,
                                           @Field("questionId") int questionId,
                                           @Field("index") int index);

    /**
     * 获取本类型(语数英)的未提交作业数量
     */
    @FormUrlEncoded
    @POST("/v1/task/statBysubject")
    SubjectHomeworkCount getSubjectTaskCount(@Field("subject") String subject);

    /**
     * 重做
     */
    @FormUrlEncoded
    @POST("/v2/revise/wrong")
    WrongList getStudentRevisedWrongList(@Field("pageSize") int pageSize, @Field("pageIndex") int pageIndex,
                                         @Field("revised") int revised, @Field("subject") String subject,
                                         @Field("studentId") int studentId);

    /**
     * 提交文字作业
     */
    @FormUrlEncoded
    @POST("/v2/answer/do")
    ResultCommitAnswer commitAnswer(@Field("studentId") int studentId,
                                        @Field("taskStudentId") int taskStudentId,
                                        @Field("questions") String questionObject,
                                        @Field("answer") String answer);

    /**
     * 提交作业
     * @param studentId 学生ID
     * @param taskStudentId 作业提交ID
     * @param cost 花费时间
     */
    @POST("/v2/task/submit")
    @FormUrlEncoded
    StudentHomeworkInfo commitHomework(@Field("studentId") int studentId, @Field("taskStudentId") int taskStudentId,
                                       @Field("costTime") int cost);

    /**
     * 标记
     */
    @POST("/v1/answer/known")
    @FormUrlEncoded
    List mark(@Field("answerId") int answerId, @Field("isOk") int isOk, @Field("studentId") int studentId);

    /**
     * 投票
     */
    @POST("/v2/answer/vote")
    @FormUrlEncoded
    List voteQuestion(@Field("studentId") int studentId, @Field("taskStudentId") int taskStudentId, @Field("questionId") int questionId,
                      @Field("idx") int idx, @Field("isVoted") int isVoted);

    /**
     * 获取老师语音点评
     */
    @POST("/v2/answer/getTeacherAudio")
    @FormUrlEncoded
    AudioInfos getAudioList(@Field("questionId") int questionId, @Field("idx") int idx, @Field("taskId") int taskId);


    /**
     * Takes only taskStudentId, unlike most calls here, which also send studentId. voteQuestion
     * sends questionId, idx and an isVoted flag under the same taskStudentId, and the result lists
     * QuestionRelateIndex entries for that task.
     */
    @POST("/v2/task/getVotedQuestions")
    @FormUrlEncoded
    List<QuestionRelateIndex> getVotedQuestions(@Field("taskStudentId") int taskStudentId);

    /**
     * 提交订正答案
     */
    @POST("/v2/revise/do?isOk=1")
    @FormUrlEncoded
    QuestionAnswer postReviseAnswer(@Field("studentId") int studentId, @Field("answerId") int answerId,
                                    @Field("revise") String revise);

    /**
     * 获取点评的文字
     */
    @POST("/v2/answer/getAnswerInfo")
    @FormUrlEncoded
    TextComment getTextComment(@Field("answerId") int answerId);
}
