/*
 * A push-to-talk button that records microphone audio to an AMR-NB file while it is held.
 * Recording starts in setRecoding, which is called from a long-press listener that init installs
 * or that the caller supplies. onTouchEvent ends the recording when the finger lifts or the
 * gesture is cancelled. The recorder field also serves as the recording-in-progress flag:
 * setRecoding returns early while it is set, and release clears it. A recording of at least one
 * second goes to the listener with its length and path; shorter or cancelled ones are deleted.
 */
package cn.melnetra.android.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/**
 * 按住说话的录音按钮：长按开始录音（{@link #init} 或调用方的长按监听里调用 {@link #setRecoding}），松开结束，把时长（秒）和 amr 文件交给监听；
 * 不到 1 秒的录音作废。
 */
public class AudioRecorderButton extends AppCompatButton {

    /**
     * Receives the fractional length in seconds, such as 2.4, and the absolute path of each kept
     * recording.
     */
    public interface AudioFinshRecoderListener {
        void onFinish(float seconds, String filePath);
    }

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";

    private AudioFinshRecoderListener listener;
    /**
     * Context used for toasts; it starts as the constructing context and is replaced by show or
     * init.
     */
    private Context activity;
    private MediaRecorder recorder;
    private String filePath;
    /**
     * Wall-clock start in milliseconds, set only after recorder.start succeeds; onTouchEvent
     * measures the length from it.
     */
    private long startTime;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = context;
        setText(TEXT_NORMAL);
    }

    /** 录音提示显示在这个界面上；何时开始录音由调用方的长按监听决定（{@link #setRecoding}） */
    public void show(Activity activity) {
        this.activity = activity;
    }

    /** 录音提示显示在这个界面上，长按即开始录音 */
    public void init(Activity activity) {
        this.activity = activity;
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setRecoding();
                return false;
            }
        });
    }

    public void setAudioFinshRecoderListener(AudioFinshRecoderListener listener) {
        this.listener = listener;
    }

    /** 开始录音 */
    public void setRecoding() {
        if (recorder != null) {
            return;
        }
        // Files go into an audio folder in the external cache when there is one, otherwise in the
        // internal cache, each named by the current millisecond.
        File dir = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir()
                : getContext().getCacheDir(), "audio");
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        // Source, format and encoder are set before the output file, and prepare runs before
        // start, which is the order MediaRecorder requires; on any failure the partly built
        // recorder is released so the next long press can try again.
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            setText(TEXT_RECORDING);
        } catch (Exception e) {
            e.printStackTrace();
            release();
            Toast.makeText(activity, "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops and frees the recorder and restores the idle label; with no recorder it only resets
     * the label.
     */
    private void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // 刚开始就停止时没有数据
            }
            recorder.release();
            // Clearing the field lets setRecoding start again and keeps a later touch event from
            // finishing the same recording twice.
            recorder = null;
        }
        setText(TEXT_NORMAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (recorder != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // The length is taken before release; for example, held from 1000 ms to 3400 ms gives
            // 2.4 seconds.
            float seconds = (System.currentTimeMillis() - startTime) / 1000f;
            release();
            // A cancelled gesture or anything under one second is discarded, but only a real
            // finger-up shows the too-short toast, so a cancellation stays silent.
            if (action == MotionEvent.ACTION_CANCEL || seconds < 1) {
                new File(filePath).delete();
                if (action == MotionEvent.ACTION_UP) {
                    Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                }
            } else if (listener != null) {
                listener.onFinish(seconds, filePath);
            }
        }
        // Every event still reaches the button's own handling, so long-press detection and the
        // pressed state keep working.
        return super.onTouchEvent(event);
    }
}
