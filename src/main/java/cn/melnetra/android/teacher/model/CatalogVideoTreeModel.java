/*
 * Loads the teacher's books for a subject and the catalog tree of one book. Both methods build a
 * body, flatten it with Util.parseBody, read T_TOKEN, call the teacher service and report to the
 * single listener, passing the body back with the result. Unlike the other models here they
 * subscribe on the io scheduler, so the request starts off the main thread while results still
 * come back on it. Each method takes its own Context argument, which shadows the field, so body
 * building, token lookup and onFail all use that argument rather than the constructor's context.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.post.teacher.GetBookCatalogTreePostBody;
import cn.melnetra.android.common.post.teacher.GetInPutBookPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.ICatalogVideoModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CatalogVideoTreeModel implements ICatalogVideoModel {

    private ConenectionListener listener;
    /**
     * Assigned in the constructor but not read by either request method, because their Context
     * parameters shadow it.
     */
    private Context context;
    public CatalogVideoTreeModel(Context context) {
        this.context = context;
    }


    /**
     * Must be called before any reply arrives, since the callbacks call the listener without a
     * null check.
     */
    public void setListener(ConenectionListener listener){
        this.listener=listener;
    }

    @Override
    public void getTeacherBook(Context context, int subjectId) {
        final GetInPutBookPostBody postBody = new GetInPutBookPostBody(context, subjectId);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // subscribeOn(Schedulers.io()) starts the request on an io thread, and observeOn then
        // brings onNext and onError back to the main thread.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getTeacherBooks(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BookInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This context is the method's parameter, not the field, so onFail
                        // receives whatever context the caller passed in.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<BookInfoBean> tInPutBookBeanResponse) {
                        // The book list is forwarded as received, including an empty one.
                        listener.onSuccess(tInPutBookBeanResponse, postBody);

                    }
                })
        ;
    }

    @Override
    public void getBookCatalogTree(Context context, String bookId) {
        final GetBookCatalogTreePostBody postBody = new GetBookCatalogTreePostBody(context, bookId);
        Map<String, String> map = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // The getCatalogVideo endpoint returns one CatalogVideoTreeBean, which is forwarded whole
        // together with the body.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getCatalogVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CatalogVideoTreeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(CatalogVideoTreeBean getTVideoTreeResponse) {
                        listener.onSuccess(getTVideoTreeResponse, postBody);
                    }
                });

    }
}
