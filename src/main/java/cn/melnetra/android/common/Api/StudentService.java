/*
 * Declares the student client's HTTP endpoints as a Retrofit 1 interface, which Retrofit
 * implements at runtime. Each method becomes one form-encoded POST to the path in its annotation.
 * Callers put most request parameters into a string map whose entries become form fields, and
 * array or List parameters add one repeated field per element under the annotation's name. Methods
 * returning an RxJava Observable send their request when subscribed and convert the response body
 * into the declared type. Several paths are shared by two methods, which differ only in the fields
 * the caller puts in the map and the type the body is parsed into.
 */
package cn.melnetra.android.common.Api;

import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.CheckConfigResult;
import cn.melnetra.android.common.bean.CheckForceResult;
import cn.melnetra.android.common.bean.CheckIsEndBean;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.bean.CompetitionQuestionBean;
import cn.melnetra.android.common.bean.DestributionBean;
import cn.melnetra.android.common.bean.DownloadInfoBean;
import cn.melnetra.android.common.bean.ExportRecordBySubjectIdBean;
import cn.melnetra.android.common.bean.ExportRecordIdBean;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.FollowResult;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeMarkedStatu;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.OnlineTaskDetailBean;
import cn.melnetra.android.common.bean.OnlineTaskListBean;
import cn.melnetra.android.common.bean.OverViewBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionIdsUncheckBean;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.bean.RedisSubjectBean;
import cn.melnetra.android.common.bean.ShareBean;
import cn.melnetra.android.common.bean.StingResult;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.SubjectBean;
import cn.melnetra.android.common.bean.TaskIdAndStatusBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.bean.oralResidueTime;
import cn.melnetra.android.common.bean.questionFeedbackBean;
import cn.melnetra.android.common.model.entity.homework.MyObject;

import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

/**
 * 功能：学生端接口
 */
public interface StudentService {

    /**
     * The map carries every login field. The parsed UserBean is emitted on success, and a failed
     * request or unparsable body reaches the subscriber as an error rather than as a null bean.
     */
    @FormUrlEncoded()
    @POST("/user/login")
    Observable<UserBean> loginPost(@FieldMap() Map<String, String> map);

    /**
     * 功能：验证验证码
     */
    @FormUrlEncoded()
    @POST("/config/test/verify")
    Observable<Boolean> testVerify(@FieldMap() Map<String, String> map);

    /**
     * 功能：检测强制配置
     */
    @FormUrlEncoded()
    @POST("/config/mobile/common")
    Observable<CheckForceResult> checkIsForce(@FieldMap() Map<String, String> map);

    /**
     * Items come wrapped in BaseListBean. The declaration adds no fields of its own, so any filter
     * or position fields must already be in the map.
     */
    @FormUrlEncoded()
    @POST("/task/list")
    Observable<BaseListBean<TaskInfoBean>> getHomeworkList(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *根据资源Id获取信息
     */
    @FormUrlEncoded()
    @POST("/task/get")
    Observable<TaskInfoBean> getTask(@FieldMap() Map<String, String> map);

    /**
     * The whole submission travels in the map. submitOffline below posts to the v3 path instead
     * and also sends the question ids as repeated questionIds fields.
     */
    @FormUrlEncoded()
    @POST("/task/submit")
    Observable<Boolean> submitHomework(@FieldMap() Map<String, String> map);

    /**
     * 功能：切题整版提交
     */
    @FormUrlEncoded()
    @POST("/task/submit/v3")
    Observable<Boolean> submitOffline(@FieldMap() Map<String, String> map, @Field("questionIds") String[] questionIds);

    /**
     * 功能：获取题目回答评论点亮信息
     */
    @FormUrlEncoded()
    @POST("/answer_like/list")
    Observable<BaseListBean<ShareBean>> getShareList(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *批改的时候获取问题数据
     */
    @FormUrlEncoded()
    @POST("/task/list/question")
    Observable<BaseListBean<QuestionBean>> getQuestionListByTaskId(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *删除批注
     */
    @FormUrlEncoded()
    @POST("/task/remove/wrong_answer/mark")
    Observable<Boolean> cancelMarked(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *随堂答案提交
     */
    @FormUrlEncoded()
    @POST("/answer/add")
    Observable<List<AnswerInfo>> submitOption(@FieldMap() Map<String, String> map, @Field("questionIds") String[] questionIds);

    /**
     * 功能
     *答案修改/answer/update
     */
    @FormUrlEncoded()
    @POST("/answer/update")
    Observable<List<AnswerInfo>> modifyAnswer(@FieldMap() Map<String, String> map, @Field("answerIds") String[] answerIds);

    /**
     * 功能
     *标记已掌握
     */
    @FormUrlEncoded()
    @POST("/task/mark/all_right")
    Observable<Boolean> markAllRight(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *提交笔记
     */
    @FormUrlEncoded()
    @POST("/answer/question_note/add")
    Observable<Boolean> submtitNote(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *答案批改
     */
    @FormUrlEncoded()
    @POST("/answer/correct")
    Observable<Boolean> submitRevise(@FieldMap() Map<String, String> map, @Field("wrongReasonIds") String[] wrongReasonIds, @Field("knowledgePointIds") String[] knowledgePointIds);

    /**
     * Same body shape as submitRevise: the map plus repeated wrongReasonIds and knowledgePointIds
     * fields. It posts to /answer/sign instead, and the reply is parsed as a Double rather than a
     * Boolean.
     */
    @FormUrlEncoded()
    @POST("/answer/sign")
    Observable<Double> signQuestion(@FieldMap() Map<String, String> map, @Field("wrongReasonIds") String[] wrongReasonIds, @Field("knowledgePointIds") String[] knowledgePointIds);

    /**
     * Unlike submitOption, this sends no questionIds array, so everything the competition answer
     * needs must be in the map. The reply is parsed as a list of AnswerInfo.
     */
    @FormUrlEncoded()
    @POST("/answer/add/competition")
    Observable<List<AnswerInfo>> submitCompetition(@FieldMap() Map<String, String> map);

    /**
     * A false value only reflects the parsed body. A transport or conversion failure arrives
     * through the Observable's error path instead.
     */
    @FormUrlEncoded()
    @POST("/task/submit/competition")
    Observable<Boolean> taskSubmitCompetition(@FieldMap() Map<String, String> map);

    /**
     * The end state is read from the parsed CheckIsEndBean, not from a bare flag in the reply.
     */
    @FormUrlEncoded()
    @POST("/task/check/is_end")
    Observable<CheckIsEndBean> taskCheckIsEnd(@FieldMap() Map<String, String> map);

    /**
     * Starting the competition returns an oralResidueTime parsed from the body.
     */
    @FormUrlEncoded()
    @POST("/task/competition/start")
    Observable<oralResidueTime> taskCompetition(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *根据AnswerId获取问题
     */
    @FormUrlEncoded()
    @POST("/question/get/by_answer_id")
    Observable<QuestionBean> getQuestionByAnswerId(@FieldMap() Map<String, String> map);

    /**
     * The reply is a plain list rather than a BaseListBean, so no wrapper fields come with these
     * SubjectBean items.
     */
    @FormUrlEncoded()
    @POST("/task_cost_time/list/subject")
    Observable<List<SubjectBean>> getSubjectCost(@FieldMap() Map<String, String> map);

    /**
     * Cost-time fields come only from the map, and the reply is converted into MyObject.
     */
    @FormUrlEncoded()
    @POST("/task_cost_time/add")
    Observable<MyObject> setCostTime(@FieldMap() Map<String, String> map);

    /**
     * getUploadToken, just below, uses the same path but returns QiNiuToken directly. In Retrofit
     * 1 that variant runs on the calling thread and throws on failure, while this one waits for a
     * subscriber.
     */
    @FormUrlEncoded()
    @POST("/qiniu/get/token")
    Observable<QiNiuToken> getQNToken(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *获取七牛的token
     */
    @FormUrlEncoded()
    @POST("/qiniu/get/token")
    QiNiuToken getUploadToken(@FieldMap() Map<String, String> map);

    /**
     * The wrong-answer months come back as TimeBean items. getTimeList sends the same shape of
     * request to the task path.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/get/month_data")
    Observable<List<TimeBean>> getMonths(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/wrong_answer/stat")
    Observable<OverViewBean> getOverView(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/wrong_reason/stat/level1_list")
    Observable<List<DestributionBean>> getWrongDestribute(@FieldMap() Map<String, String> map);

    /**
     * getWrongByMonth and getWrongQuestionByTask post to the same path with the same return type.
     * Which questions come back depends only on the fields the caller puts in the map.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/list")
    Observable<BaseListBean<QuestionBean>> getWrongByMonth(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/wrong_answer/list")
    Observable<BaseListBean<QuestionBean>> getWrongQuestionByTask(@FieldMap() Map<String, String> map);

    /**
     * The source and questionTypes arrays each expand to one field per element. An empty array
     * adds no field with that name at all.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/list/by_condition")
    Observable<BaseListBean<QuestionBean>> getWrongCondition(@FieldMap() Map<String, String> map, @Field("source") String[] source, @Field("questionTypes") String[] questionTypes);

    /**
     * getWrongNoRevise and getWrongRevised share /wrong_answer/revise_list. The revised or
     * unrevised split must be chosen by a field in the map, since the declarations are otherwise
     * identical.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/revise_list")
    Observable<BaseListBean<QuestionBean>> getWrongNoRevise(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/wrong_answer/revise_list")
    Observable<BaseListBean<QuestionBean>> getWrongRevised(@FieldMap() Map<String, String> map);

    /**
     * Returns the download details for an export record as a DownloadInfoBean.
     */
    @FormUrlEncoded()
    @POST("/export_record/get/download_info")
    Observable<DownloadInfoBean> downloadInfo(@FieldMap() Map<String, String> map);

    /**
     * Lists the questions held in an export record, wrapped in BaseListBean.
     */
    @FormUrlEncoded()
    @POST("/export_record/list/question")
    Observable<BaseListBean<QuestionBean>> geTitleList(@FieldMap() Map<String, String> map);


    /**
     * Same three-part body as signQuestion, posted to /wrong_answer/set. The reply is also parsed
     * as a Double.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/set")
    Observable<Double> markQuestion(@FieldMap() Map<String, String> map, @Field("wrongReasonIds") String[] wrongReasonIds, @Field("knowledgePointIds") String[] knowledgePointIds);

    /**
     * Returns a single KnowledgeTreeBean. getKnowledge posts to /knowledge_mark/list and parses a
     * list of the same type.
     */
    @FormUrlEncoded()
    @POST("/knowledge_mark/get")
    Observable<KnowledgeTreeBean> getKnowledgeTree(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/knowledge_mark/list/mistake/knowledge")
    Observable<List<KnowledgeMarkedStatu>> getKnowledgePercentList(@FieldMap() Map<String, String> map);

    /**
     * Questions for one knowledge item, selected by whatever id the map carries.
     */
    @FormUrlEncoded()
    @POST("/knowledge_mark/list/knowledge/question")
    Observable<BaseListBean<QuestionBean>> getQuestionsByKnowledgeId(@FieldMap() Map<String, String> map);

    /**
     * Parses one WrongReasonTree. getWrongReasons further down parses a list of that type from a
     * different path.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/get_tree")
    Observable<WrongReasonTree> getWrongReasonTree(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/knowledge_mark/list")
    Observable<List<KnowledgeTreeBean>> getKnowledge(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/wrong_reason/level1/question_list")
    Observable<BaseListBean<QuestionBean>> getReasonQuestion(@FieldMap() Map<String, String> map);

    /**
     * Each id in excludedQuestionIds becomes its own repeated field. The created record is
     * identified by the returned ExportRecordIdBean.
     */
    @FormUrlEncoded()
    @POST("/knowledge_point/add/export_record/by_knowledge")
    Observable<ExportRecordIdBean> getExportIdByStudent(@FieldMap() Map<String, String> map, @Field("excludedQuestionIds") String[] excludedQuestionIds);

    /**
     * Uses the same source and questionTypes field names as getWrongCondition plus repeated
     * excludedQuestionIds. The reply is parsed as QuestionIdsUncheckBean, not an id bean.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/add/export_record")
    Observable<QuestionIdsUncheckBean> getQuestionIdsUncheck(@FieldMap() Map<String, String> map, @Field("source") String[] source, @Field("questionTypes") String[] questionTypes, @Field("excludedQuestionIds") String[] excludedQuestionIds);

    /**
     * Same exclusion field as getExportIdByStudent, but the record is built by wrong reason.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/add/export_record/by_wrong_reason")
    Observable<ExportRecordIdBean> getTagIdLevell(@FieldMap() Map<String, String> map, @Field("excludedQuestionIds") String[] excludedQuestionIds);

    /**
     * Export records for one subject, wrapped in BaseListBean.
     */
    @FormUrlEncoded()
    @POST("/export_record/list/by_subject_id")
    Observable<BaseListBean<ExportRecordBySubjectIdBean>> exportRecordBySunjectId(@FieldMap() Map<String, String> map);

    /**
     * Rewrites an export record's question ids. The record is identified through the map, and the
     * ids to drop are sent as repeated excludedQuestionIds.
     */
    @FormUrlEncoded()
    @POST("/export_record/update/question_ids")
    Observable<Boolean> getUpdateQuestionIds(@FieldMap() Map<String, String> map, @Field("excludedQuestionIds") String[] excludedQuestionIds);

    /**
     * Takes no array, so all selection criteria must be in the map.
     */
    @FormUrlEncoded()
    @POST("/knowledge_mark/add/typical_wrong_questions")
    Observable<ExportRecordIdBean> getTypicalWrongQuestion(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/typical_answer/list/question/by_task")
    Observable<BaseListBean<QuestionBean>> getTypicalList(@FieldMap() Map<String, String> map);

    /**
     * All wrong reasons, from /wrong_reason/list. getQuestionReason below reads marked reasons
     * instead.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/list")
    Observable<List<WrongReasonBean>> getAllReasons(@FieldMap() Map<String, String> map);

    /**
     * Shares /wrong_reason/mark/list with getWrongReasons. Here each element is parsed as
     * WrongReasonBean, there as WrongReasonTree.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/mark/list")
    Observable<List<WrongReasonBean>> getQuestionReason(@FieldMap() Map<String, String> map);

    /**
     * Recommended names are plain strings, not beans. getRecommend is the knowledge-point
     * counterpart.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/recommend_name/by_question")
    Observable<List<String>> getRecommendReason(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/knowledge_point/list")
    Observable<List<KnowleageBean>> getAllPoints(@FieldMap() Map<String, String> map);

    /**
     * The created reason is returned as a parsed WrongReasonBean.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/add")
    Observable<WrongReasonBean> addWrongReason(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/knowledge_point/recommend_name/by_question")
    Observable<List<String>> getRecommend(@FieldMap() Map<String, String> map);

    /**
     * The created point is returned as a parsed KnowleageBean.
     */
    @FormUrlEncoded()
    @POST("/knowledge_point/add")
    Observable<KnowleageBean> addKnowledge(@FieldMap() Map<String, String> map);

    /**
     * submitChoose and submitChoosePoint both send repeated tagIds fields. Only the path decides
     * whether they mark reasons or knowledge points.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/mark")
    Observable<Boolean> submitChoose(@FieldMap() Map<String, String> map, @Field("tagIds") String[] tagIds);

    @FormUrlEncoded()
    @POST("/knowledge_point/mark")
    Observable<Boolean> submitChoosePoint(@FieldMap() Map<String, String> map, @Field("tagIds") String[] tagIds);

    /**
     * The Java parameter is named tags, but the annotation posts it as knowledgeIds. The
     * annotation, not the parameter name, sets the form key.
     */
    @FormUrlEncoded()
    @POST("/knowledge_mark/mark")
    Observable<Boolean> submitKnowledge(@FieldMap() Map<String, String> map, @Field("knowledgeIds") String[] tags);

    /**
     * The existence check comes back as a Boolean in the reply body.
     */
    @FormUrlEncoded()
    @POST("/knowledge_mark/is_exist")
    Observable<Boolean> checkKnowledge(@FieldMap() Map<String, String> map);

    /**
     * Same path as getQuestionReason, with each element parsed as WrongReasonTree.
     */
    @FormUrlEncoded()
    @POST("/wrong_reason/mark/list")
    Observable<List<WrongReasonTree>> getWrongReasons(@FieldMap() Map<String, String> map);

    /**
     * Task months as TimeBean items. getMonths reads the wrong-answer equivalent.
     */
    @FormUrlEncoded()
    @POST("/task/get/month_data")
    Observable<List<TimeBean>> getTimeList(@FieldMap() Map<String, String> map);

    /**
     * The old and new passwords must be fields in the map. checkPassword posts to a separate path.
     */
    @FormUrlEncoded()
    @POST("/user/update/password")
    Observable<Boolean> changePwd(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/user/check/password")
    Observable<Boolean> checkPassword(@FieldMap() Map<String, String> map);

    /**
     * Recommended knowledge comes back as a list of KnowledgeTreeBean, the same type getKnowledge
     * returns.
     */
    @FormUrlEncoded()
    @POST("/knowledge_point/list/recommend_knowledge")
    Observable<List<KnowledgeTreeBean>> getKnowleageRecommend(@FieldMap() Map<String, String> map);

    /**
     * The image reference must be in the map, because no file part is sent with this form body.
     */
    @FormUrlEncoded()
    @POST("/user/upload/head_image")
    Observable<Boolean> changeHeadImage(@FieldMap() Map<String, String> map);

    /**
     * The result is parsed into CheckConfigResult.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/config")
    Observable<CheckConfigResult> checkReasonAndKnowledge(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/student/list/wrong_answer/subject")
    Observable<List<SubjectBean>> getWrongAnswer(@FieldMap() Map<String, String> map);

    /**
     * The reply is parsed as a list of SubjectBean.
     */
    @FormUrlEncoded()
    @POST("/student/list/subject")
    Observable<List<SubjectBean>> getTaskList(@FieldMap() Map<String, String> map);

    /**
     * Binding succeeds or fails per the Boolean in the body.
     */
    @FormUrlEncoded()
    @POST("/user/bind/mobile")
    Observable<Boolean> bindMobile(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/question/get")
    Observable<QuestionBean> getQuestionDetail(@FieldMap() Map<String, String> map);

    /**
     * Parameter tags is posted as repeated wrongReasonIds. The teacher variant below posts its
     * array as knowledgeIds.
     */
    @FormUrlEncoded()
    @POST("/question/update/student_record_question")
    Observable<Boolean> updateRecordStuQuestion(@FieldMap() Map<String, String> map, @Field("wrongReasonIds") String[] tags);

    @FormUrlEncoded()
    @POST("/question/update/teacher_record_question")
    Observable<Boolean> updateRecordTeaQuestion(@FieldMap() Map<String, String> map, @Field("knowledgeIds") String[] tags);

    /**
     * Student and teacher self-record reads differ only by path, and both parse a single
     * QuestionBean.
     */
    @FormUrlEncoded()
    @POST("/question/get/self_record/by_student")
    Observable<QuestionBean> recordStuQuestion(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/question/get/self_record/by_teacher")
    Observable<QuestionBean> recordTtuQuestion(@FieldMap() Map<String, String> map);

    /**
     * The SMS reply is parsed into CodeBean.
     */
    @FormUrlEncoded()
    @POST("/user/sms/send")
    Observable<CodeBean> sendSms(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/user/reset/mobile")
    Observable<Boolean> updateMobile(@FieldMap() Map<String, String> map);

    /**
     * Questions the user added, wrapped in BaseListBean.
     */
    @FormUrlEncoded()
    @POST("/question/list/my_add")
    Observable<BaseListBean<QuestionBean>> getEnteringQuestion(@FieldMap() Map<String, String> map);

    /**
     * Elements are parsed as the nested QuestionVideoBean.ContentBean, not the outer bean.
     */
    @FormUrlEncoded()
    @POST("/question_video/get/by_student")
    Observable<List<QuestionVideoBean.ContentBean>> getStudentVideoList(@FieldMap() Map<String, String> map);

    /**
     * The student's teachers come back as a list of TeacherDetailBean.
     */
    @FormUrlEncoded()
    @POST("/student/list/teacher")
    Observable<List<TeacherDetailBean>> getTeacherList(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/user/reset/password")
    Observable<Boolean> resetPassword(@FieldMap() Map<String, String> map);

    /**
     * Sending the wrong-answer mail returns only a Boolean.
     */
    @FormUrlEncoded()
    @POST("/wrong_answer/mail/send")
    Observable<Boolean> getSendEmail(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/question_video/add/student")
    Observable<Boolean> addStuVideo(@FieldMap() Map<String, String> map);

    /**
     * Returns a plain List of QuestionBean without a BaseListBean wrapper.
     */
    @FormUrlEncoded()
    @POST("/extend_task/list/question")
    Observable<List<QuestionBean>> extendTaskQuestions(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/extend_task/answer")
    Observable<Boolean> extentTakAnswer(@FieldMap() Map<String, String> map);

    /**
     * Reads an extension task's info as AddTaskInfoBean, the same type addExtendTask returns.
     */
    @FormUrlEncoded()
    @POST("/extend_task/get")
    Observable<AddTaskInfoBean> extendTaskGet(@FieldMap() Map<String, String> map);

    /**
     * The list is posted under the key wrongReasonIds, one repeated field per element. An empty
     * list adds no wrongReasonIds field at all, so the request carries no such key rather than an
     * empty one.
     */
    @FormUrlEncoded()
    @POST("/question/student/self_add")
    Observable<Boolean> addWrongQuestion(@FieldMap() Map<String, String> map, @Field("wrongReasonIds") List<String> wrongReasonIds);

    /**
     * The same request as addWrongQuestion, posted to the v2 path.
     */
    @FormUrlEncoded()
    @POST("/question/student/self_add/v2")
    Observable<Boolean> addWrongQuestionV2(@FieldMap() Map<String, String> map, @Field("wrongReasonIds") List<String> wrongReasonIds);

    @FormUrlEncoded()
    @POST("/extend_task/add")
    Observable<AddTaskInfoBean> addExtendTask(@FieldMap() Map<String, String> map);

    /**
     * The check result is parsed into ExtendTaskBean.
     */
    @FormUrlEncoded()
    @POST("/extend_task/check")
    Observable<ExtendTaskBean> checkEndtendTask(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/feedback/add")
    Observable<Boolean> addFeedBack(@FieldMap() Map<String, String> map);

    /**
     * Feedback on a wrong question is posted from the map. questionFeedback below lists it back.
     */
    @FormUrlEncoded()
    @POST("/extend_task/add/wrong_question_feedback")
    Observable<Boolean> wrongQuestionFeedback(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/extend_task/list/wrong_question_feedback")
    Observable<List<questionFeedbackBean>> questionFeedback(@FieldMap() Map<String, String> map);

    /**
     * followQuestion and cancelFollow take the same map shape. Only the path decides add or
     * remove.
     */
    @FormUrlEncoded()
    @POST("/follow/add")
    Observable<Boolean> followQuestion(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/follow/remove")
    Observable<Boolean> cancelFollow(@FieldMap() Map<String, String> map);

    /**
     * Followed questions, wrapped in BaseListBean.
     */
    @FormUrlEncoded()
    @POST("/follow/list/question")
    Observable<BaseListBean<QuestionBean>> getTaskFollow(@FieldMap() Map<String, String> map);

    /**
     * The follow state of one question is parsed into FollowResult.
     */
    @FormUrlEncoded()
    @POST("/follow/get/question")
    Observable<FollowResult> getQuestionIsFollow(@FieldMap() Map<String, String> map);

    /**
     * Signing out is a server call here. Nothing local is cleared by this declaration.
     */
    @FormUrlEncoded()
    @POST("/user/sign_out")
    Observable<Boolean> signOut(@FieldMap() Map<String, String> map);

    /**
     * Online recommendation tasks come back as a plain list of OnlineTaskListBean.
     */
    @FormUrlEncoded()
    @POST("/question_recommend/online_task/list")
    Observable<List<OnlineTaskListBean>> onlineTaskList(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/question_recommend/online_task/detail")
    Observable<OnlineTaskDetailBean> onlineTaskDetail(@FieldMap() Map<String, String> map);

    /**
     * Submits an online task, with its answers carried in the map.
     */
    @FormUrlEncoded()
    @POST("/question_recommend/online_task/submit")
    Observable<Boolean> onlineTask(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/question_recommend/offline_task/send")
    Observable<Boolean> offlineTaskEmail(@FieldMap() Map<String, String> map);

    /**
     * The export id must be a field in the map, despite appearing in the method name.
     */
    @FormUrlEncoded()
    @POST("/question_recommend/offline_task/list/question/by_export_id")
    Observable<List<QuestionBean>> offlineTaskExportId(@FieldMap() Map<String, String> map);

    /**
     * The vote reply is parsed into StingResult.
     */
    @FormUrlEncoded()
    @POST("/questionDing/add")
    Observable<StingResult> voteQuestion(@FieldMap() Map<String, String> map);

    /**
     * Offline recommendation returns an ExportRecordIdBean. The online variant below returns the
     * questions themselves.
     */
    @FormUrlEncoded()
    @POST("/question_recommend/offline_task/add")
    Observable<ExportRecordIdBean> recommendOfflineTask(@FieldMap() Map<String, String> map);

    @FormUrlEncoded()
    @POST("/question_recommend/online_task/add")
    Observable<List<QuestionBean>> recommendOnlineTask(@FieldMap() Map<String, String> map);

    /**
     * Each int in subjectIds is converted to a string and sent as its own repeated field.
     */
    @FormUrlEncoded()
    @POST("/school/add/teacher")
    Observable<MyObject> addSchoolTeacher(@FieldMap() Map<String, String> map, @Field("subjectIds") int[] subjectIds);

    /**
     * The id fills the {id} segment of the path, URL-encoded by Retrofit. The map still forms the
     * request body.
     */
    @FormUrlEncoded()
    @POST("/student/get/{id}")
    Observable<StuDetailInfo> getStuInfo(@FieldMap() Map<String, String> map, @Path("id") String id);

    /**
     * Parsed into TaskIdAndStatusBean.
     */
    @FormUrlEncoded()
    @POST("/question_recommend/online_task/getRecommendTaskIdAndStatus")
    Observable<TaskIdAndStatusBean> taskIdAndStatus(@FieldMap() Map<String, String> map);

    /**
     * 功能
     *获取学生个人的学科信息
     */
    @FormUrlEncoded()
    @POST("/school/authority/control/by_uid")
    Observable<List<RedisSubjectBean>> schoolAuthority(@FieldMap() Map<String, String> map);

    /**
     * 功能：获取比赛形式的切题的问题列表
     */
    @FormUrlEncoded()
    @POST("/task/list/competition_question")
    Observable<CompetitionQuestionBean> getCompetitionQuestionList(@FieldMap() Map<String, String> map);
}
