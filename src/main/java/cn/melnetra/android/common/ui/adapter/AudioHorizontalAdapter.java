/*
 * Binds a list of audio comments to horizontal items; each holder plays its clip with an
 * animation, and the adapter field playing tracks which holder animates so starting a clip resets
 * the previous one. Deleting removes the Audio from the same list object given to the constructor,
 * refreshes, then fires CommitAudioEvent.
 */
package cn.melnetra.android.common.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.R;
import cn.melnetra.android.common.model.entity.answer.Audio;

import java.util.List;

/**
 * 横排的语音评语：每条显示秒数，点图标播放（播放时显示动画），点删除从列表移除后经
 * {@link #commitAudioEvent} 重新提交。
 */
public class AudioHorizontalAdapter extends RecyclerView.Adapter<AudioHorizontalAdapter.RecorderViewHolder> {

    private final List<Audio> data;
    private final LayoutInflater mInflater;
    /** 类型 1：批改中可删除；其他只播放 */
    private final int type;
    /**
     * Set directly by callers; when non-null the delete button shows even if type is not 1.
     */
    public CommitAudioEvent commitAudioEvent;
    /**
     * Holder currently showing the play animation, shared by all holders of this adapter.
     */
    private RecorderViewHolder playing;

    public AudioHorizontalAdapter(Context context, List<Audio> data) {
        this(context, data, 0);
    }

    public AudioHorizontalAdapter(Context context, List<Audio> data, int type) {
        this.data = data;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecorderViewHolder(mInflater.inflate(R.layout.item_horizontal_recoder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecorderViewHolder holder, int position) {
        holder.audio = data.get(position);
        // Holders are recycled, so any animation left from a previous item is stopped and hidden
        // before binding.
        holder.reset();
        // The seconds value is followed by a double quote mark, so 12 shows as 12".
        holder.seconds.setText(holder.audio.getSeconds() + "\"");
        holder.del.setVisibility(type == 1 || commitAudioEvent != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class RecorderViewHolder extends RecyclerView.ViewHolder {
        final TextView seconds;
        final ImageView icon;
        final ImageView anim;
        final ImageView del;
        Audio audio;

        RecorderViewHolder(View view) {
            super(view);
            seconds = (TextView) view.findViewById(R.id.record_time);
            icon = (ImageView) view.findViewById(R.id.record_icon);
            anim = (ImageView) view.findViewById(R.id.animationView);
            del = (ImageView) view.findViewById(R.id.record_del);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play();
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove(Object) removes the first element equal to this Audio; the
                    // refresh and callback run only when something was removed.
                    if (audio != null && data.remove(audio)) {
                        // notifyDataSetChanged rebinds every item, since the positions after the
                        // removed one all shift.
                        notifyDataSetChanged();
                        if (commitAudioEvent != null) {
                            commitAudioEvent.CommitAudio();
                        }
                    }
                }
            });
        }

        private void reset() {
            // The check skips the stop when the image holds no animation yet.
            if (anim.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) anim.getDrawable()).stop();
            }
            anim.setVisibility(View.GONE);
            seconds.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
        }

        private void play() {
            // Resetting the previous holder keeps only one item animating at a time.
            if (playing != null && playing != this) {
                playing.reset();
            }
            playing = this;
            // The resource is set on each play and then cast to AnimationDrawable, so
            // play_voice_blue_anim must be an animation drawable.
            anim.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animation = (AnimationDrawable) anim.getDrawable();
            seconds.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            anim.setVisibility(View.VISIBLE);
            animation.start();
            // The remote url is preferred; the local path is used only when url is null.
            MediaManager.playSound(audio.getUrl() != null ? audio.getUrl() : audio.getLocalPath(),
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Restores this holder's seconds text and icon once the listener is
                            // called.
                            animation.stop();
                            anim.setVisibility(View.GONE);
                            seconds.setVisibility(View.VISIBLE);
                            icon.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }
}
