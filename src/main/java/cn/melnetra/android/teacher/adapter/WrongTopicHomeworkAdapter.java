/*
 * Lists QuestionBean items as selectable rows showing type name, page, number, book name and rich
 * content. Selection is not stored here. A row shows the selected icon when dataList contains the
 * question's id. Tapping the check icon passes the position to the listener and then redraws every
 * row, so all icons are read again from dataList. dataList is the same list object passed in at
 * construction and is not copied. Tapping the content area opens TchQuestionDetailActivity with
 * the whole question attached.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;

import java.io.Serializable;
import java.util.List;

public class WrongTopicHomeworkAdapter extends RecyclerView.Adapter {

    private Activity context;
    private List<QuestionBean> list;
    private CommentInterface.IRadioBtnOnclickListener listener;
    /**
     * Ids of the selected questions. The list is kept as given, so changes made to it elsewhere
     * appear on the next bind.
     */
    private List<String> dataList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_wrong_homework, null);
        return new QuestionListViewHolder(view);
    }

    public WrongTopicHomeworkAdapter(Activity context, List<QuestionBean> list, List<String> dataList, CommentInterface.IRadioBtnOnclickListener listener) {
        this.context = context;
        this.list = list;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionBean questionBean = list.get(position);
        QuestionListViewHolder holder1 = (QuestionListViewHolder) holder;
        //设置每条的索引一个holder对应一条
        Integer pos = new Integer(position);
        holder1.check.setTag(pos);
        // getType maps the bean's type value to an EnumQuestionType, and only its display name is
        // shown here.
        EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
        holder1.txWrongType.setText(type.getName());
        // The page is shown with a "P" prefix; for example, page 12 is displayed as "P12".
        holder1.tv_question_page.setText("P" + questionBean.getPage());
        holder1.tv_question_number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
        holder1.tv_title.setText(questionBean.getBookName());
        holder1.tv_item_wrong_child.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
        // The icon is set in both branches because holders are recycled. Without the reset, a
        // reused view would keep the previous question's check state.
        if (!dataList.contains(questionBean.getId())) {
            holder1.check.setImageResource(R.drawable.check_box_catalog_false);
        } else {
            holder1.check.setImageResource(R.drawable.select_yellow);
        }
        holder1.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at this bind. notifyDataSetChanged rebinds all
                // rows, which re-reads the icon state and refreshes every captured position
                // instead of updating just this row.
                listener.OnItemClicked(position);
                notifyDataSetChanged();
            }
        });
        //跳转题详情
        holder1.linearRich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TchQuestionDetailActivity.class);
                // The question is passed under the key "QUESTION" as a Serializable extra. The
                // cast succeeds only if the QuestionBean instance is Serializable at runtime.
                intent.putExtra("QUESTION", (Serializable) questionBean);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views. check is the selection icon, and linearRich is the area that opens
     * the question detail.
     */
    class QuestionListViewHolder extends RecyclerView.ViewHolder {

        private TextView txWrongType;
        private TextView tv_question_page;
        private TextView tv_question_number;
        private TextView tv_title;
        private ImageView check;
        private TaskWebRichView tv_item_wrong_child;
        private LinearLayout linearRich;

        public QuestionListViewHolder(View view) {
            super(view);
            txWrongType = (TextView) view.findViewById(R.id.tv_question_type);
            tv_question_page = (TextView) view.findViewById(R.id.tv_question_page);
            tv_question_number = (TextView) view.findViewById(R.id.tv_question_number);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            check = (ImageView) view.findViewById(R.id.iv_question_check);
            tv_item_wrong_child = (TaskWebRichView) view.findViewById(R.id.tv_item_wrong_child);
            linearRich = (LinearLayout) view.findViewById(R.id.linearRich);
        }
    }
}
