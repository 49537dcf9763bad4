/*
 * Loads the list of books for a subject. getBookList builds a body from the subject id and a fixed
 * third value, flattens it with Util.parseBody, reads the stored T_TOKEN and calls getBookList on
 * the teacher service. The reply list and the body reach the listener's onSuccess on the Android
 * main thread, and an error's message goes to onFail.
 */
package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.post.teacher.GetBookListPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.Imodel.IBookListModel;
import cn.melnetra.android.teacher.listener.ConenectionListener;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BookListModel implements IBookListModel {
    private Context context;

    public BookListModel(Context context) {
        this.context = context;
    }

    /**
     * Null until setListener runs; the callbacks below use it directly, so it must be set before
     * the reply arrives.
     */
    private ConenectionListener listener;
    public void setListener(ConenectionListener listener){
        this.listener=listener;
    }

    @Override
    public void getBookList(int subjectId) {
        // The third constructor argument is fixed at 1 for every call, so only subjectId varies
        // between requests.
        final GetBookListPostBody postBody = new GetBookListPostBody(context, subjectId, 1);
        Map<String, String> map =Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getBookList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BookInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's message may be null, and onFail receives it unchanged.
                        listener.onFail(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<BookInfoBean> bookInfos) {
                        // The list is forwarded as received, including an empty list, so the
                        // listener must handle zero books.
                        listener.onSuccess(bookInfos, postBody);
                    }
                });
    }


}
