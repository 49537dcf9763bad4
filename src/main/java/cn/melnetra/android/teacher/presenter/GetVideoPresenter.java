/*
 * Lists micro-class videos for a teacher page by page, either by catalog or across all catalogs,
 * and removes a video by id. Each call passes a Context into the model along with its arguments,
 * and the model has this presenter as its listener. onSuccess sends a video List to getVideo and a
 * removal Boolean to removeVideo, chosen by post body class.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.addVideoBean;
import cn.melnetra.android.common.post.teacher.GetVideosPostBody;
import cn.melnetra.android.common.post.teacher.RemoveVideoPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.teacher.Imodel.IGetVideoModel;
import cn.melnetra.android.teacher.model.GetVideoModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IGetVideoView;

import java.util.List;

public class GetVideoPresenter extends TeacherPresenter{

    private Context context;
    private IGetVideoView view;
    private IGetVideoModel model;

    public GetVideoPresenter(Context context,IGetVideoView view){
        this.context = context;
        this.view = view;
        model = new GetVideoModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        if (post instanceof GetVideosPostBody){
            List videosBeen = (List) object;
            view.getVideo(videosBeen);
        }else if (post instanceof addVideosPostBody) {
            addVideoBean bean = (addVideoBean) object;
        }else if (post instanceof RemoveVideoPostBody) {
            Boolean b = (Boolean) object;
            view.removeVideo(b);
        }
    }

    /**
     * Uses the Context passed in, not the one stored at construction, so a caller may supply a
     * different one per request.
     */
    public void getVideo(Context context, String catalogId,int page,int pageSize){
        model.getVideo(context,catalogId,page,pageSize);
    }

    /**
     * Same as getVideo except that no catalog id is sent.
     */
    public void getAllVideo(Context context,int page,int pageSize){
        model.getAllVideo(context,page,pageSize);
    }

    /**
     * The Boolean removal result comes back through onSuccess to the view's removeVideo.
     */
    public void removeVideo(Context context, String Id){
        model.removeVideo(context,Id);
    }

    @Override
    public void onFail(Context context, String errorMsg) {
        super.onFail(context, errorMsg);
    }
}
