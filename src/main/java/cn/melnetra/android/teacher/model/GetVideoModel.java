/*
 * Sends video list, add and remove requests to the teacher service and reports each reply to one
 * listener. Each method builds its post body from the Context argument it receives, flattens it
 * with Util.parseBody and authenticates with the T_TOKEN value read through that same context. It
 * then observes the reply on the Android main thread. List replies reach listener.onSuccess as
 * their content list, while add and remove pass their whole reply object, and errors go to
 * listener.onFail with only the message. setListener must be called before any reply comes back.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.addVideoBean;
import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.common.post.teacher.GetVideosPostBody;
import cn.melnetra.android.common.post.teacher.RemoveVideoPostBody;
import cn.melnetra.android.common.post.teacher.addVideosPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IGetVideoModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GetVideoModel implements IGetVideoModel {

    private ConenectionListener listener;
    /**
     * Every request method below takes its own Context parameter, which shadows this field. The
     * argument, not the constructor's context, builds the body, supplies the token and is passed
     * to onFail.
     */
    private Context context;

    public GetVideoModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        // Only one listener is held, and it is read when a reply arrives, not when the request is
        // sent.
        this.listener = listener;
    }

    @Override
    public void getAllVideo(final Context context, int pageIndex, int pageSize) {
        //根据接口地址实现获取服务器数据的操作。
        GetVideosPostBody body = new GetVideosPostBody(context, pageIndex, pageSize);
        Map<String, String> pamer = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // Without a catalog id this calls getVideos. getVideo below sends catalogId and calls
        // getListVideo instead.
        service.getVideos(pamer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<SmallClassVideoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<SmallClassVideoBean> baseListBean) {
                        // The content list of SmallClassVideoBean goes out with the body. Because
                        // getVideo also sends a GetVideosPostBody, a listener shared by both
                        // methods has to look at the body's fields to tell them apart.
                        listener.onSuccess(baseListBean.getContent(), body);
                    }
                });

    }

    @Override
    public void getVideo(Context context, String catalogId, int pageIndex, int pageSize) {
        GetVideosPostBody body = new GetVideosPostBody(context, catalogId, pageIndex, pageSize);
        Map<String, String> pamer = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        service.getListVideo(pamer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseListBean<SmallClassVideoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Uses the method's own context argument, which is the same one that built
                        // the body.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(BaseListBean<SmallClassVideoBean> baseListBean) {
                        listener.onSuccess(baseListBean.getContent(), body);
                    }
                });
    }

    @Override
    public void addVideo(Context context, String catalogId, String url, String coverImageUrl, int size, int length, String name) {
        // The size and length go as separate int values, passed through unchanged.
        addVideosPostBody body = new addVideosPostBody(context, catalogId, url, coverImageUrl, size, length, name);
        Map<String, String> pamer = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // The reply is a single addVideoBean, not a list, and onSuccess receives it unchanged
        // along with the body holding the catalog, url, cover, size, length and name sent.
        service.addVideo(pamer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<addVideoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(addVideoBean addVideoBean) {
                        listener.onSuccess(addVideoBean, body);
                    }
                });
    }

    @Override
    public void removeVideo(Context context, String videoId) {
        RemoveVideoPostBody body = new RemoveVideoPostBody(context, videoId);
        Map<String, String> pamer = Util.parseBody(body);
        TeacherService service = NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN")).create(TeacherService.class);
        // A Boolean reply always goes through onSuccess, whether it is true or false. Only a
        // failed call reaches onFail, so the listener has to check isSuccess itself.
        service.removeVideo(pamer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        listener.onSuccess(isSuccess, body);
                    }
                });
    }
}
