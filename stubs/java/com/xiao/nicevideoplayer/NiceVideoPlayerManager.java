// Stand-in for NiceVideoPlayer's com.xiao.nicevideoplayer.NiceVideoPlayerManager (not served by any
// registry): knows the one player that is playing, so that starting another, or leaving the
// screen, stops it.
package com.xiao.nicevideoplayer;

public final class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    private NiceVideoPlayer current;

    private NiceVideoPlayerManager() {
    }

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    NiceVideoPlayer current() {
        return current;
    }

    void setCurrent(NiceVideoPlayer player) {
        current = player;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Leaves full screen and returns true when the playing player fills the screen. */
    public boolean onBackPressd() {
        return current != null && current.exitFullScreen();
    }
}
