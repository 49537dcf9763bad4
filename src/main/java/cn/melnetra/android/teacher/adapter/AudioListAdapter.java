/*
 * Shows a horizontal list of recorded audio clips where tapping a row plays it and tapping it
 * again stops it. Play state lives in map, keyed by position. A tap marks only that row true, then
 * notifyDataSetChanged rebinds every row, and each bind starts or stops MediaManager playback and
 * the wave animation from that flag and from whether the animation was already visible in the
 * holder. The delete icon forwards the clip and its position to AudioItemClickListener, and type 1
 * hides it.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.audio.MediaManager;
import cn.melnetra.android.common.bean.AudioBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.AudioItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AudioBean> list;
    private AudioItemClickListener listener;
    /**
     * 1 hides the delete icon; the three-argument constructor leaves it at 0.
     */
    private int type;

    public AudioListAdapter(Context context, List<AudioBean> list,AudioItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }
    public AudioListAdapter(Context context, List<AudioBean> list,AudioItemClickListener listener,int type) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_horizontal_recoder, null);
        return new AudioListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The first bind seeds one false flag per item. Afterwards, a list that has grown beyond
        // the map gets a false flag for each new item, and the existing flags are kept.
        if (mapInitPending && list != null) {
            for (int i = 0; i < list.size(); i++) {
                map.put(i, false);
            }
            mapInitPending = false;
        } else {
            if ((list != null) && (list.size() > map.size())) {
                for (int i = map.size(); i < list.size(); i++) {
                    map.put(i, false);
                }
            }
        }
        final AudioListViewHolder viewHolder = (AudioListViewHolder) holder;

        // Setting the resource on each bind gives the row an AnimationDrawable to start or stop,
        // while the view's visibility still carries over from the previous bind.
        viewHolder.animationImage.setImageResource(R.drawable.play_voice_blue_anim);
        final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.animationImage.getDrawable();
        // A true flag with the animation already visible means the row was playing and was tapped
        // again, so playback stops and the flag clears; otherwise playback starts. For example, a
        // first tap on row 1 plays it, and a second tap rebinds row 1 with the animation visible
        // and stops it.
        if (map.get(position)) {
            if (animationDrawable != null && viewHolder.animationImage.getVisibility() == View.VISIBLE) {
                animationDrawable.stop();
                viewHolder.animationImage.setVisibility(View.GONE);
                viewHolder.secondsText.setVisibility(View.VISIBLE);
                viewHolder.recordImage.setVisibility(View.VISIBLE);
                MediaManager.stop();
                map.put(position, false);
                // Returning here skips the click, duration and delete setup below; the holder
                // keeps the handlers from its previous bind.
                return;
            }
            viewHolder.secondsText.setVisibility(View.GONE);
            viewHolder.recordImage.setVisibility(View.GONE);
            viewHolder.animationImage.setVisibility(View.VISIBLE);
            animationDrawable.setOneShot(false);
            animationDrawable.start();
            // On completion only the views reset and the flag stays true, so a later rebind of
            // this row with the animation hidden starts it again.
            MediaManager.playSound(list.get(position).getUrl(), new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer arg0) {
                    animationDrawable.stop();
                    viewHolder.animationImage.setVisibility(View.GONE);
                    viewHolder.secondsText.setVisibility(View.VISIBLE);
                    viewHolder.recordImage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            viewHolder.animationImage.setVisibility(View.GONE);
            viewHolder.secondsText.setVisibility(View.VISIBLE);
            viewHolder.recordImage.setVisibility(View.VISIBLE);

        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sets the flags first, then rebinds all rows so that each one starts or stops
                // from its new flag.
                isShow(position);
                notifyDataSetChanged();
            }
        });
        viewHolder.secondsText.setText(list.get(position).getSeconds() + "\"");
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from the listener are printed and do not propagate out of the click.
                try {
                    listener.audioDelete(list.get(position),position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (type == 1){
            viewHolder.deleteImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class AudioListViewHolder extends RecyclerView.ViewHolder {
        public ImageView recordImage;
        public ImageView deleteImage;
        public ImageView animationImage;
        public TextView secondsText;

        public AudioListViewHolder(View itemView) {
            super(itemView);
            recordImage = (ImageView) itemView.findViewById(R.id.record_icon);
            deleteImage = (ImageView) itemView.findViewById(R.id.record_del);
            animationImage = (ImageView) itemView.findViewById(R.id.animationView);
            secondsText = (TextView) itemView.findViewById(R.id.record_time);
        }
    }

    /**
     * Sets every position to false except the tapped one, which becomes true; tapping 2 in a list
     * of four gives {0: false, 1: false, 2: true, 3: false}.
     */
    private void isShow(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                // 标记被点击的条目，其余条目重置
                map.put(position, true);
            } else {
                map.put(i, false);
            }
        }
    }

    /**
     * Per-position play flag. Entries are only added, never removed, and map.get(position) relies
     * on the sync at the top of onBindViewHolder having covered the position being bound.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * Stays true until the first bind with a non-null list has seeded map.
     */
    private boolean mapInitPending = true;
}
