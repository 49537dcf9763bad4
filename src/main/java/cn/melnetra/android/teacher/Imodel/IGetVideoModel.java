package cn.melnetra.android.teacher.Imodel;

import android.content.Context;

public interface IGetVideoModel extends BaseModel {
    /**
     * size and length are passed as ints.
     */
    void addVideo(Context mContext, String catalogId, String url, String coverImageUrl, int size, int length, String name);

    void removeVideo(Context mContext,String videoId);

    void getVideo(Context mContext,String catalogId,int page,int pageSize);

    /**
     * Like getVideo, but without the catalogId argument.
     */
    void getAllVideo(Context mContext,int page ,int pageSize);
}
