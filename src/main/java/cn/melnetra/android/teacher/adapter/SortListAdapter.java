/*
 * Shows question beans as rows with page, number and type name. Type 17 questions show their body
 * in a score view, and all others in a rich-text view. The adapter's type decides which counter,
 * if any, appears in the vote area. Taps on the content, vote area, audio button and follow button
 * are forwarded to the listener with the row position.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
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
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.VoteAndWrongClickListener;

import java.util.List;

public class SortListAdapter extends BaseAdapter {
    private VoteAndWrongClickListener listener;
    private Context context;
    private List<QuestionBean> list;
    /**
     * 0 hides the vote area, 1 shows the wrong count, and 2 shows the ding count. Other values
     * leave the vote area as the recycled row last had it.
     */
    private int type;

    public SortListAdapter(Context context, List<QuestionBean> list, int type,VoteAndWrongClickListener listener){
        this.context=context;
        this.list=list;
        this.type=type;
        this.listener=listener;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        QuestionViewHolder viewHolder;
        if(convertView==null) {
            viewHolder=new QuestionViewHolder();
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.wrongquestion_item, null);
            viewHolder.questionPage= (TextView) view.findViewById(R.id.tv_question_page);
            viewHolder.questionNum= (TextView) view.findViewById(R.id.tv_question_number);
            viewHolder.questionType= (TextView) view.findViewById(R.id.tv_question_type);
            viewHolder.bookName= (TextView) view.findViewById(R.id.tv_book_name);
            viewHolder.linearLayout= (LinearLayout) view.findViewById(R.id.ll_question_item);
            viewHolder.voteLayout= (LinearLayout) view.findViewById(R.id.ll_vote_count);
            // Made visible at inflation time; the type branch below overrides this on each bind.
            viewHolder.voteLayout.setVisibility(View.VISIBLE);
            viewHolder.followButton = (ImageView) view.findViewById(R.id.iv_follow);
            viewHolder.textWrong= (TextView) view.findViewById(R.id.tv_quesiton_wrong);
            viewHolder.content= (TaskWebRichView) view.findViewById(R.id.richText_content);
            viewHolder.audioButton= (ImageView) view.findViewById(R.id.iv_voice);
            viewHolder.contentLayout= (JLRelativeLayout) view.findViewById(R.id.jl_relative_layout);
            viewHolder.answer_score = view.findViewById(R.id.answer_score);
            view.setTag(viewHolder);
        }else {
            viewHolder= (QuestionViewHolder) convertView.getTag();
            view=convertView;
        }


        // The book name is hidden on every row.
        viewHolder.bookName.setVisibility(View.GONE);
        if(type==0){
            viewHolder.voteLayout.setVisibility(View.GONE);
        }else if(type==1){
            viewHolder.voteLayout.setVisibility(View.VISIBLE);
            // The count is wrapped in fixed text before and after it, for example 3 becomes that
            // prefix, then 3, then the suffix.
            viewHolder.textWrong.setText("错"+list.get(position).getWrongCount()+"人");
        }else if(type==2){
            viewHolder.voteLayout.setVisibility(View.VISIBLE);
            viewHolder.textWrong.setText("叮"+list.get(position).getDingCoung()+"次");
        }
        viewHolder.audioButton.setVisibility(View.VISIBLE);
        viewHolder.content.setTaskDetail(4, list.get(position).getContent().getBody());
        // type 17 is shown with the score view instead of the rich text
        if(list.get(position).getType()==17){
            viewHolder.answer_score.setVisibility(View.VISIBLE);
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.answer_score.setTopic(list.get(position).getContent().getBody(),false);
        }else{
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.answer_score.setVisibility(View.GONE);
            viewHolder.content.setTaskDetail(4, list.get(position).getContent().getBody());
        }
        viewHolder.questionPage.setText("P"+list.get(position).getPage());
        viewHolder.questionNum.setText(list.get(position).getNumber());
        // The numeric question type is mapped through EnumQuestionType, and that entry's name is
        // displayed.
        viewHolder.questionType.setText(EnumQuestionType.getType(list.get(position).getType()).getName());
        // Handlers are reassigned on every bind, so a recycled row reports its current position. A
        // content tap always passes 4 as the second argument, whatever the adapter's type.
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(position, 4);
            }
        });

        viewHolder.voteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // A vote-area tap passes the adapter's type, so the listener can tell a
                    // wrong-count tap from a ding-count tap.
                    listener.onItemClicked(position,type);
                }

            }
        });

        viewHolder.audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemAudioClicked(position);
                }

            }
        });
        viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.followQuestion(position);
            }
        });

        return view;
    }
    /**
     * Caches the row subviews so recycled rows skip the lookups.
     */
    class QuestionViewHolder{
        TextView questionPage;
        TextView questionNum;
        TextView questionType;
        TextView bookName;
        LinearLayout linearLayout;
        LinearLayout voteLayout;
        ImageView followButton;
        TextView textWrong;
        TaskWebRichView content;
        ImageView audioButton;
        JLRelativeLayout contentLayout;
        AnswerScoreView answer_score;
    }
}
