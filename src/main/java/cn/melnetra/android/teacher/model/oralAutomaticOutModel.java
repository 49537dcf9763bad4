/*
 * Loads the list of grade-book ids and the catalogs of one grade book, reporting both to one
 * listener. Each method builds its post body, flattens it with Util.parseBody, creates a
 * TeacherService carrying the "T_TOKEN" preference, and observes the reply on the main thread.
 * Successes pass the list and body to onSuccess; failures use the one-argument onFail with only
 * the message.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.bean.GradeBookIdsBean;
import cn.melnetra.android.common.post.teacher.GetGatalogsPostBody;
import cn.melnetra.android.common.post.teacher.GetGradeBookIdsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IoralAutomaticOutModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class oralAutomaticOutModel implements IoralAutomaticOutModel {

    /**
     * Unlike the context, this is not set by the constructor, so setListener must be called before
     * either reply arrives.
     */
    private ConenectionListener listener;
    private Context context;

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener = listener;
    }

    public oralAutomaticOutModel(Context context) {
        this.context = context;
    }

    @Override
    public void getGradeBookIds() {
        // The body is built from the context alone; no argument from the caller goes in.
        final GetGradeBookIdsPostBody bodyInfo = new GetGradeBookIdsPostBody(context);
        Map<String, String> body = Util.parseBody(bodyInfo);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        Observable<List<GradeBookIdsBean>> baseBeanObservable = commonService.getGradeBookIds(body);
        baseBeanObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GradeBookIdsBean>>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) { listener.onFail( e.getMessage()); }

            @Override
            public void onNext(List<GradeBookIdsBean> data ) {
                listener.onSuccess(data,bodyInfo);
            }
        });
    }

    @Override
    public void getGatalogs(String gradeBookId) {
      // The grade-book id is passed through unchecked, so an empty or null id still produces a
      // request.
      final   GetGatalogsPostBody bodyInfo=new GetGatalogsPostBody( context,gradeBookId);
        Map<String,String> body=Util.parseBody(bodyInfo);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        TeacherService commonService = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class);
        // catalogList answers with a list of CatalogBean for that id, forwarded unchanged with the
        // body.
        Observable<List<CatalogBean>> baseBeanObservable = commonService.catalogList(body);
        baseBeanObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CatalogBean>>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) { listener.onFail( e.getMessage()); }

            @Override
            public void onNext(List<CatalogBean> data) { listener.onSuccess(data,bodyInfo); }
        });
    }
}
