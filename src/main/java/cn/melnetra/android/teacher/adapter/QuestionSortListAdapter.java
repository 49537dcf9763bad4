/*
 * Binds QuestionBean items into recycled rows with page, number and rich content, plus a counter
 * area whose text depends on the mode passed as type. Taps on the content, the counter, the voice
 * icon and the follow icon each go to one VoteAndWrongClickListener along with the row position. A
 * holder stored in each row's tag keeps the looked-up views between binds.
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

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.VoteAndWrongClickListener;

import java.util.List;

public class QuestionSortListAdapter extends BaseAdapter {
    private VoteAndWrongClickListener listener;
    private Context context;
    private List<QuestionBean> list;
    /**
     * Fixed at construction: 0 hides the counter, 1 shows the wrong count and 2 shows the ding
     * count. The same value is passed back when the counter is tapped.
     */
    private int type;

    public QuestionSortListAdapter(Context context, List<QuestionBean> list, int type, VoteAndWrongClickListener listener) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        QuestionViewHolder holder;
        if (convertView == null) {
            holder = new QuestionViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wrongquestion_item, null);
            holder.questionPage = (TextView) view.findViewById(R.id.tv_question_page);
            holder.questionNum = (TextView) view.findViewById(R.id.tv_question_number);
            holder.questionType = (TextView) view.findViewById(R.id.tv_question_type);
            holder.bookName = (TextView) view.findViewById(R.id.tv_book_name);
            holder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_question_item);
            holder.voteLayout = (LinearLayout) view.findViewById(R.id.ll_vote_count);
            // Shown once when the row is inflated; the mode check in getView then sets the
            // visibility again on each bind.
            holder.voteLayout.setVisibility(View.VISIBLE);
            holder.followButton = (ImageView) view.findViewById(R.id.iv_follow);
            holder.textWrong = (TextView) view.findViewById(R.id.tv_quesiton_wrong);
            holder.content = (TaskWebRichView) view.findViewById(R.id.richText_content);
            holder.audioButton = (ImageView) view.findViewById(R.id.iv_voice);
            holder.contentLayout = (JLRelativeLayout) view.findViewById(R.id.jl_relative_layout);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (QuestionViewHolder) view.getTag();
        }

        //设计隐藏和显示赞和错的数量
        if (type == 0) {
            holder.voteLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            // For example, a wrong count of 12 shows as "错12人".
            holder.textWrong.setText("错" + list.get(position).getWrongCount() + "人");
        } else if (type == 2) {
            holder.voteLayout.setVisibility(View.VISIBLE);
            holder.textWrong.setText("叮" + list.get(position).getDingCoung() + "次");
        }
        // Only the question body is shown here, with no trunk content in front of it.
        holder.content.setTaskDetail(list.get(position).getOriginType(), list.get(position).getContent().getBody());
        holder.questionPage.setText("P"+list.get(position).getPage());
        holder.questionNum.setText(list.get(position).getNumber());

        // The listeners are created again on each bind, so each one captures the current position.
        // A content tap passes the constant 4 as the second argument instead of the mode.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClicked(position, 4);
            }
        });
        holder.voteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counter and voice taps are dropped when no listener was given, while content and
                // follow taps call the listener directly.
                if (listener != null) {
                    listener.onItemClicked(position, type);
                }
            }
        });
        holder.audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAudioClicked(position);
                }
            }
        });
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.followQuestion(position);
            }
        });
        return view;
    }

    class QuestionViewHolder {
        TextView questionPage;
        TextView questionNum;
        TextView questionType;
        TextView bookName;
        ImageView followButton;
        TextView textWrong;
        JLRelativeLayout contentLayout;
        LinearLayout linearLayout;
        LinearLayout voteLayout;
        ImageView audioButton;
        TaskWebRichView content;
    }
}
