/*
 * Declares Retrofit 1 calls for multipart file uploads, upload-token requests and a form-encoded
 * version check. The return style sets the threading. A plain type blocks the calling thread and
 * throws on failure. An Observable sends nothing until it is subscribed. A void method with a
 * trailing Callback returns at once and reports later. Methods that post to "/" resolve against
 * the root of whatever endpoint their adapter was built with.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.bean.CheckUpdateResutlt;
import cn.melnetra.android.common.model.entity.QiniuUploadResult;
import cn.melnetra.android.common.model.entity.UploadFileResult;
import cn.melnetra.android.common.model.entity.UploadToken;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UploadService {
    @Multipart
    @POST("/upload/form")
    UploadFileResult uploadFile(@Part("taskId") int taskId, @Part("file") TypedFile file);

    /**
     * Each map entry becomes its own form field, so the keys must be the exact field names the
     * server reads.
     */
    @FormUrlEncoded
    @POST("/config/get/version")
    Observable<CheckUpdateResutlt> checkUpdate(@FieldMap Map<String, String> map);

    @Multipart
    @POST("/upload/form")
    UploadFileResult uploadImage(@Part("userId") int userId, @Part("file") TypedFile file);

    @Multipart
    @POST("/")
    UploadFileResult uploadImage2(@Part("userId") int userId, @Part("file") TypedFile file);

    @Multipart
    @POST("/")
    QiniuUploadResult uploadImageByQiniu(@Part("key") String key, @Part("token") String token, @Part("file") TypedFile file);

    @GET("/v1/upload/token")
    Observable<UploadToken> getUploadKeyOb();

    /**
     * The no-argument overload fetches a token by GET, while the overloads taking a key post it as
     * a form field to the same path.
     */
    @GET("/v1/upload/token")
    UploadToken getUploadKey();

    @FormUrlEncoded
    @POST("/v1/upload/token")
    Observable<UploadToken> getUploadKeyWithOb(@Field("key") String key);

    @FormUrlEncoded
    @POST("/v1/upload/token")
    UploadToken getUploadKey(@Field("key") String key);

    @FormUrlEncoded
    @POST("/v1/upload/token")
    void getUploadKey(@Field("key") String key, Callback<UploadToken> callback);

    @Multipart
    @POST("/")
    Observable<QiniuUploadResult> uploadImageByQiniuOb(@Part("key") String key, @Part("token") String token, @Part("file") TypedFile file);

    /**
     * Unlike the other uploads there is no TypedFile part: the file path and MIME type go as plain
     * text parts.
     */
    @Multipart
    @POST("/")
    QiniuUploadResult uploadVideoByQiniu(@Part("key") String key, @Part("token") String token, @Part("mimeType") String mimeType, @Part("filePath") String filePath);
}
