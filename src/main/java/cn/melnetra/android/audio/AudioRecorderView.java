/*
 * Wraps an AudioRecorderButton in a centred layout and caps voice comments at four. The caller
 * reports the current count through setVoiceSize, and the long-press listener refuses to record
 * once the count reaches the cap. Finished recordings pass from the button's listener straight to
 * this view's listener.
 */
package cn.melnetra.android.audio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 批改时录语音评语的区域：一个按住说话的按钮，最多 4 条。
 */
public class AudioRecorderView extends LinearLayout {

    public interface AudioFinshRecoderListener {
        void onFinish(float seconds, String filePath);
    }

    private static final int MAX_VOICES = 4;

    private final AudioRecorderButton button;
    /**
     * Set only by the caller; a finished recording does not change it here.
     */
    private int voiceSize;
    private AudioFinshRecoderListener listener;

    public AudioRecorderView(Context context) {
        this(context, null);
    }

    public AudioRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        button = new AudioRecorderButton(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Installed here rather than through button.init so the cap is checked before each
        // recording; returning true at the cap consumes the long press.
        button.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (voiceSize >= MAX_VOICES) {
                    Toast.makeText(getContext(), "语音批改最多" + MAX_VOICES + "条", Toast.LENGTH_SHORT).show();
                    return true;
                }
                button.setRecoding();
                return false;
            }
        });
        button.setAudioFinshRecoderListener(new AudioRecorderButton.AudioFinshRecoderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                if (listener != null) {
                    listener.onFinish(seconds, filePath);
                }
            }
        });
    }

    /**
     * Uses show rather than init, so the capping long-press listener above is not replaced.
     */
    public void init(Activity activity) {
        button.show(activity);
    }

    public void setAudioFinshRecoderListener(AudioFinshRecoderListener listener) {
        this.listener = listener;
    }

    /** 已有的语音条数 */
    public void setVoiceSize(int voiceSize) {
        this.voiceSize = voiceSize;
    }
}
