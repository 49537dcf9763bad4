package cn.melnetra.android.teacher.model;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.listener.ConenectionListener;

/**
 * Base of the presenters: the listener their models report to. A result goes to the subclass,
 * which tells the requests apart by the post body; a failure shows its message as a toast, and
 * the subclass adds what its view does with it.
 */
public class TeacherPresenter implements ConenectionListener {

    @Override
    public void onSuccess(Object result, BasePostBody body) {
    }

    @Override
    public void onFail(Context context, String errorMessage) {
        ToastUtil.showToast(errorMessage);
    }

    @Override
    public void onFail(String errorMessage) {
        ToastUtil.showToast(errorMessage);
    }
}
