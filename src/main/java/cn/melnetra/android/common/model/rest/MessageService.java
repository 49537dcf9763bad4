/*
 * A Retrofit 1 interface for paged message lists and for marking every message as read.
 */
package cn.melnetra.android.common.model.rest;

import cn.melnetra.android.common.model.entity.MessageList;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface MessageService {
    @FormUrlEncoded
    @POST("/v1/message/list")
    MessageList getMessageList(@Field("pageSize") int pageSize,
                               @Field("pageIndex") int pageIndex);

    /**
     * A GET with no parameters whose body is parsed as a Boolean.
     */
    @GET("/v1/message/readall")
    Boolean readAll();
}
