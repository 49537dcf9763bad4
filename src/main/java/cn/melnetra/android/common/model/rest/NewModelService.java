/*
 * Declares synchronous Retrofit calls that all hit the single path /service.do. The operation is
 * chosen by the value passed in the trailing service argument, so every method's last parameter is
 * service and the caller must pass the matching name. Every call but one is a form-encoded POST;
 * deleteCustomWrongLabel sends its values as GET query parameters instead. Nearly all values,
 * including ids, pages, times and lists, are typed as String, so the caller must format them;
 * pullKnowledgePointList's int questionId is the exception. The calls block the calling thread,
 * and a transport or conversion failure surfaces as a thrown RetrofitError, which BaseJob
 * inspects.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.homework.HomeworkList;
import cn.melnetra.android.common.model.entity.homework.HomeworkTotalCount;
import cn.melnetra.android.common.model.entity.homework.MyObject;
import cn.melnetra.android.common.model.entity.homework.TaskQuestionList;
import cn.melnetra.android.common.model.entity.teacher.ClassEntry;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.entity.teacher.DingQuestionItem;
import cn.melnetra.android.common.model.entity.teacher.StudentList;
import cn.melnetra.android.common.model.entity.teacher.StudentMarkStat;
import cn.melnetra.android.common.model.entity.teacher.SubmitCase;
import cn.melnetra.android.common.model.entity.teacher.TeacherHomeworkList;
import cn.melnetra.android.common.model.entity.teacher.VoteCount;
import cn.melnetra.android.common.model.entity.teacher.WrongCountItem;
import cn.melnetra.android.common.model.entity.wrong.CatalogBean;
import cn.melnetra.android.common.model.entity.wrong.ChooseCustomTag;
import cn.melnetra.android.common.model.entity.wrong.CustomResult;
import cn.melnetra.android.common.model.entity.wrong.DefineLabel;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 新模式下的rest请求
 */
public interface NewModelService {

    /**
     * 获取老师作业列表
     */
    @FormUrlEncoded
    @POST("/service.do")
    TeacherHomeworkList getHomeworkListForTeacher(@Field("page") String page, @Field("service") String service);

    /**
     *  老师所教的班级
     */
    @FormUrlEncoded
    @POST("/service.do")
    CommonClass<ClassEntry> getMyClass(@Field("service") String service);

    /**
     * 投票结果
     */
    @FormUrlEncoded
    @POST("/service.do")
    VoteCount getVoteCount(@Field("taskId") String taskId, @Field("service") String service);

    /**
     *  查看提交情况
     */
    @FormUrlEncoded
    @POST("/service.do")
    SubmitCase getSubmitCase(@Field("taskId") String taskId, @Field("service") String service);

    /**
     *  获取免手环发布的的task list
     */
    @FormUrlEncoded
    @POST("/service.do")
    CommonClass<DingQuestionItem> getDingQuestion(@Field("taskId") String taskId, @Field("service") String service);

    /**
     * 题目错误数排序
     */
    @FormUrlEncoded
    @POST("/service.do")
    CommonClass<WrongCountItem> getQuestionSort(@Field("taskId") String taskId, @Field("service") String service);

    /**
     * 班级学生批改统计
     */
    @FormUrlEncoded
    @POST("/service.do")
    StudentMarkStat getStudentListStat(@Field("classId") String classId, @Field("service") String service);

    /**
     * 重发给小龙人接口
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject resignHomework(@Field("taskId") String taskId, @Field("title") String title,
                            @Field("classIds") String classIds, @Field("groupIds") String groupIds,
                            @Field("beginTime") String beginTime, @Field("endTime") String endTime,
                            @Field("model") String model, @Field("service") String service);

    /**
     *  投票接口
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject voteQuestion(@Field("taskId") String taskId, @Field("questionId") String questionId,
                          @Field("index") String index, @Field("content") String content,
                          @Field("service") String service);

    /**
     * 添加自定义标签
     */
    @FormUrlEncoded
    @POST("/service.do")
    CustomResult addCustomTag(@Field("parentId") String parentId, @Field("tagName") String tagName,
                      @Field("level") String level, @Field("service") String service);

    /**
     * 删除自定义标签
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject deleteCustomTag(@Field("wrongLabelId") String labelId, @Field("service") String service);

    /**
     * 标记
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject markWrongQuestion(@Field("taskId") String taskId, @Field("taskStudentId") String taskStudentId,
                               @Field("questionId") String questionId, @Field("index") String index,
                               @Field("subject") String subject, @Field("wrongTagList") String wrongTagList,
                               @Field("knowledgePointList") String knowledgePointList,
                               @Field("image") String image, @Field("service") String service);


    /**
     * 标记
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject markStudentTaskQuestion(@Field("taskId") String taskId, @Field("studentId") String studentId,
                               @Field("questionId") String questionId, @Field("index") String index,
                               @Field("wrongTagList") String wrongTagList, @Field("knowledgePointList") String knowledgePointList,
                               @Field("image") String image, @Field("score") String score, @Field("service") String service);

    /**
     * 批改完毕
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject taskQuestionAllRight(@Field("taskStudentId") String taskStudentId, @Field("service") String service);

    /**
     * 给某个错题打标签
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject addWrongQuestionTag(@Field("studentId") String studentId, @Field("questionId") String questionId,
                                 @Field("index") String index, @Field("wrongTagList") String wrongTagList,
                                 @Field("service") String service);

    /**
     * 得到某个错题的已有标签
     */
    @FormUrlEncoded
    @POST("/service.do")
    ChooseCustomTag getWrongQuestionTag(@Field("studentId") String studentId, @Field("questionId") String questionId,
                                        @Field("index") String index, @Field("service") String service);

    /**
     * 获得自定义标签
     */
    @FormUrlEncoded
    @POST("/service.do")
    DefineLabel getCustomTag(@Field("studentId") String studentId, @Field("subjectId") String subjectId,
                             @Field("service") String service);

    /**
     * 发布作业接口
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject publishTask(@Field("title") String title, @Field("questions") String questionJson,
                             @Field("classIds") String classIds, @Field("groupIds") String groupIds,
                             @Field("beginTime") String beginTime, @Field("endTime") String endTime,
                             @Field("model") String model, @Field("service") String service);

    /**
     * 新增自定义标签
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject addCustomWrongLabel(@Field("type") String type, @Field("parentId") String parentId,
                              @Field("name") String name, @Field("subject") String subject,
                                 @Field("service") String service);

    /**
     * 删除自定义标签
     */
    @GET("/service.do")
    MyObject deleteCustomWrongLabel(@Query("wrongLabelId") String wrongLabelId, @Query("service") String service);

    /**
     *  获取作业列表
     */
    @FormUrlEncoded
    @POST("/service.do")
    HomeworkList getHomeworkList(@Field("subject") String subject, @Field("page") String page,
                                 @Field("service") String service);

    /**
     * 获取作业总数
     */
    @FormUrlEncoded
    @POST("/service.do")
    HomeworkTotalCount getHomeworkTotal(@Field("subject") String subject,
                                        @Field("service") String service);

    /**
     * 小龙人错题列表(包括老师点评和机器批改错题)
     */
    @FormUrlEncoded
    @POST("/service.do")
    CommonClass<SubjectWrongDetail> getPendingReviewList(@Field("studentId") String studentId,
                                                         @Field("service") String service);

    /**
     * Fetches the questions of one task for a subject, keyed by taskStudentId. markWrongQuestion
     * and taskQuestionAllRight in this interface take the same taskStudentId, so the value from
     * one call can be passed to the others. Both subject and taskStudentId are plain strings that
     * the caller formats, and service must name this list operation on /service.do. The response
     * is converted straight into TaskQuestionList; a reply that does not fit that type fails
     * inside Retrofit and reaches the caller as a RetrofitError.
     */
    @FormUrlEncoded
    @POST("/service.do")
    TaskQuestionList getTaskQuestionList(@Field("subject") String subject,
                                         @Field("taskStudentId") String taskStudentId,
                                         @Field("service") String service);

    /**
     * Lists the students of a task, filtered by a status string whose accepted values are decided
     * by the server, not here. The taskId is the same key that getVoteCount, getSubmitCase and
     * getQuestionSort take, and a studentId from the result can be passed to
     * markStudentTaskQuestion together with that taskId. Like every call here, it blocks until the
     * response has been converted into StudentList.
     */
    @FormUrlEncoded
    @POST("/service.do")
    StudentList getStudentList(@Field("taskId") String taskId,
                               @Field("status") String status,
                               @Field("service") String service);

    /**
     * 拉取知识点
     */
    @FormUrlEncoded
    @POST("/service.do")
    CommonClass<CatalogBean> pullKnowledgePointList(@Field("questionId") int questionId,
                                                   @Field("type") String type,
                                                   @Field("service") String service);
}
