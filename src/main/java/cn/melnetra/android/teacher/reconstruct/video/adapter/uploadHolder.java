/*
 * Holds the image, name, size text and progress bar of one upload row. The constructor looks them
 * up once, and uploadAdapter reads these package-private fields directly when binding.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.teacher.R;

class uploadHolder extends RecyclerView.ViewHolder {
     ImageView img_video;
     TextView tv_name;
     TextView tvUpload;
     SeekBar seek;

    public uploadHolder(View itemView) {
        super(itemView);
        img_video = (ImageView) itemView.findViewById(R.id.img_video);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tvUpload = (TextView) itemView.findViewById(R.id.tv_upload);
        seek = (SeekBar) itemView.findViewById(R.id.seek);
    }
}
