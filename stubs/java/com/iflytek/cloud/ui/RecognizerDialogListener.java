// Stand-in for iFlytek MSC's com.iflytek.cloud.ui.RecognizerDialogListener (a speech service that
// can't be had here): what a RecognizerDialog reports.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);
}
