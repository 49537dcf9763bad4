/*
 * Turns a Retrofit failure into a long Snackbar on the given view, choosing a string resource by
 * error kind. A business error shows its own message and may also post a token-invalid event on
 * the default EventBus first.
 */
package cn.melnetra.android.common.ui;

import android.view.View;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.model.exception.BizException;
import cn.melnetra.android.common.util.OnTokenInvalidEvent;

import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class ErrorHandleUtil {


    public static void handleRetrofitErrorAndDisplay(RetrofitError retrofitError, View view) {
        switch (retrofitError.getKind()) {
            case NETWORK:
                Snackbar.make(view, R.string.error_network, Snackbar.LENGTH_LONG).show();
                break;
            case CONVERSION:
                Snackbar.make(view, R.string.error_conversion, Snackbar.LENGTH_LONG).show();
                break;
            case HTTP:
                Snackbar.make(view, R.string.error_http, Snackbar.LENGTH_LONG).show();
                break;
            case UNEXPECTED:
                if (retrofitError.getCause() instanceof BizException) {
                    BizException bizException = (BizException) retrofitError.getCause();
                    // Codes are grouped by thousands: integer division maps 206000–206999 to 206,
                    // e.g. 206003 / 1000 = 206, which posts OnTokenInvalidEvent; the Snackbar
                    // still shows afterwards.
                    if (bizException.getCode() / 1000 == 206) {
                        EventBus.getDefault().post(new OnTokenInvalidEvent());
                    }
                    Snackbar.make(view, bizException.getMessage(), Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(view, R.string.error_conversion, Snackbar.LENGTH_LONG).show();
                }
                break;
            // Any other kind, like UNEXPECTED without a BizException cause, reuses the conversion
            // message.
            default:
            Snackbar.make(view, R.string.error_conversion, Snackbar.LENGTH_LONG).show();
        }
    }
}
