/*
 * Loads the chapter catalog of one book for the teacher side. getChapterList builds a body from
 * the book id, flattens it with Util.parseBody, reads the stored T_TOKEN and calls getChapterList
 * on the teacher service. The single CatalogBean reply and the body reach the listener's onSuccess
 * on the Android main thread, while an error's message, which may be null, goes to onFail.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.post.teacher.GetChapterListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IBookCatalogModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BookCatalogModel implements IBookCatalogModel {
    /**
     * Must be set through setListener before a reply arrives, since both callbacks call it without
     * a null check.
     */
    private ConenectionListener listener;
    private Context context;
    public BookCatalogModel(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ConenectionListener listener) {
        this.listener=listener;
    }

    @Override
    public void getChapterList(String bookId) {
        final GetChapterListPostBody postBody = new GetChapterListPostBody(context, bookId);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        // Only observeOn is set, so just the delivery of the reply or error moves to the main
        // thread.
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getChapterList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CatalogBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFail(context,e.getMessage());
                    }

                    @Override
                    public void onNext(CatalogBean bookCatalog) {
                        // The catalog bean is handed on whole, unlike the paged models that unwrap
                        // a list first.
                        listener.onSuccess(bookCatalog,postBody);

                    }
                });

    }


}
