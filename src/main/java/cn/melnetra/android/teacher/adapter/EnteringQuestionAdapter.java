/*
 * Shows a grid of question images in one of several modes, chosen by the integer flag. For flags 3
 * and 4 the rows are only the listed images, loaded from their URLs with Glide. For any other
 * flag, one extra trailing add or capture tile follows the images. Images come from a local path
 * when one is set, and from a URL otherwise. Taps on the add tile and on a row's delete button go
 * to the ItemClickListener with the bound position and current flag, so the caller owns the list
 * and must notify the adapter after changing it.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.ImageTools;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.util.List;

public class EnteringQuestionAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference; adds and deletes happen in the caller through the
     * listener, not here.
     */
    private List<Image> list;
    private Context context;
    /**
     * Display mode: 3 and 4 show images only, and any other value adds the trailing add tile.
     */
    private int flag;
    private ItemClickListener listener;

    public EnteringQuestionAdapter(Context context, List<Image> mlist, int flag, ItemClickListener listener) {
        this.list = mlist;
        this.context = context;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the item layout's root are not applied.
        View view = View.inflate(context, R.layout.entering_item, null);
        return new EnteringQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final EnteringQuestionViewHolder viewHolder = (EnteringQuestionViewHolder) holder;
        // Read-only modes: every position maps to a list entry and there is no add tile.
        if (flag == 4 || flag == 3) {
            Image bean = list.get(position);
            Glide.with(context).load(bean.getUrl()).into(viewHolder.image);
            // The delete button stays hidden in these modes, so its click handler cannot be
            // reached by touch.
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.delete(position, flag);
                }
            });
            return;
        }
        // A position equal to the list size is the extra add tile that getItemCount reserves in
        // the other modes; e.g. 2 images give 3 rows, and position 2 lands here.
        if (position == list.size()) {
            viewHolder.delete.setVisibility(View.GONE);
            if (flag == 1) {
                viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.take_answer));
            } else if (flag == 3) {
                viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.add_answer_img));
            } else if (flag == 2) {
                viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.take_answer));
            } else {
                viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.add_answer_img));
            }
            // The add tile hands the listener its own position, which equals the current image
            // count.
            viewHolder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.addImage(position, flag);
                }
            });
        } else {
            Image bean = list.get(position);
            // Clears the click handler and old picture that a recycled add tile or image row may
            // still carry.
            viewHolder.image.setOnClickListener(null);
            viewHolder.image.setImageDrawable(null);
            // A local path wins over a URL. The bitmap comes from ImageTools.revitionImageSize,
            // and a read failure is only logged, leaving the image empty.
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                try {
                    viewHolder.image.setImageBitmap(ImageTools.revitionImageSize(bean.getLocalPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    try {
                        Glide.with(context)
                                .load(bean.getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .into(viewHolder.image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.delete(position, flag);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 3、4 只展示已有图片，其余类型在末尾多一个添加项
        if (flag == 4 || flag == 3) {
            return list.size();
        } else {
            // With an empty list only the add tile shows.
            if (list.size() == 0) {
                return 1;
            } else {
                return list.size() + 1;
            }
        }
    }

    /**
     * Only stores the mode; callers must notify the adapter so that getItemCount and the bound
     * rows follow it.
     */
    public void setType(int flag) {
        this.flag = flag;
    }

    class EnteringQuestionViewHolder extends RecyclerView.ViewHolder {
        private ImageView delete;
        private ImageView image;

        public EnteringQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.delete);
            image = itemView.findViewById(R.id.image);
        }
    }
}
