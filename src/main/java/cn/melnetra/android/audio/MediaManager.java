/*
 * Plays one voice clip at a time, from a file path or URL, through a single MediaPlayer kept in
 * static state. playSound reuses that player and resets it before each new source. Playback starts
 * asynchronously in the prepared callback. pause and resume toggle the isPause flag, and stop
 * releases the player so that the next playSound creates a new one.
 */
package cn.melnetra.android.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放语音（本地文件或网络地址），同一时间只放一条
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;
    /**
     * True only after pause has actually paused playback, so resume never starts a player that was
     * not paused.
     */
    private static boolean isPause;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Reset returns the player to the idle state so that the next source can be
                    // set.
                    mp.reset();
                    return false;
                }
            });
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setDataSource(path);
            // Preparation runs in the background; a failure to set the source is only logged, and
            // the completion listener is then not called.
            mediaPlayer.prepareAsync();
            isPause = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    /** 停止并释放播放器 */
    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
