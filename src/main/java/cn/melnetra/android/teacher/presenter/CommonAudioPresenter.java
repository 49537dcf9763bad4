/*
 * Connects a teacher screen for shared audio and video answers to its model. Each public method
 * forwards its arguments to the matching model call. The constructor registers this presenter with
 * the model through setListener. onSuccess then receives the result object together with the post
 * body of the finished request. It picks the view callback by the class of that post body and
 * casts the result to the type that callback takes. A body of any other class is ignored.
 */
package cn.melnetra.android.teacher.presenter;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;
import cn.melnetra.android.common.post.GetCommonAudioPostBody;
import cn.melnetra.android.common.post.teacher.GetVideoGroupListPostBody;
import cn.melnetra.android.common.post.teacher.GetVideoPostBody;
import cn.melnetra.android.common.post.teacher.QuestionVideoStudentLisrPostBody;
import cn.melnetra.android.common.post.teacher.RemoveVideoPostBody;
import cn.melnetra.android.common.post.teacher.SetVideoVisibilityPostBody;
import cn.melnetra.android.common.post.teacher.UpdateAudioPostBody;
import cn.melnetra.android.teacher.Imodel.ICommonAudioModel;
import cn.melnetra.android.teacher.model.CommonAudioModel;
import cn.melnetra.android.teacher.model.TeacherPresenter;
import cn.melnetra.android.teacher.view.ICommonAudioView;

import java.util.List;

public class CommonAudioPresenter extends TeacherPresenter{

    private Context context;
    private ICommonAudioView iCommonAudioView;
    /**
     * Created in the constructor and never replaced, so every request of this presenter goes
     * through the same model instance.
     */
    private ICommonAudioModel iCommonAudioModel;


    public CommonAudioPresenter(Context context, ICommonAudioView iCommonAudioView){
        this.context = context;
        this.iCommonAudioView = iCommonAudioView;
        iCommonAudioModel = new CommonAudioModel(context);
        iCommonAudioModel.setListener(this);
    }

    @Override
    public void onSuccess(Object object, BasePostBody post) {
        // The result must match the cast of its branch: a List for the audio, group and student
        // lists, a UnifiedMicroClassBean for a video, and a Boolean for removal and visibility. A
        // result of the wrong type throws ClassCastException.
        if (post instanceof GetCommonAudioPostBody){
            List audioList = (List) object;
            iCommonAudioView.loadAudioList(audioList);
        } else if (post instanceof UpdateAudioPostBody){
            // The update result object is not read; the view is only told to refresh its list.
            iCommonAudioView.updateList();
        } else if (post instanceof GetVideoPostBody){
            UnifiedMicroClassBean videoBean = (UnifiedMicroClassBean) object;
            iCommonAudioView.getVideo(videoBean);
        } else if (post instanceof RemoveVideoPostBody){
            Boolean isSuccess = (Boolean) object;
            iCommonAudioView.removeVideo(isSuccess);
        } else if (post instanceof GetVideoGroupListPostBody){
            List toStudentsBeen = (List) object;
            iCommonAudioView.getVideoGroupList(toStudentsBeen);
        } else if (post instanceof SetVideoVisibilityPostBody){
            Boolean isSuccess = (Boolean) object;
            iCommonAudioView.setVideoVisibility(isSuccess);
        }else if (post instanceof QuestionVideoStudentLisrPostBody){
            List persons = (List) object;
            iCommonAudioView.getVideoStudentList(persons);
        }
    }

    @Override
    public void onFail(Context context, String errorMsg) {
        super.onFail(context, errorMsg);
    }

    public void getVideoGroupList(String taskId, String questionId){
        iCommonAudioModel.getVideoGroupList(taskId, questionId);
    }

    public void getVideoStudentList(String taskId, String questionId){
        iCommonAudioModel.getVideoStudentList(taskId, questionId);
    }

    public void getCommonAudio(String taskId, String questionId){
        iCommonAudioModel.getCommonAudio(taskId, questionId);
    }

    public void setVideoVisibility(String videoId, String[] classIds){
        iCommonAudioModel.setVideoVisibility(videoId, classIds);
    }

    /**
     * Takes questionId before taskId, the reverse of getCommonAudio and the other list calls, and
     * passes them on in that order, so callers must not swap them.
     */
    public void getCommonVideo(String questionId, String taskId){
        iCommonAudioModel.getCommonVideo(questionId, taskId);
    }

    public void updateAudio(String taskId, String studentId, String questionId, String content, int isType, int type){
        iCommonAudioModel.updateCommonAudio(taskId, studentId, questionId, content, isType, type);
    }

    public void removeVideo(String videoId){
        iCommonAudioModel.removeVideo(videoId);
    }
}
