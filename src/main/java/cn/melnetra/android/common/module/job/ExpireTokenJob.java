/*
 * Background job that sends the token given at construction to the user service's expireToken call
 * and stores the Token it returns. Its Params mark it as needing network, so the queue holds it
 * until a connection exists. A failed run is not retried, because shouldReRunOnThrowable returns
 * false.
 */
package cn.melnetra.android.common.module.job;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.entity.Token;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.util.ACache;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public class ExpireTokenJob extends Job {
    public static final int PRIORITY = 1;
    private String token;

    public ExpireTokenJob(String token) {
        super(new Params(PRIORITY).requireNetwork());
        this.token = token;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Token result = Api.getRestAdapter().create(UserService.class)
                .expireToken(token);
        // Replaces both the in-memory Api.TOKEN string and the common cache entry under "TOKEN";
        // the cache keeps the whole Token object, not only its string.
        Api.TOKEN = result.getToken();
        ACache.getCommonCache().put("TOKEN", result);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
