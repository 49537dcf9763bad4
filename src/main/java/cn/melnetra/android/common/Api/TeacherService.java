/*
 * Declares the teacher app's HTTP API as a Retrofit 1 interface: each method pairs a server path
 * with its form or query parameters and the type its response body is parsed into. Most methods
 * are form-encoded POSTs that take a caller-built map of shared fields. Some also take named
 * fields, where an array or list is sent as one repeated field per element. Results come back as
 * RxJava 1 Observables, which make the request when subscribed. Several paths are reached by more
 * than one method, each parsing the same response into a different type, so callers pick the
 * method by the shape they want back.
 */
package cn.melnetra.android.common.Api;

import cn.melnetra.android.common.bean.AnalyseStatusListBean;
import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.bean.CatalogTreeBean;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.bean.ChoiceStatus;
import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.ExportStatisticsBean;
import cn.melnetra.android.common.bean.FavoriteGroup;
import cn.melnetra.android.common.bean.GeneralBean;
import cn.melnetra.android.common.bean.GetAnswerInfoBean;
import cn.melnetra.android.common.bean.GetBanners;
import cn.melnetra.android.common.bean.GetObjectiveQuestion;
import cn.melnetra.android.common.bean.GetPaperStatusBean;
import cn.melnetra.android.common.bean.GetVideoGroupListBean;
import cn.melnetra.android.common.bean.GetWithFailBean;
import cn.melnetra.android.common.bean.GradeBookIdsBean;
import cn.melnetra.android.common.bean.GradeBookInfo;
import cn.melnetra.android.common.bean.GradeInfo;
import cn.melnetra.android.common.bean.GroupBean;
import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.bean.HomepageTaskBean;
import cn.melnetra.android.common.bean.ImageStatusByTaskIdBean;
import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.LikeResultBean;
import cn.melnetra.android.common.bean.ObjectiveQuestionKeyBean;
import cn.melnetra.android.common.bean.QiNiuToken;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionScoreAndAnswerBean;
import cn.melnetra.android.common.bean.QuestionSimpleInfo;
import cn.melnetra.android.common.bean.QuestionVideoStudentListBean;
import cn.melnetra.android.common.bean.ReplenishStuWithFailInfo;
import cn.melnetra.android.common.bean.ReplenishStudentsBean;
import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.bean.ShareResultBean;
import cn.melnetra.android.common.bean.ShareVideoBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.bean.StudentWrongBean;
import cn.melnetra.android.common.bean.SubmitKnowledgeByTeacherBean;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.bean.TaskListByQuestionBean;
import cn.melnetra.android.common.bean.TaskListByStudentAndTaskIdBean;
import cn.melnetra.android.common.bean.TaskListByStudentBean;
import cn.melnetra.android.common.bean.TaskListQuestionBean;
import cn.melnetra.android.common.bean.TaskListStudentBean;
import cn.melnetra.android.common.bean.TaskStatusBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.bean.TestUnitfiedVideoBean;
import cn.melnetra.android.common.bean.TimeBean;
import cn.melnetra.android.common.bean.TypicalImageResult;
import cn.melnetra.android.common.bean.TypicalResult;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.bean.WordPaperDetailBean;
import cn.melnetra.android.common.bean.WrongChapterBean;
import cn.melnetra.android.common.bean.WrongPointBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.bean.WrongSectionBean;
import cn.melnetra.android.common.bean.addVideoBean;
import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.model.entity.homework.MyObject;
import cn.melnetra.android.common.model.entity.wrong.MarkAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime, and each method becomes one request relative to
 * the adapter's base URL. getUploadToken returns QiNiuToken directly, not an Observable, so
 * Retrofit runs that call synchronously on the calling thread; on Android it must not be called on
 * the main thread. Callers own the parameter maps they pass in, and this interface holds no state
 * between calls.
 */
public interface TeacherService {

    /******************************* 登录 *******************************/
    @FormUrlEncoded
    @POST("/user/login")
    Observable<UserBean> login(@FieldMap Map<String, String> parameters);

    /**
     * Sends only the caller's map to /user/sign_out and emits the Boolean the server returns. No
     * session data is added here, so any token or user id the server needs to end the session must
     * already be in the map.
     */
    @FormUrlEncoded
    @POST("/user/sign_out")
    Observable<Boolean> signOut(@FieldMap Map<String, String> parameters);

    /******************************* 老师信息 *******************************/

    //老师信息详情
    @FormUrlEncoded
    @POST("/teacher/get/{uid}")
    Observable<TeacherDetailBean> getCurrentTeacherInfo(@FieldMap Map<String, String> parameters, @Path("uid") String id);

    //用于http请求在线验证的接口
    @FormUrlEncoded
    @POST("/config/test/verify")
    Observable<String> verify(@FieldMap Map<String, String> parameters);

    //用于http请求在线验证的接口
    @FormUrlEncoded
    @POST("/config/test/verify")
    Observable<Boolean> testVerify(@FieldMap Map<String, String> parameters);


    /******************************* 任务（新版） *******************************/

    //统计任务完成情况
    @FormUrlEncoded
    @POST("/task/count/student")
    Observable<TaskStatusBean> getTaksStatus(@FieldMap Map<String, String> parameters);

    //获取老师的所有的班级列表
    @FormUrlEncoded
    @POST("/teacher/list/class")
    Observable<BaseListBean<ClazzBean>> getTeacherClass(@FieldMap Map<String, String> parameters);

    //获取老师的全部班级
    @FormUrlEncoded
    @POST("/teacher/list/all_class")
    Observable<List<ClazzBean>> getAllClassList(@FieldMap Map<String, String> parameters);

    //获取所有的年级列表以及年级中包含的教材list
    @FormUrlEncoded
    @POST("/teacher/list/grade")
    Observable<List<GradeInfo>> getTeacherGrades(@FieldMap Map<String, String> parameters);

    //按年级分组获取教材list
    @FormUrlEncoded
    @POST("/teacher/list/book/group_by_grade")
    Observable<List<GradeBookInfo>> getGradeBookList(@FieldMap Map<String, String> parameters);

    //获取老师教材的id与对应年级的名称
    @FormUrlEncoded
    @POST("/teacher/list/grade_name_book_id")
    Observable<List<GradeBookIdsBean>> getGradeBookIds(@FieldMap Map<String, String> parameters);


    //老师通过月份对应获取每天的数据列表
    @FormUrlEncoded
    @POST("/task/get/month_data")
    Observable<List<TimeBean>> getMonthList(@FieldMap Map<String, String> parameters);

    //请求任务列表
    @FormUrlEncoded
    @POST("/task/list")
    Observable<BaseListBean<TaskInfoBean>> getHomeworkList(@FieldMap Map<String, String> parameters);

    //按模式请求任务列表
    @FormUrlEncoded
    @POST("/task/list/by_model")
    Observable<BaseListBean<TaskInfoBean>> getReportList(@FieldMap Map<String, String> parameters);

    //老师任务发布
    @FormUrlEncoded
    @POST("/task/add")
    Observable<Boolean> assignTask(@FieldMap Map<String, String> parameters, @Field("groupIds") String[] groupIds, @Field("questionIds") String[] questionIds);


    //获取答题卡图片状态
    @FormUrlEncoded
    @POST("/word_paper/list/images_status")
    Observable<List<ImageStatusByTaskIdBean>> getImageStatusByTaskId(@FieldMap Map<String, String> parameters);

    //分析答题图片
    @FormUrlEncoded
    @POST("/collect_after_correct/analyse/answer_image")
    Observable<Boolean> analyseAnswerImage(@FieldMap Map<String, String> parameters);

    //按任务设置答案和分值
    @FormUrlEncoded
    @POST("/word_paper/setAnswerAndScore/by_task")
    Observable<Boolean> setAnswerAndScoreByTask(@FieldMap Map<String, String> parameters);


    //获取补录学生列表（含失败信息）
    @FormUrlEncoded
    @POST("/collect_after_correct/get/replenish_students/with_fail_info")
    Observable<GetWithFailBean> getWithFailInfo(@FieldMap Map<String, String> parameters);

    //获取带状态的补录学生列表
    @FormUrlEncoded
    @POST("/collect_after_correct/get/replenish_students_with_status")
    Observable<ReplenishStudentsBean> getWithStatusReplenishStudents(@FieldMap Map<String, String> parameters);

    //按学生和页添加答题图片
    @FormUrlEncoded
    @POST("/collect_after_correct/add/answer_image/student_and_page")
    Observable<Object> addImageStudentAndPage(@FieldMap Map<String, String> parameters);

    //按学生和页收集答题图片
    @FormUrlEncoded
    @POST("/collect_after_correct/add/answer_image/student_and_page")
    Observable<List<ImageStatusByTaskIdBean>> collectStudentAnswerImg(@FieldMap Map<String, String> parameters);

    //更新评分模式
    @FormUrlEncoded
    @POST("/collect_after_correct/update/score_model")
    Observable<Boolean> setMarkWay(@FieldMap Map<String, String> parameters);

    //更新答案批改结果
    @FormUrlEncoded
    @POST("/collect_after_correct/update/answer_correct")
    Observable<Boolean> updateAnswerCorrect(@FieldMap Map<String, String> parameters);

    //分页获取补录学生（含失败信息）
    @GET("/collect_after_correct/get/replenish_students/with_fail_info_and_page")
    Observable<ReplenishStuWithFailInfo> getReplenishStuWithFailInfo(@QueryMap Map<String, String> options, @Query("taskId") String taskId);

    //获取补录学生
    @FormUrlEncoded
    @POST("/collect_after_correct/get/replenish_students")
    Observable<List<ReplenishStudentsBean.StudentsBean>> getReplenishStudents(@FieldMap Map<String, String> parameters);

    /**
     * Returns the class's teams, each as a Classmate with its members included in the response.
     * This is the read side of the /class_team add, update and remove calls that follow.
     */
    @FormUrlEncoded
    @POST("/class_team/list/with_mates")
    Observable<List<Classmate>> getClssListMates(@FieldMap Map<String, String> parameters);

    /**
     * Each element of studentIds becomes its own studentIds form field, so three ids make three
     * repeated fields. An empty array adds no studentIds field at all, which leaves only the map's
     * fields in the body. The server's view of the created team comes back as a Classmate.
     */
    @FormUrlEncoded
    @POST("/class_team/add")
    Observable<Classmate> getClssAdd(@FieldMap Map<String, String> parameters, @Field("studentIds") String[] studentIds);

    /**
     * Builds the same form as getClssAdd and differs from it only in the path. Any id that tells
     * the server which team to change must go in the map, because the only named field here is
     * studentIds.
     */
    @FormUrlEncoded
    @POST("/class_team/update")
    Observable<Classmate> getClssUpdate(@FieldMap Map<String, String> parameters, @Field("studentIds") String[] studentIds);

    /**
     * Removing a team takes no array field, so the team to remove is identified entirely by the
     * map's entries; the Boolean is the server's result.
     */
    @FormUrlEncoded
    @POST("/class_team/remove")
    Observable<Boolean> getGroupRemove(@FieldMap Map<String, String> parameters);

    /**
     * Lists the class's teams wrapped in BaseListBean, unlike getClssListMates, which returns a
     * bare List of teams with their members.
     */
    @FormUrlEncoded
    @POST("/class/list/class_team")
    Observable<BaseListBean<GroupBean>> getClassGroups(@FieldMap Map<String, String> parameters);

    /**
     * Lists a class's students in the BaseListBean wrapper; the class and any paging keys come
     * only from the map.
     */
    @FormUrlEncoded
    @POST("/class/list/student")
    Observable<BaseListBean<StudentBean>> getClassStudents(@FieldMap Map<String, String> parameters);

    /**************************** 作业通用列表（B）****************************/
    //请求任务的学生列表
    @FormUrlEncoded
    @POST("/task/list/student")
    Observable<List<SimpleStudentBean>> getStudentList(@FieldMap Map<String, String> parameters);

    //获取答题卡题目详情
    @FormUrlEncoded
    @POST("/word_paper/get/question_details")
    Observable<List<WordPaperDetailBean>> getQuestionDetails(@FieldMap Map<String, String> parameters);

    /**
     * All content of the self-added question and its options travels as plain map entries, with no
     * array fields. addQuestionV2, the other add path, sends knowledge ids as a separate repeated
     * field.
     */
    @FormUrlEncoded
    @POST("/question/self_add")
    Observable<Boolean> addQuestionAndOption(@FieldMap Map<String, String> parameters);


    /****************************** 学生答案（新版） ******************************/
    //请求学生答案
    @FormUrlEncoded
    @POST("/answer/get")
    Observable<AnswerInfo> getStudentAnswer(@FieldMap Map<String, String> parameters);

    //老师批改
    @FormUrlEncoded
    @POST("/answer/mark")
    Observable<Boolean> markAnswer(@FieldMap Map<String, String> parameters);

    //获取答题信息
    @FormUrlEncoded
    @POST("/collect_after_correct/get/answer_info")
    Observable<GetAnswerInfoBean> getAnswerInfo(@FieldMap Map<String, String> parameters);

    /**
     * Posts to /answer/mark/simple rather than the /answer/mark path used by markAnswer and
     * submitChoosed. It emits the server's Boolean and carries only map fields, so no wrong-reason
     * ids are sent with it.
     */
    @FormUrlEncoded
    @POST("/answer/mark/simple")
    Observable<Boolean> markSimpleAnswer(@FieldMap Map<String, String> parameters);

    //标记学生缺考
    @FormUrlEncoded
    @POST("/task_student/mark/miss_exam")
    Observable<Boolean> markMissExam(@FieldMap Map<String, String> parameters);

    //获取试卷状态
    @FormUrlEncoded
    @POST("/collect_after_correct/get/paper_status")
    Observable<GetPaperStatusBean> getPaperStatus(@FieldMap Map<String, String> parameters);


    /**************************** 题目（新版） ***************************/

    //请求知识点
    @FormUrlEncoded
    @POST("/knowledge_point/mark/list")
    Observable<List<KnowleageBean>> getChoosedPoint(@FieldMap Map<String, String> parameters);

    //新增知识点
    @FormUrlEncoded
    @POST("/knowledge/add")
    Observable<SearchKnowledgeBean> addSearchKnowledge(@FieldMap Map<String, String> parameters);

    //请求归错原因
    @FormUrlEncoded
    @POST("/wrong_reason/mark/list")
    Observable<List<WrongReasonBean>> getChooseReason(@FieldMap Map<String, String> parameters);

    //请求视频讲解
    @FormUrlEncoded
    @POST("/explain/get_message/by_task")
    Observable<List<TestUnitfiedVideoBean>> byTaskMessage(@FieldMap Map<String, String> parameters);

    //获取讲解的基本信息
    @FormUrlEncoded
    @POST("/explain/list")
    Observable<BaseListBean<ExplainBean>> getCommonAudio(@FieldMap Map<String, String> parameters);

    /**
     * Same path and form as getCommonAudio; the only difference is that the response list is
     * parsed into MarkAudio items instead of ExplainBean. A change to the server's /explain/list
     * payload therefore affects both methods.
     */
    @FormUrlEncoded
    @POST("/explain/list")
    Observable<BaseListBean<MarkAudio>> getCommonAudioV2(@FieldMap Map<String, String> parameters);

    //提交知识点
    @FormUrlEncoded
    @POST("/knowledge_point/mark")
    Observable<Boolean> submitCatalog(@FieldMap Map<String, String> parameters, @Field("tagIds") String[] tagIds);

    //新增归错原因
    @FormUrlEncoded
    @POST("/wrong_reason/add")
    Observable<WrongReasonBean> addWrongReason(@FieldMap Map<String, String> parameters);

    //新增视频解析
    @FormUrlEncoded
    @POST("/video/add/by_catalog")
    Observable<addVideoBean> addVideo(@FieldMap Map<String, String> parameters);

    //删除归错原因
    @FormUrlEncoded
    @POST("/wrong_reason/remove")
    Observable<MyObject> deleteReason(@FieldMap Map<String, String> parameters);

    //修改归错原因
    @FormUrlEncoded
    @POST("/wrong_reason/mark")
    Observable<Boolean> updateReason(@FieldMap Map<String, String> parameters, @Field("tagIds") String[] tagIds);

    //修改知识点
    @FormUrlEncoded
    @POST("/question_knowledge/mark")
    Observable<List<SubmitKnowledgeByTeacherBean>> submtiKnowledge(@FieldMap Map<String, String> parameters, @Field("knowledgeIds") String[] knowledgeIds);

    //查询题目已标记的知识点
    @FormUrlEncoded
    @POST("/question_knowledge/list")
    Observable<List<KnowledgeTreeBean>> queryMarkdKnowledge(@FieldMap Map<String, String> parameters);

    /**
     * Searches knowledge entries by name, with the search text supplied in the map, and returns
     * the matches as SearchKnowledgeBean items. addSearchKnowledge returns the same type for a
     * newly created entry.
     */
    @FormUrlEncoded
    @POST("/knowledge/search/by_name")
    Observable<List<SearchKnowledgeBean>> byNameSearch(@FieldMap Map<String, String> parameters);

    //删除知识点
    @FormUrlEncoded
    @POST("/knowledge_point/remove")
    Observable<MyObject> deleteKnowledge(@FieldMap Map<String, String> parameters);


    /*************************** 错题（新版） ***************************/

    //错题列表
    @FormUrlEncoded
    @POST("/task/list/student/by_wrong_answer")
    Observable<List<SimpleStudentBean>> getWrongStudent(@FieldMap Map<String, String> parameters);

    //帮订错题列表
    @FormUrlEncoded
    @POST("/task/list/student/by_question_ding")
    Observable<List<SimpleStudentBean>> getVoteStudent(@FieldMap Map<String, String> parameters);

    //题目详情
    @FormUrlEncoded
    @POST("/question/get")
    Observable<QuestionBean> getReviewInfo(@FieldMap Map<String, String> parameters);

    //选项统计
    @FormUrlEncoded
    @POST("/answer/selective_count")
    Observable<List<ChoiceStatus>> getQuestionMarkStatus(@FieldMap Map<String, String> parameters);

    //选项统计学生
    @FormUrlEncoded
    @POST("/answer/selective_users")
    Observable<List<StudentBean>> getOptionStudent(@FieldMap Map<String, String> parameters);

    //复习巩固
    @FormUrlEncoded
    @POST("/wrong_answer/review/ids")
    Observable<List<QuestionSimpleInfo>> getReviewQuestion(@FieldMap Map<String, String> parameters);

    /********************************** 老师个人（新版） *****************************************/

    //老师收藏夹列表
    @FormUrlEncoded
    @POST("/favorite/list/tag")
    Observable<List<FavoriteGroup>> getFavoriteGroups(@FieldMap Map<String, String> parameters);

    //查询题目收藏状态
    @FormUrlEncoded
    @POST("/favorite/get/question")
    Observable<FavoriteGroup> checkIsFavorited(@FieldMap Map<String, String> parameters);

    //收藏题目到分组
    @FormUrlEncoded
    @POST("/favorite/add")
    Observable<FavoriteGroup> moveToGroup(@FieldMap Map<String, String> parameters);

    //老师移出收藏夹
    @FormUrlEncoded
    @POST("/favorite/remove")
    Observable<Boolean> cancelFavorite(@FieldMap Map<String, String> parameters);

    //重命名收藏分组
    @FormUrlEncoded
    @POST("/favorite/update/tag")
    Observable<FavoriteGroup> renameGroup(@FieldMap Map<String, String> parameters);


    //老师删除收藏本
    @FormUrlEncoded
    @POST("/favorite/remove/tag")
    Observable<Boolean> deleteGroup(@FieldMap Map<String, String> parameters);
    /********************* 错题本 ***************************/
    //老师收藏列表
    @FormUrlEncoded
    @POST("/favorite/list/question")
    Observable<BaseListBean<QuestionBean>> getFavoriteQuestion(@FieldMap Map<String, String> parameters);

    /**
     * Identical to getFavoriteQuestion in path, form and result type. Whether it returns every
     * favourite or one tag's questions depends only on the map the caller builds.
     */
    @FormUrlEncoded
    @POST("/favorite/list/question")
    Observable<BaseListBean<QuestionBean>> getTagQuestion(@FieldMap Map<String, String> parameters);

    //老师移出收藏
    @FormUrlEncoded
    @POST("/favorite/remove/by_question_ids")
    Observable<Object> cancelFavoriteByIds(@FieldMap Map<String, String> parameters, @Field("questionIds") String[] questionIds);

    //老师收藏夹列表删除
    @FormUrlEncoded
    @POST("/favorite/remove/tag_by_ids")
    Observable<Boolean> deleteGroups(@FieldMap Map<String, String> parameters, @Field("ids") String[] ids);

    //老师收藏题批量归组
    @FormUrlEncoded
    @POST("/favorite/add/by_question_ids")
    Observable<List<FavoriteGroup>> moveToTags(@FieldMap Map<String, String> parameters, @Field("questionIds") String[] questionIds, @Field("tagIds") String[] tagIds);

    //设置题目所属分组
    @FormUrlEncoded
    @POST("/favorite/set/by_question_id")
    Observable<Boolean> setTags(@FieldMap Map<String, String> parameters, @Field("questionId") String[] qustionId, @Field("tagIds") String[] tagIds);

    //老师删除题目
    @FormUrlEncoded
    @POST("/question/remove/batch")
    Observable<Boolean> deleteQuestions(@FieldMap Map<String, String> parameters, @Field("ids") String[] ids);

    //老师删除单个题目
    @FormUrlEncoded
    @POST("/question/remove")
    Observable<Boolean> deleteQuestion(@FieldMap Map<String, String> parameters);

    /********************* 分析（新版） ***************************/
    //获取任务的题目列表
    @FormUrlEncoded
    @POST("/task/list/question")
    Observable<BaseListBean<QuestionBean>> getQuestionsByTaskId(@FieldMap Map<String, String> parameters);

    //按题目汇总任务
    @FormUrlEncoded
    @POST("/task/list/question/collect")
    Observable<List<TaskListQuestionBean>> getTaskListQuestion(@FieldMap Map<String, String> parameters);

    //任务的学生列表
    @FormUrlEncoded
    @POST("/task/list/student_v2")
    Observable<List<TaskListStudentBean>> getTaskListStudent(@FieldMap Map<String, String> parameters);

    //按题目获取学生列表
    @FormUrlEncoded
    @POST("/task/list/student/byQuestion")
    Observable<List<TaskListByQuestionBean>> taskListByQuestion(@FieldMap Map<String, String> parameters);

    //按学生获取题目列表
    @FormUrlEncoded
    @POST("/task/list/question/byStudent")
    Observable<List<TaskListByStudentBean>> taskListByStudent(@FieldMap Map<String, String> parameters, @Field("taskId") String taskId, @Field("studentId") String studentId);

    //按学生和任务获取题目
    @FormUrlEncoded
    @POST("/task/list/question/by_student_and_taskId")
    Observable<List<TaskListByStudentAndTaskIdBean>> taskListByStudentAndTaskId(@FieldMap Map<String, String> parameters, @Field("taskId") String taskId, @Field("studentId") String studentId, @Field("isAnswer") int isAnswer);

    //已订正的学生
    @FormUrlEncoded
    @POST("/wrong_answer/revised/list")
    Observable<List<StudentWrongBean>> getHasReviseStudents(@FieldMap Map<String, String> parameters);


    /**
     * This overload posts to /wrong_answer/revised/list, the same path the map overload of this
     * name uses. It has no field map: only taskId, groupId and subjectId
     * go in the body, and subjectId is sent as its decimal text, for example 3 as "3". A null
     * taskId or groupId is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/wrong_answer/revised/list")
    Observable<List<StudentWrongBean>> getHasReviseStudents(@Field("taskId") String taskId,
                                                            @Field("groupId") String groupId,
                                                            @Field("subjectId") int subjectId);

    //未订正的学生
    @FormUrlEncoded
    @POST("/wrong_answer/uncorrected/list")
    Observable<List<StudentWrongBean>> getNoReviseStudents(@FieldMap Map<String, String> parameters);

    //订正中的学生
    @FormUrlEncoded
    @POST("/wrong_answer/review/list")
    Observable<List<StudentWrongBean>> getRevisingStudents(@FieldMap Map<String, String> parameters);

    //已订正的题目
    @FormUrlEncoded
    @POST("/wrong_answer/revised/questions")
    Observable<BaseListBean<QuestionBean>> getStudentHasRevise(@FieldMap Map<String, String> parameters);

    //未订正的题目
    @FormUrlEncoded
    @POST("/wrong_answer/uncorrected/questions")
    Observable<BaseListBean<QuestionBean>> getStudentNoRevise(@FieldMap Map<String, String> parameters);

    //错题详情
    @FormUrlEncoded
    @POST("/task/list/sign_question")
    Observable<BaseListBean<QuestionBean>> getStudentWrong(@FieldMap Map<String, String> parameters);

    //导出班级成绩统计
    @FormUrlEncoded
    @POST("/stat/url/export_class_grade_statistics")
    Observable<ExportStatisticsBean> exportStatisics(@FieldMap Map<String, String> parameters);

    //获取题目可用的标签
    @FormUrlEncoded
    @POST("/word_paper/list/enable_tag_by_question")
    Observable<List<SearchKnowledgeBean>> getEnableTagByQuestion(@FieldMap Map<String, String> parameters);


    /*************** 错题回顾 ****************/
    //按归错统计
    @FormUrlEncoded
    @POST("/wrong_reason/stat/level1_list")
    Observable<List<WrongReasonBean>> getReasonRealted(@FieldMap Map<String, String> parameters);

    //按归错统计question
    @FormUrlEncoded
    @POST("/wrong_reason/level1/question_list")
    Observable<BaseListBean<QuestionBean>> getReasonQuestionList(@FieldMap Map<String, String> parameters);

    //按知识点统计
    @FormUrlEncoded
    @POST("/wrong_answer/knowledge_point/stat/by_teacher")
    Observable<List<WrongPointBean>> getPointRelated(@FieldMap Map<String, String> parameters);

    //按知识点统计question
    @FormUrlEncoded
    @POST("/wrong_answer/knowledge_point/list/question/by_teacher")
    Observable<BaseListBean<QuestionBean>> getPointQuestionList(@FieldMap Map<String, String> parameters);

    //按章节统计
    @FormUrlEncoded
    @POST("/wrong_answer/section/stat/by_teacher")
    Observable<List<WrongSectionBean>> getSectionRelated(@FieldMap Map<String, String> parameters);

    //按章节统计question
    @FormUrlEncoded
    @POST("/wrong_answer/section/list/question/by_teacher")
    Observable<BaseListBean<QuestionBean>> getSectionQuestionList(@FieldMap Map<String, String> parameters);

    //按章统计
    @FormUrlEncoded
    @POST("/wrong_answer/chapter/stat/by_teacher")
    Observable<List<WrongChapterBean>> getChapterRelated(@FieldMap Map<String, String> parameters);

    //按章统计question
    @FormUrlEncoded
    @POST("/wrong_answer/chapter/list/question/by_teacher")
    Observable<BaseListBean<QuestionBean>> getChapterQuetionList(@FieldMap Map<String, String> parameters);

    //归错选择提交
    @FormUrlEncoded
    @POST("/answer/mark")
    Observable<Boolean> submitChoosed(@FieldMap Map<String, String> parameters,
                                      @Field("wrongReasonIds")String[] array);

    //获取典型答案
    @FormUrlEncoded
    @POST("/typical_answer/answer_online/get")
    Observable<TypicalResult> checkIsTypical(@FieldMap Map<String, String> parameters);

    //添加典型答案
    @FormUrlEncoded
    @POST("/typical_answer/answer_online/add")
    Observable<Object> addTypical(@FieldMap Map<String, String> parameters);

    //判断典型答案是否存在
    @FormUrlEncoded
    @POST("/typical_answer/is_exist")
    Observable<Boolean> checkTypical(@FieldMap Map<String, String> parameters);

    //老师的典型答案题目列表
    @FormUrlEncoded
    @POST("/typical_answer/list/question/by_teacher")
    Observable<BaseListBean<QuestionBean>> getExampleList(@FieldMap Map<String, String> parameters);

    //删除典型答案题目
    @FormUrlEncoded
    @POST("/typical_answer/remove/question/by_teacher")
    Observable<Boolean> deleteTypical(@FieldMap Map<String, String> parameters,
                                      @Field("questionIds") String[] array);

    //设置题目典型图片
    @FormUrlEncoded
    @POST("/typical_answer/question/set/image")
    Observable<Boolean> submitTypiclImage(@FieldMap Map<String, String> parameters,
                                          @Field("rightImageUrls")String[] rightImageUrls,
                                          @Field("wrongImageUrls")String[] wrongImageUrls);

    //获取题目的典型图片
    @FormUrlEncoded
    @POST("/typical_answer/list/image/by_question")
    Observable<TypicalImageResult> getTypicalImage(@FieldMap Map<String, String> parameters);

    /**
     * Fetches the banner list with only the caller's map as the form body and emits it as a List
     * of GetBanners.
     */
    @FormUrlEncoded
    @POST("/banner/list")
    Observable<List<GetBanners>> getBanners(@FieldMap Map<String, String> parameters);


    //修改用户信息
    @FormUrlEncoded
    @POST("/user/update")
    Observable<Boolean> changeAvatar(@FieldMap Map<String, String> parameters);


    /*************************练习系统对接 *******************/


    //获取书本目录
    @FormUrlEncoded
    @POST("/catalog/get")
    Observable<CatalogTreeBean> getBookCatalogTree(@FieldMap Map<String, String> parameters);

    //获取当前记录的目录
    @FormUrlEncoded
    @POST("/catalog/get/current_record")
    Observable<CatalogTreeBean> getCatalogTree(@FieldMap Map<String, String> parameters);

    //获取知识树
    @FormUrlEncoded
    @POST("/system/knowledge/get/knowledge_tree")
    Observable<KnowledgeTreeBean> getKnowledgeTree(@FieldMap Map<String, String> parameters);

    //获取书本
    @FormUrlEncoded
    @POST("/book/list/record_book")
    Observable<List<BookInfoBean>> getTeacherBooks(@FieldMap Map<String, String> parameters);

    //获取老师的书本列表
    @FormUrlEncoded
    @POST("/teacher/list/book")
    Observable<List<BookInfoBean>> getBookList(@FieldMap Map<String, String> parameters);

    //书本排序
    @FormUrlEncoded
    @POST("/teacher/sort/book")
    Observable<Boolean> sortBooks(@FieldMap Map<String, String> parameters, @Field("bookIds") String[] bookIds);

    //角标任务状态
    @FormUrlEncoded
    @POST("/task/list/app_mainpage/by_teacher")
    Observable<List<HomepageTaskBean>> getMainpageTch(@FieldMap Map<String, String> parameters);

    //角标任务班级id
    @FormUrlEncoded
    @POST("/task/list/app_mainpage/by_class")
    Observable<List<TaskInfoBean>> getMainpageClass(@FieldMap Map<String, String> parameters);


    //老师添加的题目
    @FormUrlEncoded
    @POST("/question/list/my_add")
    Observable<BaseListBean<QuestionBean>> getTeacherQuestion(@FieldMap Map<String, String> parameters);

    //老师录入的题目
    @FormUrlEncoded
    @POST("/question/list/my_record")
    Observable<BaseListBean<QuestionBean>> getMyAddQuestion(@FieldMap Map<String, String> parameters);

    //统计未设答案的客观题
    @FormUrlEncoded
    @POST("/word_paper/count/objective_question_without_key")
    Observable<GetObjectiveQuestion> getObjectiveQuestions(@FieldMap Map<String, String> parameters);

    //客观题答案列表
    @FormUrlEncoded
    @POST("/word_paper/list/objective_question/key")
    Observable<List<ObjectiveQuestionKeyBean>> getAllQuestionKey(@FieldMap Map<String, String> parameters);

    //设置客观题答案
    @FormUrlEncoded
    @POST("/word_paper/set/objective_question/key")
    Observable<Boolean> setObjectiveQuestionKey(@FieldMap Map<String, String> parameters);

    /**
     * Pairs with setObjectiveQuestionKey: same form style, but posts to the update path, for
     * changing keys that were already set rather than setting new ones.
     */
    @FormUrlEncoded
    @POST("/word_paper/update/objective_question/key")
    Observable<Boolean> updateObjectiveQuestionKey(@FieldMap Map<String, String> parameters);

    /**
     * Returns the complete wrong-reason list at /wrong_reason/list, as opposed to the
     * /wrong_reason/mark/list calls, which return the reasons marked for one context.
     */
    @FormUrlEncoded
    @POST("/wrong_reason/list")
    Observable<List<WrongReasonBean>> getAllReasons(@FieldMap Map<String, String> parameters);


    //选题组卷
    @FormUrlEncoded
    @POST("/word_paper/save/question_tag")
    Observable<Boolean> saveTagQuestion(@FieldMap Map<String, String> parameters);

    /**
     * Reverses saveTagQuestion through the unbind path. The question and tag to detach are named
     * only in the map, and the result is the server's Boolean.
     */
    @FormUrlEncoded
    @POST("/word_paper/unbind/question_tag")
    Observable<Boolean> unbindTagQuestion(@FieldMap Map<String, String> parameters);


    //布置任务
    @FormUrlEncoded
    @POST("/task/add")
    Observable<Boolean> assignTaskToOther(@FieldMap Map<String, String> parameters, @Field("groupIds") String[] groupIds);

    //获取选题条件
    @FormUrlEncoded
    @POST("/knowledge_point/mark/list")
    Observable<List<KnowledgeTreeBean>> getChoosedPointV2(@FieldMap Map<String, String> parameters);

    /**
     * Shares /wrong_reason/mark/list with getChooseReason, but parses the response as
     * WrongReasonTree items rather than flat WrongReasonBean items, so both depend on the same
     * server payload.
     */
    @FormUrlEncoded
    @POST("/wrong_reason/mark/list")
    Observable<List<WrongReasonTree>> getChooseReasoV2(@FieldMap Map<String, String> parameters);

    /**
     * Each questionIds element is sent as a repeated field, and the questions come back as an
     * ArrayList rather than a List. An empty array sends no questionIds field.
     */
    @FormUrlEncoded
    @POST("/question/list_by_ids")
    Observable<ArrayList<QuestionBean>> getChooseQuestion(@FieldMap Map<String, String> parameters, @Field("questionIds") String[] questionIds);

    /**
     * Lists the task's questions from the sort_by_wrong_answer path in a BaseListBean; the task
     * and paging keys come from the map.
     */
    @FormUrlEncoded
    @POST("/task/list/question/sort_by_wrong_answer")
    Observable<BaseListBean<QuestionBean>> getQuestionWrongList(@FieldMap Map<String, String> parameters);

    /**
     * Same form and result shape as getQuestionWrongList, but the server orders the list by the
     * question_ding count instead.
     */
    @FormUrlEncoded
    @POST("/task/list/question/sort_by_question_ding")
    Observable<BaseListBean<QuestionBean>> getQuestionDingList(@FieldMap Map<String, String> parameters);

    //自动组卷的题目列表
    @FormUrlEncoded
    @POST("/question/auto_combine/list")
    Observable<BaseListBean<QuestionBean>> getWrongList(@FieldMap Map<String, String> parameters, @Field("groupIds") String[] groupIds);

    //删除任务
    @FormUrlEncoded
    @POST("/task/remove")
    Observable<Boolean> deleteTask(@FieldMap Map<String, String> parameters);

    //发布任务结果
    @FormUrlEncoded
    @POST("/task/publish/result")
    Observable<Boolean> publishResult(@FieldMap Map<String, String> parameters);

    //修改任务信息
    @FormUrlEncoded
    @POST("/task/update")
    Observable<Boolean> changeTaskInfo(@FieldMap Map<String, String> parameters);

    //修改密码
    @FormUrlEncoded
    @POST("/user/update/password")
    Observable<Boolean> changePassword(@FieldMap Map<String, String> parameters);

    //批量删除
    @FormUrlEncoded
    @POST("/question/remove/batchs")
    Observable<List<String>> removeBatchs(@FieldMap Map<String, String> parameters,
                                          @Field("ids") String[] ids);

    //任务分析状态列表
    @FormUrlEncoded
    @POST("/task/list/analyse_status")
    Observable<AnalyseStatusListBean> analyseStatusList(@FieldMap Map<String, String> parameters);

    //重置密码
    @FormUrlEncoded
    @POST("/user/reset/password")
    Observable<Boolean> resetPassword(@FieldMap Map<String, String> parameters);

    //发送短信验证码
    @FormUrlEncoded
    @POST("/user/sms/send")
    Observable<CodeBean> sendSms(@FieldMap Map<String, String> parameters);

    //新增收藏分组
    @FormUrlEncoded
    @POST("/favorite/add/tag")
    Observable<FavoriteGroup> addFavoriteGroup(@FieldMap Map<String, String> parameters);

    /**
     * Lists knowledge points under a catalog as SearchKnowledgeBean items; the catalog to use is
     * named only in the map.
     */
    @FormUrlEncoded
    @POST("/knowledge_point/list/by_catalog")
    Observable<List<SearchKnowledgeBean>> byCatalogList(@FieldMap Map<String, String> parameters);

    /**
     * Returns every favourite group that a question belongs to, whereas checkIsFavorited at
     * /favorite/get/question yields a single FavoriteGroup.
     */
    @FormUrlEncoded
    @POST("/favorite/get/question/tags")
    Observable<List<FavoriteGroup>> queryFavoriteGroups(@FieldMap Map<String, String> parameters);

    /**
     * questionIds is a List, not an array; Retrofit walks it and writes one questionIds field per
     * element. catalogId is one field, and Retrofit leaves it out when it is null.
     */
    @FormUrlEncoded
    @POST("/question/change/catalog")
    Observable<Boolean> moveToOtherCatalog(@FieldMap Map<String, String> parameters, @Field("questionIds") List<String> questionIds, @Field("catalogId") String catalogId);

    /**
     * Returns the teacher's catalogs as a flat list of CatalogBean items; the tree form of a
     * book's catalog comes from getBookCatalogTree.
     */
    @FormUrlEncoded
    @POST("/teacher/list/catalog")
    Observable<List<CatalogBean>> catalogList(@FieldMap Map<String, String> parameters);

    /**
     * 一对一题目
     */
    @FormUrlEncoded
    @POST("/question1v1/list/by_question_id")
    Observable<List<QuestionBean>> getQuestion1v1List(@FieldMap Map<String, String> parameters);

    /**
     * Binds a question to its one-to-one counterpart, with both ids taken from the map. Pairs with
     * getQuestionUbind and is read back through getQuestion1v1List.
     */
    @FormUrlEncoded
    @POST("/question1v1/bind")
    Observable<Boolean> getQuestionBind(@FieldMap Map<String, String> parameters);

    /**
     * Removes a binding made by getQuestionBind, using the same map-only form. The result is the
     * server's Boolean.
     */
    @FormUrlEncoded
    @POST("/question1v1/unbind")
    Observable<Boolean> getQuestionUbind(@FieldMap Map<String, String> parameters);

    /**
     * 微课相关
     */
    @FormUrlEncoded
    @POST("/question_video/list")
    Observable<UnifiedMicroClassBean> getQuestionVideo(@FieldMap Map<String, String> parameters);

    /**
     * Adds a question video using only map fields; the uploaded media's address, if any, must
     * already be among them.
     */
    @FormUrlEncoded
    @POST("/question_video/add")
    Observable<Boolean> addAudioVideo(@FieldMap Map<String, String> parameters);

    /**
     * Returns the students tied to a question video as QuestionVideoStudentListBean items.
     */
    @FormUrlEncoded
    @POST("/question_video/student/list")
    Observable<List<QuestionVideoStudentListBean>> getVideoStudentList(@FieldMap Map<String, String> parameters);

    /**
     * Each classIds element is sent as its own classIds field. The final modifier on the parameter
     * changes nothing in the request.
     */
    @FormUrlEncoded
    @POST("/question_video/set/visibility")
    Observable<Boolean> setVideoVisibility(@FieldMap Map<String, String> parameters, @Field("classIds") final String[] classIds);

    /**
     * Removes the question-video link at /question_video/remove, which is a different resource
     * from the /video/remove path used by removeVideo.
     */
    @FormUrlEncoded
    @POST("/question_video/remove")
    Observable<Boolean> removeQuestionVideo(@FieldMap Map<String, String> parameters);

    /**
     * Updates a video's details from the map alone and emits the server's Boolean.
     */
    @FormUrlEncoded
    @POST("/video/update")
    Observable<Boolean> editorVideo(@FieldMap Map<String, String> parameters);

    /**
     * Shares a video and returns a ShareVideoBean rather than a Boolean, so the server's share
     * data is available to the caller.
     */
    @FormUrlEncoded
    @POST("/video/share")
    Observable<ShareVideoBean> videoShare(@FieldMap Map<String, String> parameters);

    /**
     * Deletes a video at /video/remove, separate from removeQuestionVideo, which only detaches a
     * video from a question.
     */
    @FormUrlEncoded
    @POST("/video/remove")
    Observable<Boolean> removeVideo(@FieldMap Map<String, String> parameters);

    /**
     * Same path as shareAnswer; this variant parses the reply as LikeResultBean. Which action the
     * server takes depends only on the map the caller fills in.
     */
    @FormUrlEncoded
    @POST("/answer_like/add")
    Observable<LikeResultBean> addPraise(@FieldMap Map<String, String> parameters);

    /**
     * Cancels a like made through addPraise; the answer to unlike is named only in the map.
     */
    @FormUrlEncoded
    @POST("/answer_like/cancel")
    Observable<Boolean> cancelPraise(@FieldMap Map<String, String> parameters);

    /**
     * Posts to /answer_like/add like addPraise, but reads the reply as ShareResultBean, the same
     * type getIsShare returns.
     */
    @FormUrlEncoded
    @POST("/answer_like/add")
    Observable<ShareResultBean> shareAnswer(@FieldMap Map<String, String> parameters);

    /**
     * Queries whether an answer is shared and returns the same ShareResultBean type that
     * shareAnswer produces, so both read the same kind of share state.
     */
    @FormUrlEncoded
    @POST("/answer_like/shared")
    Observable<ShareResultBean> getIsShare(@FieldMap Map<String, String> parameters);


    /**
     * Reads the like state of an answer as LikeResultBean, the type addPraise also returns, so
     * both can update one view.
     */
    @FormUrlEncoded
    @POST("/answer_like/query")
    Observable<LikeResultBean> getIsPraise(@FieldMap Map<String, String> parameters);

    /*******************************任务概况***********************************/

    @FormUrlEncoded
    @POST("/task/get/general")
    Observable<GeneralBean> getTaskGeneral(@FieldMap Map<String, String> parameters);

    /*******************************按客观题标记获取题目id******************************/
    @FormUrlEncoded
    @POST("/task/list/question_ids/by_objective_flag")
    Observable<List<String>> getQuestionIds(@FieldMap Map<String, String> parameters, @Field("taskId")String taskId, @Field("isObjective")int isObjective);

    /**********************************按章节获取题目**********************************/
    @FormUrlEncoded
    @POST("/question/list_by_section_id")
    Observable<BaseListBean<QuestionBean>> getQuestionByCatalog(@FieldMap Map<String, String> parameters);

    /**********************************口算**********************************/
    @FormUrlEncoded
    @POST("/teacher/list/oral_book")
    Observable<List<BookInfoBean>> oralBooks(@FieldMap Map<String, String> parameters);

    /**
     * Returns the oral-calculation questions as a bare List of QuestionBean, with no BaseListBean
     * wrapper, so there is no list-level data around the items.
     */
    @FormUrlEncoded
    @POST("/teacher/get/oral_calculation/question")
    Observable<List<QuestionBean>> oralCalculationQuestion(@FieldMap Map<String, String> parameters);

    //插入版本信息
    @FormUrlEncoded
    @POST("/version/insert")
    Observable<Boolean> versionInsert(@FieldMap Map<String, String> parameters);

    //7牛Token获取
    @FormUrlEncoded
    @POST("/qiniu/get/token")
    QiNiuToken getUploadToken(@FieldMap Map<String, String> parameters);

    //教师录入题目
    @FormUrlEncoded
    @POST("/question/teacher_record")
    Observable<Boolean> addQuestionV2(@FieldMap Map<String, String> parameters, @Field("knowledgeIds") String[] knowledgeIds);

    //按任务获取答案和分值
    @FormUrlEncoded
    @POST("/word_paper/getAnswerAndScore/by_task")
    Observable<List<QuestionScoreAndAnswerBean>> taskAnswerAndScore(@FieldMap Map<String, String> parameters);

    //题目查看答案
    @FormUrlEncoded
    @POST("/question/list/question_score_and_answer")
    Observable<List<QuestionScoreAndAnswerBean>> questionListByScoreAndAnswer(@FieldMap Map<String, String> parameters, @Field("questionIds") String[] questionIds);

    //微课分组列表
    @FormUrlEncoded
    @POST("/group/list/video_group")
    Observable<List<GetVideoGroupListBean>> getVideoGroupList(@FieldMap Map<String, String> parameters);

    //按目录获取微课列表
    @FormUrlEncoded
    @POST("/video/list/by_catalog")
    Observable<BaseListBean<SmallClassVideoBean>> getListVideo(@FieldMap Map<String, String> parameters);

    /**
     * Lists videos without a catalog filter in the path, while getListVideo uses
     * /video/list/by_catalog; both emit SmallClassVideoBean pages in BaseListBean.
     */
    @FormUrlEncoded
    @POST("/video/list")
    Observable<BaseListBean<SmallClassVideoBean>> getVideos(@FieldMap Map<String, String> parameters);

    /**
     * Returns a book's catalog tree with its video data as one CatalogVideoTreeBean; the book is
     * chosen through the map.
     */
    @FormUrlEncoded
    @POST("/video/get/catalog/by_book")
    Observable<CatalogVideoTreeBean> getCatalogVideo(@FieldMap Map<String, String> parameters);

    /**
     * Returns the teacher's home-page task data in one HomePageTaskListv2 object, unlike
     * getMainpageTch, which returns a flat list of HomepageTaskBean.
     */
    @FormUrlEncoded
    @POST("/task/list/app_mainpage/by_teacher/v2")
    Observable<HomePageTaskListv2> getHomePageTaskListv2(@FieldMap Map<String, String> parameters);

    /**
     * Uses the same result type as getHomePageTaskListv2 but reads the last_term path, so both can
     * feed one home-page model.
     */
    @FormUrlEncoded
    @POST("/task/list/app_mainpage/last_term/by_teacher")
    Observable<HomePageTaskListv2> getLastTerm(@FieldMap Map<String, String> parameters);

    /**
     * Sends a reminder for a task using only the map and emits the server's Boolean.
     */
    @FormUrlEncoded
    @POST("/task/urge")
    Observable<Boolean> urgeTask(@FieldMap Map<String, String> parameters);

    /**
     * Returns suggested knowledge-point names for a question as plain strings, with no ids, so a
     * chosen name still has to be created or looked up to get an id.
     */
    @FormUrlEncoded
    @POST("/knowledge_point/recommend_name/by_question")
    Observable<List<String>> getRecommendPoint(@FieldMap Map<String, String> parameters);

    /**
     * Returns suggested wrong-reason names for a question as plain strings, in the same form as
     * getRecommendPoint.
     */
    @FormUrlEncoded
    @POST("/wrong_reason/recommend_name/by_question")
    Observable<List<String>> getRecommendReason(@FieldMap Map<String, String> parameters);

    /**
     * Posts to /task/collect. Each wrong question id goes out as a repeated
     * wrongQuestionIds field, and the result is a Boolean.
     */
    @FormUrlEncoded
    @POST("/task/collect")
    Observable<Boolean> collectWrongQuestions(@FieldMap Map<String, String> parameters, @Field("wrongQuestionIds")String[] wrongQuestionIds);

    //更新公共讲解
    @FormUrlEncoded
    @POST("/explain/update")
    Observable<ExplainBean> addCommonAudio(@FieldMap Map<String, String> parameters);

    //新增知识点
    @FormUrlEncoded
    @POST("/knowledge_point/add")
    Observable<KnowleageBean> addKnowledge(@FieldMap Map<String, String> parameters);

    //设置整张卷子的知识点
    @FormUrlEncoded
    @POST("/question_knowledge/set/word_paper/knowledges")
    Observable<Boolean> knowledgesWordPaper(@FieldMap Map<String, String> parameters, @Field("knowledgeIds")String[] knowledgeIds);

    //编辑学生学号
    @FormUrlEncoded
    @POST("/class/edit/student_number")
    Observable<Boolean> isEditor(@FieldMap Map<String, String> parameters);

    //老师是否开通微课
    @FormUrlEncoded
    @POST("/video/is_open_micro_lesson/by_teacher")
    Observable<Boolean> isLessonBy_teacher(@FieldMap Map<String, String> parameters);

    //获取章节目录
    @FormUrlEncoded
    @POST("/catalog/get")
    Observable<CatalogBean> getChapterList(@FieldMap Map<String, String> parameters);
}
