package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.common.model.entity.QuestionTagInfo;
import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.common.model.result.TagQuestionList;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * Tag查询相关服务
 */
public interface TagService {

    /**
     * 获取教材列表
     */
    @GET("/v1/book/list")
    List<Book> getBookList();

    /**
     * 获取标签列表
     */
    @GET("/v1/tag/list")
    List<Tag> getTagList();

    /**
     * 添加标签
     * @param title 标签名
     */
    @POST("/v1/tag/add")
    @FormUrlEncoded
    Tag addTag(@Field("title") String title);

    /**
     * 删除标签
     * @param tagId 标签ID
     */
    @POST("/v1/tag/delete")
    @FormUrlEncoded
    List deleteTag(@Field("tagId") int tagId);

    /**
     * 修改标签名
     * @param tagId 标签ID
     * @param title 新的标题
     */
    @POST("/v1/tag/change")
    @FormUrlEncoded
    List changeTag(@Field("tagId") int tagId, @Field("title") String title);

    /**
     * 设置题目
     * @param tagId 标签ID
     * @param questionId 题目ID
     * @param source 题目来源,如老师手动加入,添加到标签,或是订正等操作
     * @param relatedId 所关联的ID,如作业ID,订正ID
     */
    @POST("/v1/tag/set")
    @FormUrlEncoded
    List addTagQuestion(@Field("tagId") int tagId, @Field("questionId") int questionId,
                         @Field("source") String source, @Field("relatedId") int relatedId);

    /**
     * 移除标签
     */
    @POST("/v1/tag/remove")
    @FormUrlEncoded
    List removeTagQuestion(@Field("questionId") int questionId);

    /**
     * 获取标签下的所有题目
     * @param tagId 标签ID
     * @param pageIndex 第几页
     * @param pageSize 页大小
     */
    @POST("/v1/tag/listQuestion")
    @FormUrlEncoded
    TagQuestionList getTagQuestions(@Field("tagId") int tagId, @Field("pageIndex") int pageIndex,
                                                 @Field("pageSize") int pageSize);

    /**
     * 获取题目的Tag
     * @param questionIds 题目ID的集合
     */
    @POST("/v1/tag/getQuestionTags")
    @FormUrlEncoded
    List<QuestionTagInfo> getQuestionTag(@Field("questionIds[]") Integer ... questionIds);
}
