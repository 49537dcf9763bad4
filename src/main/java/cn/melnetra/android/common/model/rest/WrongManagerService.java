/*
 * Declares Retrofit 1 calls for managing wrong questions across classes and students. They list
 * wrong questions by class, knowledge point, chapter, section, label or student, fetch homework
 * and vote lists, offline-marked details and non-submitters, and maintain custom knowledge points.
 * Every method targets /service.do with a trailing service argument that selects the server
 * operation, so that string must match the declared return type. Only addCustomKp is a
 * form-encoded POST. Every other method is a GET whose arguments go into the URL query string,
 * where null ones are dropped. Each call blocks its thread and throws on failure.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.domain.ErrorQuestionItem;
import cn.melnetra.android.common.model.domain.OffLineQuestionDetail;
import cn.melnetra.android.common.model.domain.StuSubmitStat;
import cn.melnetra.android.common.model.domain.WrongChapter;
import cn.melnetra.android.common.model.domain.WrongKnowledge;
import cn.melnetra.android.common.model.domain.WrongSection;
import cn.melnetra.android.common.model.domain.WrongTag;
import cn.melnetra.android.common.model.entity.homework.MyObject;
import cn.melnetra.android.common.model.entity.teacher.CommonClass;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface WrongManagerService {
    /**
     * The wire names come from the annotations, not the Java names: subjectId is sent as subject
     * and wrongTagId as wrongLabelId.
     */
    @GET("/service.do")
    CommonClass<ErrorQuestionItem> GetWrongQuestionList(@Query("subject") String subjectId, @Query("wrongLabelId") String wrongTagId, @Query("classId") String classId,
                                                        @Query("page") String page, @Query("pageSize") String pageSize, @Query("service") String service);//获取错题列表

    @GET("/service.do")
    CommonClass<WrongKnowledge> getWrongByKnowledgePoint(@Query("subject") String subjectId, @Query("classId") String classId, @Query("service") String service);//按知识点

    @GET("/service.do")
    CommonClass<WrongChapter> getWrongByChapter(@Query("subject") String subjectId, @Query("classId") String classId, @Query("service") String service);//按章节

    /**
     * This shares its path and parameters with getWrongByChapter and differs only in the
     * WrongSection result, so the service string alone separates the two requests.
     */
    @GET("/service.do")
    CommonClass<WrongSection> getWrongBySection(@Query("subject") String subjectId, @Query("classId") String classId, @Query("service") String service);//按章节


    @GET("/service.do")
    CommonClass<WrongTag> getWrongByLabel(@Query("subject") String subjectId, @Query("classId") String classId, @Query("service") String service);//按标签

    /**
     * There is no pageSize here, so each page's length is whatever the server chooses.
     */
    @GET("/service.do")
    CommonClass<ErrorQuestionItem> getOffLineListByStu(@Query("taskId") String taskId, @Query("studentId") String studentId, @Query("page") String page,
                                                       @Query("service") String service);//线下批阅完成

    /**
     * Only the task and page identify this list, with no subject or class filter.
     */
    @GET("/service.do")
    CommonClass<ErrorQuestionItem> getVoteQuestionList(@Query("taskId") String taskId,@Query("page") String page,@Query("service") String service); //获取投票列表


    /**
     * revised is a string filter passed through unchanged beside the page and pageSize.
     */
    @GET("/service.do")
    CommonClass<ErrorQuestionItem> getWrongListByStu(@Query("subject") String subject, @Query("studentId") String studentId, @Query("page") String page,
                                                     @Query("pageSize") String pageSize, @Query("revised") String revised, @Query("service") String service);//学生错题


    /**
     * kpId picks the knowledge point, and classId scopes the list to one class.
     */
    @GET("/service.do")
    CommonClass<ErrorQuestionItem> getWrongListByKP(@Query("subject") String subject, @Query("kpId") String kpId, @Query("classId") String classId,
                                                    @Query("page") String page, @Query("pageSize") String pageSize, @Query("service") String service);//知识点错题


    @GET("/service.do")
    CommonClass<ErrorQuestionItem> getWrongListByChapter(@Query("chapterId") String chapterId, @Query("subject") String subject, @Query("classId") String classId,
                                                         @Query("page") String page, @Query("pageSize") String pageSize, @Query("service") String service);//章节错题


    /**
     * The Java parameter named section is sent as sectionId.
     */
    @GET("/service.do")
    CommonClass<ErrorQuestionItem> getWrongListBySection(@Query("subject") String subject, @Query("sectionId") String section, @Query("classId") String classId,
                                                         @Query("page") String page, @Query("pageSize") String pageSize, @Query("service") String service);//章节错题


    @GET("/service.do")
    BaseObject getWrongNames(@Query("service") String service);//获取标签名称

    /**
     * order is passed through as an opaque string that the server interprets.
     */
    @GET("/service.do")
    CommonClass<ErrorQuestionItem> getHomeworkQuestionList(@Query("taskId") String taskId, @Query("page") String page, @Query("order") String order,
                                                           @Query("service") String service);//获取作业列表

    /**
     * This names the position idx, while getDetailByIndex and markStudentWrongLabelKp send it as
     * index.
     */
    @GET("/service.do")
    OffLineQuestionDetail getOffLineQuestionDetail(@Query("taskId") String taskId,@Query("questionId") String questionId,@Query("idx") String idx,@Query("service") String service);//获取完成批改的试题



    @GET("/service.do")
    StuSubmitStat getNoSubmitStu(@Query("taskId") String taskId, @Query("service") String service);//获取未提交学生

    /**
     * The four identifiers together pick one student's answer to one question.
     */
    @GET("/service.do")
    SubjectWrongDetail getDetailByIndex(@Query("taskId") String taskId, @Query("studentId") String studentId,
                                        @Query("questionId") String questionId, @Query("index") String index,
                                        @Query("service") String service);//切换错题

    /**
     * name travels in the POST body, and type is sent as a separate form field.
     */
    @FormUrlEncoded
    @POST("/service.do")
    MyObject addCustomKp(@Field("questionId") String questionId, @Field("type") String type, @Field("name") String name, @Field("service") String service);//添加自定义知识点

    @GET("/service.do")
    BaseObject getKpNames(@Query("questionId") String questionId, @Query("service") String service);//获取知识点名称

    /**
     * Both id lists arrive already joined into single strings, and as query parameters they
     * lengthen the URL with each selected tag or point.
     */
    @GET("/service.do")
    BaseObject markStudentWrongLabelKp(@Query("studentId") String studentId, @Query("questionId") String questionId, @Query("index") String index,
                                       @Query("taskId") String taskId,
                                       @Query("wrongTagList") String tagIds,
                                       @Query("knowledgePointList") String kpIds,
                                       @Query("service") String service);//批改标签知识点

    /**
     * A custom point is named by kpId alone, and the result uses the same MyObject type as
     * addCustomKp.
     */
    @GET("/service.do")
    MyObject deleteCustomKp(@Query("kpId") String kpId,@Query("service") String service);//删除自定义知识点
}
