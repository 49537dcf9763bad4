/*
 * Declares form-encoded Retrofit 1 calls for wrong-question data: subject and catalog lists,
 * detail, revision submission, tag statistics, follow lists, custom questions and labels. Nearly
 * every method posts to the same /service.do path with a caller-supplied service field. The
 * service string and the field set together pick the server operation, so a service value meant
 * for another method yields a body the declared return type may not fit. Every method returns a
 * plain type, so a call blocks its thread and throws on failure.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.wrong.CatalogDestribution;
import cn.melnetra.android.common.model.entity.wrong.CatalogDestributionList;
import cn.melnetra.android.common.model.entity.wrong.CatalogList;
import cn.melnetra.android.common.model.entity.wrong.CustomWrongFollowList;
import cn.melnetra.android.common.model.entity.wrong.DefineLabel;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongCount;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongDetail;
import cn.melnetra.android.common.model.entity.wrong.SubjectWrongList;
import cn.melnetra.android.common.model.entity.wrong.TaskWrongFollowList;
import cn.melnetra.android.common.model.entity.wrong.WrongQuestionList;
import cn.melnetra.android.common.model.entity.wrong.WrongTagStatList;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface WrongListService {
    /**
     * Paging and the revised filter are sent as strings, so callers format numbers and flags
     * before the call.
     */
    @FormUrlEncoded
    @POST("/service.do")
    SubjectWrongList getWrongList(@Field("subject") String subject, @Field("page") String page, @Field("revised") String revised, @Field("service") String service);

    /**
     * The chapter and catalogId fields narrow the distribution list that getCatalogDestribution
     * returns as a single summary for a chapter.
     */
    @FormUrlEncoded
    @POST("/service.do")
    CatalogDestributionList getCatalogDestributionList(@Field("subject") String subject, @Field("chapter") String chapter, @Field("catalogId") String catalogId, @Field("page") String page, @Field("service") String service);

    @FormUrlEncoded
    @POST("/service.do")
    CatalogDestribution getCatalogDestribution(@Field("subject") String subject, @Field("chapter") String chapter, @Field("service") String service);

    /**
     * Here service is the first parameter, unlike most methods, but form fields are named, so the
     * order of arguments does not change the body.
     */
    @FormUrlEncoded
    @POST("/service.do")
    SubjectWrongCount getUnReviseCount(@Field("service") String service, @Field("subject") String subject);

    /**
     * taskId, questionId and index are sent together to pick one detail entry. questionId and
     * index also travel as a pair in the revise and follow calls below.
     */
    @FormUrlEncoded
    @POST("/service.do")
    SubjectWrongDetail getWrongDetail(@Field("taskId") String taskId, @Field("questionId") String questionId, @Field("index") String index, @Field("service") String service);

    /**
     * The image and the three list fields are each a single form string, so the caller must
     * serialise each list into one value first.
     */
    @FormUrlEncoded
    @POST("/service.do")
    Object submitRevise(@Field("subject") String subject, @Field("questionId") String questionId, @Field("index") String index, @Field("image") String image, @Field("wrongTagList") String wrongTagList, @Field("catalogList") String catalogList, @Field("knowledgePointList") String knowledgePointList, @Field("service") String service);

    @FormUrlEncoded
    @POST("/service.do")
    CatalogList getQuestionPoints(@Field("subject") String subject, @Field("depth") String depth, @Field("service") String service);

    /**
     * This differs from getQuestionPoints only by the extra classId field, with depth sent as text
     * in both.
     */
    @FormUrlEncoded
    @POST("/service.do")
    CatalogList getQuestionPoint(@Field("subject") String subject, @Field("depth") String depth, @Field("classId") String classId,  @Field("service") String service);

    @FormUrlEncoded
    @POST("/service.do")
    WrongTagStatList getWrongTagStat(@Field("subject") String subject, @Field("service") String service);

    /**
     * wrongType is an int, and form encoding turns it into its decimal string, for example 2
     * becomes "2".
     */
    @FormUrlEncoded
    @POST("/service.do")
    WrongQuestionList getWrongQuestionList(@Field("subject") String subject, @Field("wrongType") int wrongType, @Field("page") String page, @Field("service") String service);

    /**
     * The subject goes under the field name subjectId here, not subject as in the other methods.
     */
    @FormUrlEncoded
    @POST("/service.do")
    DefineLabel getDefineLabel(@Field("subjectId") String subjectId, @Field("service")  String service);

    @FormUrlEncoded
    @POST("/service.do")
    CustomWrongFollowList getCustomWrongList(@Field("subject") String subject, @Field("page") String page, @Field("service") String service);


    /**
     * The Java parameter is pageNo, but it is sent under the wire name page like the other paged
     * calls.
     */
    @FormUrlEncoded
    @POST("/service.do")
    TaskWrongFollowList getTaskWrongFollowList(@Field("subject") String subject, @Field("page") String pageNo, @Field("service") String service);

    @FormUrlEncoded
    @POST("/service.do")
    Object cancelFocusWrong(@Field("questionId") String questionId, @Field("index") String index, @Field("type") String type, @Field("service") String service);

    /**
     * wrongFollowType is sent as type, matching the field names in cancelFocusWrong.
     */
    @FormUrlEncoded
    @POST("/service.do")
    Object addFocusWrong(@Field("subject") String subject, @Field("questionId") String questionId, @Field("index") String index, @Field("type") String wrongFollowType, @Field("service") String service);

    /**
     * The title and image are both form strings, so the image is sent as a value, not as a file
     * body.
     */
    @FormUrlEncoded
    @POST("/service.do")
    Object uploadCustomWrong(@Field("subject") String subject, @Field("title") String title, @Field("image") String image, @Field("service") String service);


    /**
     * The raw List return type gives the converter no element type, so the items come back as
     * whatever it builds for untyped data.
     */
    @FormUrlEncoded
    @POST("/service.do")
    List addDefineLabel(@Field("categoryId") String categoryId,@Field("tagName")String tagName,@Field("service")String service);

    List deleteDefineLabel();
}
