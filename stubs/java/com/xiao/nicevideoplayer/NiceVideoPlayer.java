// Stand-in for NiceVideoPlayer's com.xiao.nicevideoplayer.NiceVideoPlayer (not served by any
// registry): a frame that plays the video set up with setUp() through Android's VideoView, under a
// TxVideoPlayerController that starts it, and that can fill the screen until back is pressed.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    private int playerType;
    private String url;
    private Map<String, String> headers;
    private TxVideoPlayerController controller;
    private VideoView video;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept as given: Android's own player is the one there is. */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    void start() {
        NiceVideoPlayerManager manager = NiceVideoPlayerManager.instance();
        if (manager.current() != this) {
            manager.releaseNiceVideoPlayer();
        }
        manager.setCurrent(this);
        if (video == null) {
            video = new VideoView(getContext());
            addView(video, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            video.setVideoURI(Uri.parse(url == null ? "" : url), headers);
            video.setOnCompletionListener(mp -> controller.showCover(true));
        }
        video.start();
        controller.showCover(false);
    }

    void release() {
        exitFullScreen();
        if (video != null) {
            video.stopPlayback();
            removeView(video);
            video = null;
        }
        if (controller != null) {
            controller.showCover(true);
        }
    }

    boolean isFullScreen() {
        return normalParent != null;
    }

    /** Moves the player over the whole content of its activity. */
    void enterFullScreen() {
        Activity activity = activity(getContext());
        if (isFullScreen() || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the player back where it was; false when it did not fill the screen. */
    boolean exitFullScreen() {
        if (!isFullScreen()) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        return true;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
