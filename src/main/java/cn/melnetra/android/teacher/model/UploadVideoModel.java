/*
 * Registers an uploaded video for a question and takes the task id from the student's cached
 * answer data. addVideo calls pullBean, which calls getStuBlankAnswer to parse the JSON stored
 * under the student id, then searches the cached videos for an entry with the same id as the given
 * question bean. The task id of that cached entry goes into the post body, while question id,
 * size, length and cover image come from the bean passed in. The request then takes the usual
 * token and TeacherService path and is observed on the main thread; success reaches the listener,
 * while failure only shows a toast.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.AllQuestionVideoBean;
import cn.melnetra.android.common.bean.QuestionVideoBean;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IUploadVideoModel;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class UploadVideoModel  implements IUploadVideoModel {

    private Context context;
    private ConenectionListener listener;

    public UploadVideoModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void addVideo(final QuestionVideoBean.ContentBean questionBean, String videoUrl, String
            stuId) {
        QuestionVideoBean.ContentBean contentBean= pullBean(questionBean,stuId);
        // If the cached task id is the literal "catalogId", an empty string is sent instead; any
        // other value, including empty or null, is sent as it is. Example: a cached task id
        // "catalogId" gives taskId "".
        String taskId = contentBean != null && !TextUtils.isEmpty(contentBean.getTaskId()) && TextUtils.equals(contentBean.getTaskId(),
                "catalogId")
                ? "" : contentBean.getTaskId();

        final addVideosPostBody bodyInfo = new addVideosPostBody(context,taskId, questionBean.getQuestionId(), questionBean
                .getSize(), questionBean.getLength(), videoUrl, questionBean.getCoverImageUrl());
        Map<String, String> body = Util.parseBody(bodyInfo);

        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<Boolean> baseBeanObservable =
                commonService.addAudioVideo(body);

        baseBeanObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Failure never reaches the listener; the user sees a fixed toast and the
                        // caller gets no callback.
                        ToastUtil.showToast("上传视频失败 请重试");
                    }

                    @Override
                    public void onNext(Boolean data) {

                        listener.onSuccess(data,bodyInfo);

                    }
                });
    }


    @Override
    public QuestionVideoBean.ContentBean pullBean(QuestionVideoBean.ContentBean contentBean, String stuId) {
        // Starts from a fresh bean, so when nothing matches, the caller still gets a non-null
        // empty bean rather than null.
        QuestionVideoBean.ContentBean contentBean1 = new QuestionVideoBean.ContentBean();
        AllQuestionVideoBean questionVideoBean = this.getStuBlankAnswer(context, stuId);

        // The search runs only if the cache parses, has a non-empty video map, and holds an entry
        // with non-null content under the given bean's task id.
        if (questionVideoBean != null && questionVideoBean.getmVideoMap() != null && questionVideoBean.getmVideoMap().values().size() > 0
                && questionVideoBean.getmVideoMap().get(contentBean.getTaskId()) != null && questionVideoBean.getmVideoMap().get
                (contentBean.getTaskId()).getContent() != null) {
            // Once that check passes, every map entry is scanned, not only the one under the task
            // id.
            List<QuestionVideoBean> list = new ArrayList<>(questionVideoBean.getmVideoMap().values());
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; list.get(i).getContent() != null && j < list.get(i).getContent().size(); j++) {
                        // The loop does not stop at a match, so if several cached entries share
                        // the id, the last one visited wins.
                        if (TextUtils.equals(list.get(i).getContent().get(j).getId(), contentBean.getId())) {
                            contentBean1 = list.get(i).getContent().get(j);
                        }
                    }
                }
            }
        }
        return contentBean1;
    }

    /**
     * Parses the same way as in UploadPhotoModel: the preference key is the student id, and a null
     * stored string yields null.
     */
    public AllQuestionVideoBean getStuBlankAnswer(Context context, String stuId) {
        String arrJson =
                SharedPrefsUtils.getStringPreference(context, stuId);

        Gson gson = new Gson();

        AllQuestionVideoBean questionVideoBean = gson.fromJson(arrJson, AllQuestionVideoBean.class);

        return questionVideoBean;
    }

}
