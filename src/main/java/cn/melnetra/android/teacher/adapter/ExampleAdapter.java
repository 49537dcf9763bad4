/*
 * Lists a paper's example questions as cards, each showing the rendered trunk and body, page,
 * number and question type. In edit mode each card shows a checkbox whose state comes from the
 * shared questionIds list. Tapping the checkbox asks the ExampleItemListener to add or remove that
 * id, so the caller updates the list and rebinds. Tapping the card body reports the bound position
 * through clicked.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.ExampleItemListener;

import java.util.List;

/**
 * 试卷例题adp
 */
public class ExampleAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<QuestionBean> list;
    private boolean isEdit;
    /**
     * Ids of the checked questions, shared with the caller; this adapter only reads it.
     */
    private List<String> questionIds;
    private ExampleItemListener listener;


    public ExampleAdapter(Context context, List<QuestionBean> list, boolean isEdit, List<String> castList, ExampleItemListener listener) {
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
        questionIds = castList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.question_favorite_item, null);

        return new ExampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ExampleViewHolder viewHolder = (ExampleViewHolder) holder;
        final QuestionBean question = list.get(position);
        // Check state is recomputed on every bind, so a recycled row never keeps another
        // question's checkbox.
        if (isEdit) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            if (questionIds.contains(question.getId())) {
                viewHolder.imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_true));
            } else {
                viewHolder.imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_catalog_false));
            }
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // Attached in both modes, but outside edit mode the checkbox is gone and takes no taps.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by membership at tap time: a listed id is removed and any other id is
                // added.
                if (questionIds.contains(question.getId())) {
                    listener.remove(question.getId());
                } else {
                    listener.add(question.getId());
                }
            }
        });
        // Trunk content and question body are joined into one string, which TaskWebRichView
        // renders according to the question's origin type.
        String content = list.get(position).getTrunk().getContent()
                + list.get(position).getContent().getBody();
        viewHolder.content.setTaskDetail(list.get(position).getOriginType(), content);
        // Page shows as "P" plus the page value; e.g. page 12 becomes P12.
        viewHolder.page.setText("P" + list.get(position).getPage());
        // The type label comes from EnumQuestionType's mapping of the question's type.
        EnumQuestionType enumQuestionType = EnumQuestionType.getType(question.getType());
        viewHolder.type.setText(enumQuestionType.getName());
        viewHolder.number.setText(list.get(position).getNumber());
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only stores the flag; the caller must notify the adapter to show or hide the checkboxes.
     */
    public void setEdit(boolean b) {
        isEdit = b;
    }

    class ExampleViewHolder extends RecyclerView.ViewHolder {

        private JLRelativeLayout relativeLayout;
        private TaskWebRichView content;
        private ImageView imageView;
        private TextView page;//分页页码
        private TextView number;//题号
        private TextView type;//题型


        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.question_content);
            imageView = itemView.findViewById(R.id.iv_question_check);
            page = itemView.findViewById(R.id.tv_question_page);
            number = itemView.findViewById(R.id.tv_question_number);
            type = itemView.findViewById(R.id.tv_question_type);
            relativeLayout = itemView.findViewById(R.id.jl_relative_layout);
        }

    }

}
