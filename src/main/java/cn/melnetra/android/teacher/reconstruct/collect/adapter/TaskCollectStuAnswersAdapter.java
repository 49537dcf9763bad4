/*
 * Shows a table of student scores for one task: row 0 is a header inflated from
 * item_collect_answers_photo, and each later row shows one StudentAnswersBean. Because of the
 * header, list index and adapter position are offset by one, which getItemCount (size + 1) and
 * onBindViewHolder (position - 1) both depend on. Each row's background follows
 * Util.remainder(position), and the details link on a student row opens CollectStuDetailsActivity
 * with the task id given at construction.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.GetPaperStatusBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.collect.activity.CollectStuDetailsActivity;

import java.util.List;

public class TaskCollectStuAnswersAdapter extends RecyclerView.Adapter {

    /**
     * 数据源
     */
    private List<GetPaperStatusBean.StudentAnswersBean> answersBeans;

    /**
     * Passed unchanged to the details screen for every student row.
     */
    private String taskId;

    /**
     * Must be an Activity, because the details click handler casts it to one.
     */
    private Context context;

    public TaskCollectStuAnswersAdapter(Context context, List<GetPaperStatusBean.StudentAnswersBean> answersBeans,
                                        String taskId) {
        this.context = context;
        this.taskId = taskId;
        this.answersBeans = answersBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getItemViewType only produces types 1 and 2, so the null returned for any other type is
        // never reached.
        switch (viewType) {
            case 1:
                View view_1 = inflater.inflate(R.layout.item_collect_answers_photo, parent, false);
                mViewHolder = new TaskCollectStuAnswersHolder2(view_1);
                break;
            case 2:
                View view_2 = inflater.inflate(R.layout.item_collect_answers_details, parent, false);
                mViewHolder = new TaskCollectStuAnswersHolder(view_2);
                break;
            default:
                break;
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        double score;
        GetPaperStatusBean.StudentAnswersBean answersBean;
        switch (getItemViewType(position)) {
            case 1:
                // The header binds nothing but its background; its texts come from the layout
                // itself.
                TaskCollectStuAnswersHolder2 mViewHolder_2 = (TaskCollectStuAnswersHolder2) holder;
                // 需要根据position去设定边框的背景色
                if (Util.remainder(position)) {
                    mViewHolder_2.mRelateLaminated.setBackgroundResource(R.drawable.shape_grey_background);
                } else {
                    // Resource 0 removes the background, so a recycled row does not keep the grey
                    // one.
                    mViewHolder_2.mRelateLaminated.setBackgroundResource(0);
                }
                break;
            case 2:
                TaskCollectStuAnswersHolder mViewHolder = (TaskCollectStuAnswersHolder) holder;
                // 需要根据position去设定边框的背景色
                if (Util.remainder(position)) {
                    mViewHolder.mRelateLaminated.setBackgroundResource(R.drawable.shape_grey_background);
                } else {
                    mViewHolder.mRelateLaminated.setBackgroundResource(0);
                }

                // Position 1 maps to the first student, so position 3 shows answersBeans.get(2).
                answersBean = answersBeans.get(position - 1);
                mViewHolder.mTvName.setText(answersBean.getStudentName() + "");
                // Scores are stored scaled by 100, so 9000 is passed to Util.doubleTrans as 90.0.
                score = (answersBean.getTotalScore() / 100.00);
                mViewHolder.mTvScore.setText(Util.doubleTrans(score) + "");
                mViewHolder.mTvDetails.setText("查看明细");
                mViewHolder.mTvDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollectStuDetailsActivity.show((Activity) context, taskId, answersBean.getStudentId() + "",
                                answersBean.getStudentName());
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still returns 1, so the header shows with no student rows, while a null
        // list shows nothing at all.
        return answersBeans == null ? 0 : (answersBeans.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a student row.
        return position == 0 ? 1 : 2;
    }


    class TaskCollectStuAnswersHolder extends RecyclerView.ViewHolder {

        TextView mTvName;

        TextView mTvScore;

        TextView mTvDetails;

        RelativeLayout mRelateLaminated;

        public TaskCollectStuAnswersHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvScore = itemView.findViewById(R.id.tv_score);
            mTvDetails = itemView.findViewById(R.id.tv_details);
            mRelateLaminated = itemView.findViewById(R.id.rll_laminated);
        }

    }

    /**
     * Holder for the header row; only mRelateLaminated is used, so the header layout must contain
     * rll_laminated, while the text views may be absent.
     */
    class TaskCollectStuAnswersHolder2 extends RecyclerView.ViewHolder {

        TextView mTvName;

        TextView mTvScore;

        TextView mTvDetails;

        RelativeLayout mRelateLaminated;

        public TaskCollectStuAnswersHolder2(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvScore = itemView.findViewById(R.id.tv_score);
            mTvDetails = itemView.findViewById(R.id.tv_details);
            mRelateLaminated = itemView.findViewById(R.id.rll_laminated);
        }
    }
}
