/*
 * Base for job-queue jobs that never asks for a retry after a failure. When the failure carries a
 * BizException whose code is in the 206xxx range, it posts an OnTokenInvalidEvent on the default
 * EventBus. The BizException may be thrown directly or be the cause of a RetrofitError.
 */
package cn.melnetra.android.common.async;

import cn.melnetra.android.common.model.exception.BizException;
import cn.melnetra.android.common.util.OnTokenInvalidEvent;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public abstract class BaseJob extends Job {
    protected BaseJob(Params params) {
        super(params);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) throwable;
            if (retrofitError.getCause() instanceof BizException) {
                BizException bizException = (BizException) retrofitError.getCause();
                // Integer division keeps only the thousands, so 206004 / 1000 = 206 matches, while
                // 205999 (205) and 207000 (207) do not.
                if (bizException.getCode() / 1000 == 206) {
                    EventBus.getDefault().post(new OnTokenInvalidEvent());
                    return false;
                }
            }
        }
        if (throwable instanceof BizException) {
            BizException bizException = (BizException) throwable;
            if (bizException.getCode() / 1000 == 206) {
                EventBus.getDefault().post(new OnTokenInvalidEvent());
            }
        }
        // Every path returns false, so a failed job is dropped after its first run whatever the
        // error, and the token event is its only side effect.
        return false;
    }
}
