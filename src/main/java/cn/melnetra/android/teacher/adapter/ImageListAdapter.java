/*
 * Shows the images picked for a new question as a grid, followed by one add-image tile. Rows
 * before the last map to imageList entries and show a bitmap loaded from the local path plus a
 * remove button. The last row is always the add tile. Taps go to AddQuestionListener: the add tile
 * calls addIamgeClicked, an image calls onImageClicked, and remove passes the row's bound position
 * so the caller can drop it from the shared list and notify.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.AddQuestionListener;

import java.io.IOException;
import java.util.List;

/**
 * 添加题目 Grida 适配器
 */

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.RecorderViewHolder> {
    private LayoutInflater mInflater;
    private List<Image> imageList;
    private Context context;

    private AddQuestionListener listener;

    public ImageListAdapter(Context context, List<Image> mlist, AddQuestionListener mlistener) {
        mInflater = LayoutInflater.from(context);
        imageList = mlist;
        this.context = context;
        listener = mlistener;
    }

    @Override
    public RecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecorderViewHolder(mInflater.inflate(R.layout.item_published_grida, parent, false));
    }

    @Override
    public int getItemCount() {
        // Always one more than the list size, so an empty list still shows the add tile.
        return imageList.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecorderViewHolder holder, final int position) {
        // The position equal to the list size is the add tile; e.g. with 2 images, rows 0 and 1
        // are images and row 2 is the add tile.
        if (position == imageList.size()) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add_image));
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.addIamgeClicked();
                }
            });
            // The add tile has no remove button.
            holder.removeBtn.setVisibility(View.GONE);
        } else {
            Image bean = imageList.get(position);

            // Only entries with a non-empty local path get a bitmap. Entries without one are left
            // blank. A read failure is only logged.
            holder.image.setImageDrawable(null);
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                try {
                    holder.image.setImageBitmap(ImageTools.revitionImageSize(bean.getLocalPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image taps do not say which image was tapped; the listener receives no
                    // position.
                    listener.onImageClicked();
                }
            });
            // Made visible again because a recycled holder may have been the add tile, which hides
            // it.
            holder.removeBtn.setVisibility(View.VISIBLE);
            holder.removeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when this row was bound.
                    listener.removeClicked(position);
                }
            });
        }
    }


    class RecorderViewHolder extends RecyclerView.ViewHolder {
        ImageView image, removeBtn;

        public RecorderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_grida_image);
            removeBtn = itemView.findViewById(R.id.removeBtn);
        }
    }
}
