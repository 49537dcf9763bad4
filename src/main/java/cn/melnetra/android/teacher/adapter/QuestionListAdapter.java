/*
 * Binds QuestionBean items into recycled rows that show page, number, type label and rich-text
 * content, and passes a tap on the content area to the listener. Each row keeps a view holder in
 * its tag, so the view lookups run only when the row is first inflated. Whether the voice icon
 * shows depends on two inputs: the type string given at construction and the show flag set through
 * checkAudioIconShow, which getView reads on each bind.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnQuestionItemClickListener;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
    /**
     * Read by getView on every bind and changed only by checkAudioIconShow.
     */
    private boolean show = true;
    private OnQuestionItemClickListener listener;
    private Context context;
    private List<QuestionBean> list;
    /**
     * Compared with "TYPE" in getView; when it matches, the voice icon stays hidden whatever show
     * holds.
     */
    private String type;

    public QuestionListAdapter(Context context, List<QuestionBean> list, OnQuestionItemClickListener listener, String type) {
        this.listener = listener;
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final QuestionViewHolder holder;
        // A row is inflated and its holder filled only when no recycled view is offered. Setup
        // done here, such as showing v1 and setting the background, lasts through reuse because
        // nothing else changes it.
        if (convertView == null) {
            holder = new QuestionViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wrongquestion_item, null);
            holder.questionPage = (TextView) view.findViewById(R.id.tv_question_page);
            holder.questionNum = (TextView) view.findViewById(R.id.tv_question_number);
            holder.questionType = (TextView) view.findViewById(R.id.tv_question_type);
            holder.bookName = (TextView) view.findViewById(R.id.tv_book_name);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_question_item);
            holder.layout_my_question = (LinearLayout) view.findViewById(R.id.layout_my_question);
            holder.audioButton = (ImageView) view.findViewById(R.id.iv_voice);
            holder.taskWebRichView = (TaskWebRichView) view.findViewById(R.id.richText_content);
            view.findViewById(R.id.v1).setVisibility(View.VISIBLE);
            holder.layout_my_question.setBackgroundResource(R.drawable.shape_dialog_background);
            holder.jlRelativeLayout=(JLRelativeLayout) view.findViewById(R.id.jl_relative_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (QuestionViewHolder) view.getTag();
        }

        // Both branches set the icon's visibility on every bind, so a recycled row never keeps the
        // icon state of the item it showed before.
        if (TextUtils.equals(type, "TYPE")) {
            holder.audioButton.setVisibility(View.GONE);
        } else {
            if (show) {
                holder.audioButton.setVisibility(View.VISIBLE);
            } else {
                holder.audioButton.setVisibility(View.GONE);
            }
        }
        //根据显示位置显示数据
        final QuestionBean questionBean = list.get(position);
        // This local shadows the type field for the rest of the method, so any later use of type
        // means the question's enum, not the constructor string.
        EnumQuestionType type = EnumQuestionType.getType(questionBean.getType());
        holder.questionType.setText(type.getName());
        holder.bookName.setVisibility(View.GONE);
        holder.questionPage.setText("P" + questionBean.getPage());
        // getTrunk() is dereferenced here and on the next line without a check, so each question
        // must have a trunk, and it must also have content for the body.
        holder.questionNum.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
        // The trunk content is put before the question body so that both render in one rich view.
        holder.taskWebRichView.setTaskDetail(questionBean.getOriginType(), questionBean.getTrunk().getContent() + questionBean.getContent().getBody());

        holder.jlRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.questionItemClicked(questionBean);
            }
        });

        return view;
    }

    /**
     * Only sets the flag, so rows already on screen keep their icon until they are bound again.
     * Types 5, 6, 7 and 9 hide the icon and any other value shows it; for example 6 sets show to
     * false.
     */
    public void checkAudioIconShow(int questionType) {
        if(questionType==5||questionType==6||questionType==7||questionType==9){
            show=false;
        }else{
            show=true;
        }
    }

    class QuestionViewHolder {
        TextView questionPage;
        TextView questionNum;
        TextView questionType;
        TextView bookName;
        LinearLayout linearLayout;
        LinearLayout layout_my_question;
        ImageView audioButton;
        TaskWebRichView taskWebRichView;
        JLRelativeLayout jlRelativeLayout;
    }
}
