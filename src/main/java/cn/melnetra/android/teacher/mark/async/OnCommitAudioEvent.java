/*
 * Data-free event whose constructor writes one error-level log line.
 */
package cn.melnetra.android.teacher.mark.async;

import android.util.Log;

public class OnCommitAudioEvent {

    public OnCommitAudioEvent() {
        Log.e("TAG", "OnCommitAudioEvent");
    }

}
