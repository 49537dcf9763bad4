/*
 * Shows Image items as fixed-size square thumbnails in a horizontal list, building each item view
 * in code and loading its picture with Glide.
 */
package cn.melnetra.android.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.melnetra.android.common.model.entity.answer.Image;

import java.util.List;

/**
 * 横排的图片缩略图（网络地址优先，否则本地文件）
 */
public class ImageHorizontalAdapter extends RecyclerView.Adapter<ImageHorizontalAdapter.ImageViewHolder> {

    private final Context context;
    private final List<Image> images;
    private final int size;

    public ImageHorizontalAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
        // 80dp in pixels, truncated; at density 3 this is 240px.
        size = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // One eighth of the side as a right gap, 30px when the side is 240px.
        params.rightMargin = size / 8;
        imageView.setLayoutParams(params);
        // CENTER_CROP fills the square and cuts off whatever exceeds its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        Image image = images.get(position);
        // TextUtils.isEmpty treats both null and "" as no url, falling back to the local path.
        Glide.with(context).load(TextUtils.isEmpty(image.getUrl()) ? image.getLocalPath() : image.getUrl())
                .into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return images.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
