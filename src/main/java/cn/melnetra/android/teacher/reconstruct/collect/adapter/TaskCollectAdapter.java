/*
 * Shows a grid of collected answer items, where each RecycleViewItemData carries a data type and a
 * payload: type 1 holds a student's submitted answer and type 2 holds an image URL still being
 * uploaded. getItemViewType reads that type, and onBindViewHolder switches on it to fill one
 * shared TaskCollectHolder layout with a name, a score, a page count and a thumbnail loaded
 * through Glide. Tapping a submitted answer opens CollectStuDetailsActivity for that student with
 * the task id given at construction. The adapter keeps the caller's list reference, so the
 * caller's changes to it show up once the adapter is notified.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.GetPaperStatusBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectStuDetailsActivity;
import cn.melnetra.android.teacher.reconstruct.collect.bean.RecycleViewItemData;
import cn.melnetra.android.teacher.reconstruct.video.util.NiceImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class TaskCollectAdapter extends RecyclerView.Adapter {

    /**
     * Each entry's data type decides how getT() is cast in onBindViewHolder: StudentAnswersBean
     * for type 1, String for type 2.
     */
    private List<RecycleViewItemData> mData;

    private String taskId;

    private Context context;

    /**
     * taskId is passed unchanged to the details screen for every tapped student.
     */
    public TaskCollectAdapter(Context context, List<RecycleViewItemData> mData, String taskId) {
        this.context = context;
        this.mData = mData;
        this.taskId = taskId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect_photo, null);
        return new TaskCollectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskCollectHolder mViewHolder = (TaskCollectHolder) holder;
        String imgHttp;
        GetPaperStatusBean.StudentAnswersBean answersBean;
        double score;
        // Types other than 1 and 2 fall through the switch and leave the recycled holder showing
        // whatever it was last bound with.
        switch (getItemViewType(position)) {
            case 1:
                answersBean = (GetPaperStatusBean.StudentAnswersBean) mData.get(position).getT();

                if (answersBean == null)
                    return;

                if (!TextUtils.isEmpty(answersBean.getStudentName())) {
                    String name = answersBean.getStudentName();
                    // Total scores are stored scaled by 100, so 8550 becomes 85.5 before
                    // Util.doubleTrans formats it.
                    score = (answersBean.getTotalScore() / 100.00);
                    // Names of four or more characters put the score on a second line through <br
                    // />, and names of six or more are cut to their first six characters, so a
                    // seven-character name shows six characters, a break, then the score; shorter
                    // names keep the score on the same line after two spaces.
                    if (answersBean.getStudentName().length() >= 4) {
                        if (answersBean.getStudentName().length() >= 6) {
                            name = answersBean.getStudentName().substring(0, 6);
                        }
                        mViewHolder.tvName.setText(Html.fromHtml(name + "<br /><font color=\"#FDA738\">" +
                                Util.doubleTrans(score) + "分</font>"));
                    } else {
                        mViewHolder.tvName.setText(Html.fromHtml(name + "  <font color=\"#FDA738\">" +
                                Util.doubleTrans(score) + "分</font>"));
                    }
                }

                // The count badge appears only for two or more answer images; a single image shows
                // no count.
                if (answersBean.getAnswerImageUrls() != null
                        && answersBean.getAnswerImageUrls().size() > 1) {
                    mViewHolder.tvSum.setVisibility(View.VISIBLE);
                    mViewHolder.tvSum.setText(answersBean.getAnswerImageUrls().size() + "");
                } else {
                    mViewHolder.tvSum.setVisibility(View.GONE);
                }

                // The first thumbnail URL is loaded rather than the full image; with no images,
                // clearing Glide's target stops a recycled cell from still showing another
                // student's picture.
                if (answersBean.getAnswerImageUrls() != null
                        && answersBean.getAnswerImageUrls().size() > 0) {
                    imgHttp = answersBean.getThumbAnswerImageUrls().get(0);
                    Glide.with(context)
                            .load(imgHttp)
                            .placeholder(R.drawable.placeholder_img)
                            .into(mViewHolder.niceImage);
                } else {
                    Glide.with(context).clear(mViewHolder.niceImage);
                }


                mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (answersBean == null)
                            return;

                        // context must be an Activity here, or this cast throws
                        // ClassCastException.
                        CollectStuDetailsActivity.show((Activity) context, taskId, answersBean.getStudentId() + "",
                                answersBean.getStudentName());
                    }
                });
                break;
            case 2:
                // An upload item shows the URL from its payload with a grey in-progress label and
                // no count badge.
                String url = (String) mData.get(position).getT();
                mViewHolder.tvSum.setVisibility(View.GONE);
                mViewHolder.tvName.setText(Html.fromHtml("<font color=\"#999999\">" + "上传中..." + "</font>"));
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.placeholder_img)
                        .into(mViewHolder.niceImage);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getDataType();
    }

    class TaskCollectHolder extends RecyclerView.ViewHolder {

        NiceImageView niceImage;

        TextView tvSum;

        TextView tvName;

        public TaskCollectHolder(@NonNull View itemView) {
            super(itemView);
            niceImage = itemView.findViewById(R.id.nice_image);
            tvSum = itemView.findViewById(R.id.tv_sum);
            tvName = itemView.findViewById(R.id.tv_name);

            // Makes the badge background partly transparent (150 out of 255); the tv_sum view in
            // the layout must have a background, or this throws NullPointerException.
            tvSum.getBackground().setAlpha(150);
        }
    }
}
