// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechRecognizer (a speech service that can't be had
// here): sets up at once, and each time it listens hears the start and end of speech and recognises
// nothing, reported as a SpeechError on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.main.post(() -> listener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Returns 0: listening started. */
    public int startListening(RecognizerListener listener) {
        main.post(() -> {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            listener.onError(SpeechError.NOTHING_RECOGNISED);
        });
        return 0;
    }

    /** Drops a session that has not reported yet. */
    public void cancel() {
        main.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
