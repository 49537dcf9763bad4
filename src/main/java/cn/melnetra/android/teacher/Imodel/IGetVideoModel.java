package cn.melnetra.android.teacher.Imodel;

import android.content.Context;

public interface IGetVideoModel extends BaseModel {
    /**
     * videoSize and videoDuration are passed as ints.
     */
    void addVideo(Context mContext, String title, String videoId, String videoCover, int videoSize, int videoDuration, String content);

    void removeVideo(Context mContext,String videoId);

    void getVideo(Context mContext,String timeStamp,int page,int pageSize);

    /**
     * Like getVideo, but without the timeStamp argument.
     */
    void getAllVideo(Context mContext,int page ,int pageSize);
}
