/*
 * Shows a list of audio clips as RecyclerView rows, each with its length in seconds, a play icon
 * and a delete button. Tapping the icon plays the clip through MediaManager, and the length and
 * icon are swapped for a looping animation until the player reports completion. Deleting removes
 * the clip from the list the caller passed in, because the adapter keeps that same list object. In
 * type 1 the remaining list is also sent as JSON to the hosting VoiceExplainActivity. All rows
 * share one play/pause flag held by the adapter.
 */
package cn.melnetra.android.teacher.mark.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.model.rest.AudioInfos;
import cn.melnetra.android.common.ui.adapter.CommitAudioEvent;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.mark.VoiceExplainActivity;

import com.google.gson.Gson;

import java.util.List;

public class AudioOtherAdapter extends RecyclerView.Adapter<AudioOtherAdapter.RecorderViewHolder> {

    /**
     * This is the caller's own list, not a copy, so removals made by the delete button also change
     * it for the caller.
     */
    List<AudioInfos.AudiosBean> data;
    private LayoutInflater mInflater;
    private Context context;
    public CommitAudioEvent commitAudioEvent;

    /**
     * The default is 0. A value of 1 makes each delete also push the remaining clips to the
     * hosting activity, so the context must then be a VoiceExplainActivity or the cast in the
     * delete handler fails.
     */
    private int type = 0;

    public AudioOtherAdapter(Context context, List<AudioInfos.AudiosBean> data) {
        this.data = data;
        this.context = context;
        //屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mInflater = LayoutInflater.from(context);
    }

    public AudioOtherAdapter(Context context, List<AudioInfos.AudiosBean> data, int type) {
        this.data = data;
        this.context = context;
        this.type = type;
        //屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mInflater = LayoutInflater.from(context);

    }

    /**
     * There is one flag for the whole adapter, not one per row. Every icon tap flips it and a
     * finished clip resets it to false, so a tap on any row pauses whenever the flag is true,
     * whichever row started playing.
     */
    public boolean isPlaying = false;

    @Override
    public RecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecorderViewHolder holder = new RecorderViewHolder(mInflater.inflate(
                R.layout.item_horizontal_recoder, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecorderViewHolder holder, int position) {
        holder.audio = data.get(position);
        // Lengths are rounded to whole seconds and followed by a double-quote mark; for example,
        // 4.6 becomes 5 followed by the mark.
        holder.seconds.setText(Math.round(data.get(position).getSeconds()) + "\"");
        // A reused row may still show another clip's playing animation.
        holder.anim.setVisibility(View.GONE);
        holder.seconds.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    class RecorderViewHolder extends RecyclerView.ViewHolder {


        public TextView seconds;//秒数
        public ImageView icon;
        public ImageView anim;
        public AudioInfos.AudiosBean audio = null;
        private ImageView record_del;

        public RecorderViewHolder(View view) {
            super(view);
            seconds = (TextView) view.findViewById(R.id.record_time);
            icon = (ImageView) view.findViewById(R.id.record_icon);
            anim = (ImageView) view.findViewById(R.id.animationView);
            record_del = (ImageView) view.findViewById(R.id.record_del);
            record_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that has not been bound yet has no clip, so the tap is ignored.
                    if (audio != null) {
                        data.remove(audio);
                        if (type == 1) {
                            Log.e("TAG", "audios = " + data.size());
                            Gson gson = new Gson();
                            // Only what is left after the removal is serialized, so the activity
                            // receives the list without the deleted clip.
                            String audioJson = gson.toJson(data);
                            Log.e("TAG", "audioJson = " + audioJson);
                            VoiceExplainActivity activity =(VoiceExplainActivity) context;
                            activity.editAudio(audioJson);
                            Log.e("TAG","执行删除操作");
                        }
                        // This rebinds every row, which also returns each row's views to the idle
                        // state through onBindViewHolder.
                        notifyDataSetChanged();
                    }
                }
            });

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        pauseSound();
                    } else {
                        playSound(audio.getUrl());
                    }
                    // The flag is flipped after each tap, whichever branch ran. The completion
                    // listener in playSound sets it back to false when a clip ends.
                    isPlaying = !isPlaying;


                }
            });

        }

        /**
         * The drawable set here must be an animation list, because it is cast to
         * AnimationDrawable. Looping is switched on, so the animation keeps running until the
         * completion listener stops it and restores the length and icon.
         */
        void playSound(String localPath) {
            anim.setImageResource(R.drawable.play_voice_blue_anim);
            final AnimationDrawable animationDrawable = (AnimationDrawable)
                    anim.getDrawable();

            seconds.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            anim.setVisibility(View.VISIBLE);
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            MediaManager.playSound(localPath, new MediaPlayer
                    .OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    RecorderViewHolder.this.anim.setVisibility(View
                            .GONE);
                    seconds.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.VISIBLE);
                    isPlaying = false;

                }
            });

        }

        /**
         * Only the player is paused here. The row's animation and visibility stay as playSound set
         * them until the clip completes or the row is rebound.
         */
        public void pauseSound() {
            MediaManager.pause();
        }


    }
}
