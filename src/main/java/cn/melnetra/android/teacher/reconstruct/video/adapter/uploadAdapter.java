/*
 * Lists videos in a RecyclerView, each with a cover image, a name and a progress bar the user
 * cannot drag. setSeek records which video is uploading, its local file path and its progress,
 * then rebinds all rows. onBindViewHolder shows a live size and progress only on the row whose
 * video id matches. Every other row shows zero progress and, if its local file exists, its total
 * size.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

public class uploadAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so the caller must call a notify method after
     * changing it.
     */
    private List<SmallClassVideoBean> headBeans;
    /**
     * id, path and progress are set together by setSeek. id picks the single row that shows live
     * progress.
     */
    private String id;
    private String path;
    private double progress;

    public uploadAdapter(Context context, List<SmallClassVideoBean> headBeans) {
        this.context = context;
        this.headBeans = headBeans;
    }
    public void setSeek(String id, String path, double progress){
        this.id = id;
        this.path = path;
        this.progress = progress;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_upload, parent, false);
        uploadHolder holder = new uploadHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final uploadHolder uploadHolder = (uploadHolder) holder;
        // headBeans must not be null, because it is also dereferenced in getItemCount.
        final SmallClassVideoBean contentBean = headBeans.get(position);
        Glide.with(context).load(contentBean.getCoverImageUrl())
                .placeholder(R.drawable.placeholder_img)
                .into(uploadHolder.img_video);
        uploadHolder.tv_name.setText(contentBean.getName() + "");
        uploadHolder.seek.setOnTouchListener(new View.OnTouchListener() {
            // 触摸时进度条不能移动
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch before the SeekBar handles it.
                return true;
            }
        });
        uploadHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 items react to a tap, by showing a toast; other types do nothing.
                if (contentBean.getType() == 1){
                    ToastUtil.showToast("视频还未上传完成");
                }
            }
        });

        if (TextUtils.equals(id,contentBean.getVideoId())){
            double videoSize = 0;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    // Integer division gives whole kilobytes. For example, 5,000,000 bytes becomes
                    // 4882 KB.
                    videoSize = file.length() / 1024;
                }
            }
            // Sizes are converted to MB and rounded up to two places. For example, 4882 KB at
            // progress 0.5 gives 2.3837, shown as 2.39, against a total of 4.7676, shown as 4.77.
            BigDecimal uploadSize = new BigDecimal(videoSize * progress / 1024.0).setScale(2, BigDecimal.ROUND_UP);
            BigDecimal totalSize = new BigDecimal(videoSize / 1024.0).setScale(2, BigDecimal.ROUND_UP);
            // The fraction is scaled by 1000 for the bar, so 0.5 becomes 500.
            int Progress = (int) (progress * 1000);

            // The bar only moves forward. A value at or below the bar's current position is
            // ignored, and the size text is updated only together with the bar.
            if (Progress > uploadHolder.seek.getProgress()){
                uploadHolder.seek.setProgress(Progress);
                uploadHolder.tvUpload.setText(uploadSize.doubleValue() + "M / " + totalSize.doubleValue() + "M");
            }

        }else {
            uploadHolder.tvUpload.setText("");
            if (!TextUtils.isEmpty(contentBean.getUrl())){
                File file = new File(contentBean.getUrl());
                if (file.exists() && file.isFile()){
                    // The kilobyte count goes through a String to an Integer, and size/1024 uses
                    // integer division, so 4882 KB is shown as "0M / 4M".
                    Integer size = Integer.valueOf(file.length()/1024 +"");
                    uploadHolder.tvUpload.setText("0M / " + size/1024 + "M");
                }
            }
            uploadHolder.seek.setProgress(0);
        }
    }

    @Override
    public int getItemCount() {
        return headBeans.size();
    }



}
