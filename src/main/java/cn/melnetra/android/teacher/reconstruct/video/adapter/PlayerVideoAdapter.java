/*
 * Binds a list of SmallClassVideoBean records into RecyclerView rows that show the cover, name,
 * duration and creation date. Each row's share area passes the video to the longListener callback,
 * except for videos whose type is 1, which only show a toast. Tapping the row opens
 * PlayerVideoActivity for that video, with its catalog name and title. The adapter reads headBeans
 * directly, so changes the caller makes to that list show up after a notify call.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.db.SmallClassVideoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.DateUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.reconstruct.video.activity.PlayerVideoActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class PlayerVideoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SmallClassVideoBean> headBeans;
    private CommentInterface.removeVideoLongListener longListener;

    public PlayerVideoAdapter(Context context, List<SmallClassVideoBean> headBeans, CommentInterface.removeVideoLongListener longListener) {
        this.context = context;
        this.headBeans = headBeans;
        this.longListener = longListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout params from XML are not applied by
        // the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_videoview, null);
        return new PlayerVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayerVideoHolder playerHolder = (PlayerVideoHolder) holder;

        final SmallClassVideoBean contentBean = headBeans.get(position);

        Glide.with(context)
                .load(contentBean.getCoverImageUrl())
                .placeholder(R.drawable.placeholder_img)
                .into(playerHolder.img_video);
        // The "" + prefix turns a null name into the text "null" instead of throwing.
        playerHolder.tv_name.setText("" + contentBean.getName());
        playerHolder.tv_size.setText("" + DateUtils.getVideoTime(contentBean.getLength()));
        // Alpha runs from 0 to 255, so 150 makes the duration badge background partly transparent.
        playerHolder.tv_size.getBackground().setAlpha(150);

        //截取创建时间，只显示日期部分
        String creattime = contentBean.getCreateTime();
        // Keeps only the first 10 characters. For example, a 19-character timestamp becomes its
        // first 10 characters, while null, empty or shorter strings are shown unchanged.
        if (!TextUtils.isEmpty(creattime) && creattime.length() >= 10) {
            creattime = creattime.substring(0, 10);
        }
        playerHolder.tv_time.setText(creattime);


        playerHolder.layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (longListener != null) {
                    // Type 1 blocks sharing with a "not uploaded yet" toast; any other type is
                    // shared. Nothing happens when no listener was supplied.
                    if (contentBean.getType() == 1) {
                        ToastUtil.showToast("视频还未上传完成");
                    } else {
                        longListener.shareVideo(contentBean);
                    }
                }

            }
        });


        // 条目点击事件
        playerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts context to Activity, so the adapter must be built with an Activity context
                // or row taps will throw.
                PlayerVideoActivity.show((Activity) context, contentBean, contentBean.getCatalogName(), contentBean.getName());
            }
        });


    }

    @Override
    public int getItemCount() {
        return headBeans.size();
    }


}
