/*
 * Row holder for PlayerVideoAdapter. It looks up each child view of an inflated item_videoview row
 * once, so binding can reuse those references.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.video.util.ArrowMoveView;

class PlayerVideoHolder extends RecyclerView.ViewHolder {

    ImageView img_video;
    TextView tv_name;
    ImageView img_share;
    TextView tv_size;
    LinearLayout layout_share;
    ArrowMoveView arrowView;
    TextView tv_time;


    /**
     * Each findViewById runs once per inflated row, not on every bind. All seven ids must exist in
     * item_videoview, or the matching field stays null.
     */
    public PlayerVideoHolder(View itemView) {
        super(itemView);
        img_video = (ImageView) itemView.findViewById(R.id.img_video);
        tv_size = (TextView) itemView.findViewById(R.id.tv_size);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        arrowView = (ArrowMoveView) itemView.findViewById(R.id.arrowView);
        img_share = (ImageView) itemView.findViewById(R.id.img_share);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        layout_share = (LinearLayout) itemView.findViewById(R.id.layout_share);

    }

}
