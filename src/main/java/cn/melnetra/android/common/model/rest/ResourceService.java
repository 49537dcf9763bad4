package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.model.entity.Catalog;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.model.result.QuestionList;
import cn.melnetra.android.common.model.v2.question.BookImageRange;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

import rx.Observable;

/**
 * 资源获取接口
 */
public interface ResourceService {

    /**
     * Blocking GET that returns the whole book list.
     */
    @GET("/v1/book/list")
    List<Book> getBookList();

    @FormUrlEncoded
    @POST("/v1/bookcontent/get")
    List<BookContent> getBookContent(@Field("bookId") int id);

    @GET("/v1/catalog/get")
    List<Catalog> getCatalogList();

    /**
     * Returns one page of questions under a catalog, and the form fields are named, so the
     * argument order is irrelevant.
     */
    @FormUrlEncoded
    @POST("/v1/catalog/listQuestion")
    QuestionList getCatalogQuestions(@Field("catalogId") int catalogId,
                                     @Field("pageIndex") int pageIndex,
                                     @Field("pageSize") int pageSize);

    /**
     * Each id becomes a repeated ids[] field, and the call blocks until the list is parsed.
     */
    @FormUrlEncoded
    @POST("/v1/question/get")
    List<Question> getQuestions(@Field("ids[]") Integer... ids);

    /**
     * The same request as getQuestions, sent only when the Observable is subscribed.
     */
    @FormUrlEncoded
    @POST("/v1/question/get")
    Observable<List<Question>> getQuestionsOb(@Field("ids[]") Integer... ids);

    /**
     * Same path, but it sends a single "ids" field without brackets and parses the body as one
     * Question.
     */
    @FormUrlEncoded
    @POST("/v1/question/get")
    Observable<Question> getQuestion(@Field("ids") int ids);

    /**
     * Posts to the tag endpoint but parses the result as Question objects.
     */
    @FormUrlEncoded
    @POST("/v1/tag/getQuestionTagIds")
    List<Question> getCatQuestions(@Field("ids[]") Integer... ids);

    /**
     * Each error type becomes a repeated errorTypes[] field, and note is sent as description.
     */
    @FormUrlEncoded
    @POST("/v1/question/reportError")
    List reportError(@Field("questionId") int id,
                     @Field("index") int index,
                     @Field("description") String note,
                     @Field("errorTypes[]") String... error_type);

    /**
     * All question ids travel in one pre-built string under the questions field.
     */
    @FormUrlEncoded
    @POST("/v1/question/getPaths")
    List<QuestionPath> getQuestionPaths(@Field("questions") String ids);

    /**
     * Looks up image ranges by the scanned barcode string.
     */
    @FormUrlEncoded
    @POST("/v2/question/getBookImageRange")
    List<BookImageRange> getBookImageRange(@Field("barCode") String stringBarcode);
}
