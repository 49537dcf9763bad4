/*
 * Shows a strip of failed-analysis photos, each with an optional student name, and marks one of
 * them with a border. index is the position that gets the border; it starts at 0 and changes only
 * through setIndex, which stores the value without refreshing, so the caller must rebind items for
 * the border to move. A tap does not change index itself but reports its position to the
 * ITaskCollectPhotoSelector listener, which decides the new current item.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.AnalyseFailedBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.teacher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class TaskCollectPhotoAlbumAdapter extends RecyclerView.Adapter {

    /**
     * Receives the tapped position; it must be non-null, or the first tap throws
     * NullPointerException.
     */
    private CommentInterface.ITaskCollectPhotoSelector listener;

    private int index = 0;

    private List<AnalyseFailedBean> failedBeans;

    private Activity activity;

    public TaskCollectPhotoAlbumAdapter(Activity activity, CommentInterface.ITaskCollectPhotoSelector listener, List<AnalyseFailedBean> failedBeans) {
        this.activity = activity;
        this.listener = listener;
        this.failedBeans = failedBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_task_collect_photo_album, null);
        return new TaskCollectPhotoAlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskCollectPhotoAlbumHolder mViewHolder = (TaskCollectPhotoAlbumHolder) holder;
        AnalyseFailedBean failedBean = failedBeans.get(position);
        // Every bind sets the border visibility again, so a recycled view never keeps a stale
        // highlight.
        mViewHolder.mBorder.setVisibility(index == position ? View.VISIBLE : View.GONE);

        // An empty or null name hides the label instead of leaving a blank text strip.
        if (!TextUtils.isEmpty(failedBean.getStudentName())) {
            mViewHolder.mTvName.setText(failedBean.getStudentName());
            mViewHolder.mTvName.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mTvName.setVisibility(View.GONE);
        }

        // Loading with the application context ties the request to the application rather than to
        // the activity's lifecycle; CenterCrop runs before the rounding transform, so the corners
        // are rounded on the cropped image.
        Glide.with(activity.getApplicationContext())
                .load(failedBean.getUrl())
                .transform(new CenterCrop(), new GlideRoundTransform(activity, 4))
                .placeholder(R.drawable.ic_image_loading)
                .into(mViewHolder.imgPhotoAlbum);

        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so it matches the item only while the list is
                // rebound after insertions or removals.
                listener.setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return failedBeans == null ? 0 : failedBeans.size();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public class TaskCollectPhotoAlbumHolder extends RecyclerView.ViewHolder {

        private RelativeLayout llPhotoAlbum;
        private ImageView imgPhotoAlbum;
        private TextView mTvName;
        private View mBorder;

        public TaskCollectPhotoAlbumHolder(@NonNull View view) {
            super(view);
            llPhotoAlbum = (RelativeLayout) view.findViewById(R.id.ll_photo_album);
            imgPhotoAlbum = (ImageView) view.findViewById(R.id.img_task_photo);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mBorder = (View) view.findViewById(R.id.border);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay distinct but follow the slot rather than the photo if
        // the list is reordered.
        return position;
    }
}
