/*
 * Shows a list of questions, each with a type label, the label's first character as a badge, and
 * the question text rendered as rich content. In manager mode each row shows a check image that
 * toggles the question's id in deleteIds. After each toggle the listener receives the new count
 * and the whole list redraws. Tapping a row opens RecordSubjectDetailsActivity for that question,
 * so the context passed in must be an Activity. setManager does not refresh the list; the caller
 * has to trigger a redraw.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.record.ui.RecordSubjectDetailsActivity;

import java.util.List;

public class CustomQuestionsAdapter extends RecyclerView.Adapter<CustomQuestionsAdapter.CustomQuestionsViewHolder> {

    private Context mContext;
    private List<QuestionBean> list;
    /**
     * The caller's list, changed in place here, so the caller sees the chosen ids without a copy.
     */
    private List<String> deleteIds;
    private CommentInterface.ISendIdsSumListener listener;
    private boolean isManager;

    public CustomQuestionsAdapter(Context context, List<QuestionBean> questionBeans, List<String> ids, CommentInterface.ISendIdsSumListener listener) {
        mContext = context;
        list = questionBeans;
        this.listener = listener;
        deleteIds = ids;
    }

    @Override
    public CustomQuestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.add_catalog_item, parent, false);
        CustomQuestionsViewHolder viewHolder = new CustomQuestionsViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomQuestionsViewHolder holder, int position) {
        QuestionBean questionBean = list.get(position);
        // An unknown type gives null and leaves both labels as they were.
        EnumQuestionType questionType = EnumQuestionType.getType(questionBean.getType());
        if (questionType != null) {
            holder.questionType.setText(questionType.getName());
            holder.questionPage.setText(questionType.getName().substring(0, 1));
        }
        // Stem text and body are joined into one string before rendering, so both parts must be
        // present.
        String str = questionBean.getTrunk().getContent() + questionBean.getContent().getBody();
        holder.questionContent.setTaskDetail(questionBean.getOriginType(), str);
        // The check drawable reflects whether this question's id is currently in deleteIds.
        if (isManager) {//是否为管理状态
            holder.check.setVisibility(View.VISIBLE);
            if (deleteIds.contains(questionBean.getId())) {
                holder.check.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.select_yellow));
            } else {
                holder.check.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.check_box_catalog_false));
            }
        } else {
            holder.check.setVisibility(View.GONE);
        }
        // The listener is set in both modes, but a GONE view receives no taps, so toggling happens
        // only in manager mode.
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership, so a second tap on the same row removes the id again.
                if (deleteIds.contains(questionBean.getId())) {
                    deleteIds.remove(questionBean.getId());
                } else {
                    deleteIds.add(questionBean.getId());
                }
                listener.deleteIds(deleteIds.size());
                // Redraws every row so each check image matches deleteIds.
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails if the adapter was built with a non-Activity context.
                RecordSubjectDetailsActivity.showAct((Activity) mContext, questionBean, "自主", false);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    public class CustomQuestionsViewHolder extends RecyclerView.ViewHolder {

        TextView questionType;
        TextView questionPage;
        RelativeLayout relativeLayout;
        TaskWebRichView questionContent;
        ImageView check;

        public CustomQuestionsViewHolder(View itemView) {
            super(itemView);
            questionType = itemView.findViewById(R.id.tv_question_type);
            questionPage = itemView.findViewById(R.id.tv_question_page);
            relativeLayout = itemView.findViewById(R.id.jl_relative_layout);
            questionContent = (TaskWebRichView) itemView.findViewById(R.id.question_content);
            check = (ImageView) itemView.findViewById(R.id.iv_question_check);
        }
    }

    /**
     * Only stores the flag; rows change after the next bind or notify.
     */
    public void setManager(boolean flag) {
        isManager = flag;

    }
}
