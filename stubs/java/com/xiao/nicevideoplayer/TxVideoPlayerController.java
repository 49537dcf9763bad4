// Stand-in for NiceVideoPlayer's com.xiao.nicevideoplayer.TxVideoPlayerController (not served by any
// registry): the layer over a NiceVideoPlayer with the cover picture, the video's length, a play
// button that starts it, a full-screen button and, given a ShareListener, a share button.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout {

    public interface ShareListener {
        void sahreLintener();
    }

    private final ImageView cover;
    private final TextView play;
    private final TextView length;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        this(context, null);
    }

    public TxVideoPlayerController(Context context, final ShareListener shareListener) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        play = label(context, "播放", Gravity.CENTER);
        play.setOnClickListener(v -> player.start());
        length = label(context, "", Gravity.BOTTOM | Gravity.START);
        TextView fullScreen = label(context, "全屏", Gravity.BOTTOM | Gravity.END);
        fullScreen.setOnClickListener(v -> {
            if (!player.exitFullScreen()) {
                player.enterFullScreen();
            }
        });
        if (shareListener != null) {
            label(context, "分享", Gravity.TOP | Gravity.END).setOnClickListener(v -> shareListener.sahreLintener());
        }
    }

    public ImageView imageView() {
        return cover;
    }

    /** The video's length in seconds, shown as minutes:seconds. */
    public void setLenght(long seconds) {
        length.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    /** Shows the cover, length and play button before and after playing; hides them while it plays. */
    void showCover(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        cover.setVisibility(visibility);
        play.setVisibility(visibility);
        length.setVisibility(visibility);
    }

    private TextView label(Context context, String text, int gravity) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x80000000);
        label.setPadding(16, 8, 16, 8);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }
}
