/*
 * Forwards the video actions of a teacher screen to its model: deleting, sharing, and editing a
 * video's name and catalog. The presenter registers itself with the model through setListener.
 * onSuccess chooses the view callback by the class of the request's post body and casts the
 * result: a Boolean for removal and editing, a ShareVideoBean for sharing. Other bodies are
 * ignored.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.bean.ShareVideoBean;
import cn.melnetra.android.common.post.teacher.EditorVideoPostBody;
import cn.melnetra.android.common.post.teacher.RemoveVideoPostBody;
import cn.melnetra.android.common.post.teacher.ShareVideoPostBody;
import cn.melnetra.android.teacher.Imodel.IEditorVideoModel;
import cn.melnetra.android.teacher.model.EditorVideoModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.IEditorVideoView;

public class EditorVideoPersenter extends TeacherPresenter {

    private Context context;
    private IEditorVideoView view;
    private IEditorVideoModel model;
    public EditorVideoPersenter(Context context , IEditorVideoView view){
        this.context = context;
        this.view = view;
        model = new EditorVideoModel(context);
        model.setListener(this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        if (post instanceof RemoveVideoPostBody){
            Boolean b = (Boolean) object;
            view.removeVideo(b);
        }else if (post instanceof ShareVideoPostBody){
            ShareVideoBean b = (ShareVideoBean) object;
            view.shareVideo(b);
        }else if (post instanceof EditorVideoPostBody){
            Boolean s = (Boolean) object;
            view.editorVideo(s);
        }

    }

    @Override
    public void onFail(Context context, String errorMsg) {
        super.onFail(context, errorMsg);
    }

    //删除视频讲解
    public void removeVideo(String videoId){
        model.removeVideo(videoId);
    }

    //删除音频
    public void removeAudoVideo(String id){
        // Goes to a separate model call from removeVideo, while onSuccess only reacts to
        // RemoveVideoPostBody, so this call reaches the view only if the model answers with that
        // body.
        model.removeAudoVideo(id);
    }

    /**
     *分享微课
     * */
    public void shareVideo(String catalogId , String videoId){
        model.shareVideo(catalogId,videoId);
    }

    /**
     * Sends the new name and catalog id together for one video; the view gets the Boolean result
     * through editorVideo.
     */
    public void editorVideo(String videoId , String name ,String catalogId ){
        model.editorVideo(videoId ,name ,catalogId);
    }

}
