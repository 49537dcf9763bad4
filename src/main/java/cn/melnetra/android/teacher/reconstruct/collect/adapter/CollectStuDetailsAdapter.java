/*
 * Shows a student's result for each question in a RecyclerView. Each row shows its position, the
 * part and question numbers on two lines, and a mark for lost points. Question data comes from
 * answerInfosBeans by position, and the awarded score comes from answerMap keyed by question id. A
 * full-score row hides both marks; otherwise a subjective question shows the points lost and an
 * objective one shows an icon. Tapping a row passes the question's details and current score to
 * the editor listener when one was given.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melnetra.android.common.bean.GetAnswerInfoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;

import java.util.HashMap;
import java.util.List;

public class CollectStuDetailsAdapter extends RecyclerView.Adapter {
    private List<GetAnswerInfoBean.AnswerInfosBean> answerInfosBeans ;
    private CommentInterface.IEditorScoreLinstener linstener;
    private HashMap<Integer,Integer> answerMap;
    private Context mContext;

    public CollectStuDetailsAdapter(Context mContext, List<GetAnswerInfoBean.AnswerInfosBean> answerInfosBeans, HashMap<Integer, Integer>answerMap, CommentInterface.IEditorScoreLinstener linstener) {
        this.mContext = mContext;
        this.answerInfosBeans = answerInfosBeans;
        this.answerMap = answerMap;
        this.linstener =  linstener;
    }
    /**
     * This constructor leaves the listener null, so tapping a row does nothing.
     */
    public CollectStuDetailsAdapter(Context mContext, List<GetAnswerInfoBean.AnswerInfosBean> answerInfosBeans, HashMap<Integer, Integer>answerMap) {
        this.mContext = mContext;
        this.answerInfosBeans = answerInfosBeans;
        this.answerMap = answerMap;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectStuDetailsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_details,parent,false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectStuDetailsHolder detailsHolder = (CollectStuDetailsHolder)holder;
        final GetAnswerInfoBean.AnswerInfosBean bean = answerInfosBeans.get(position);
        detailsHolder.tv_questions.setText((position+1)+"");
        // The HTML line break puts the part number above the question number in the same TextView.
        detailsHolder.tv_list.setText(Html.fromHtml(bean.getPaperPartNumber()+"<br />"+bean.getQuestionNumber()));
        // A row counts as full marks when the awarded score in the map equals the question's
        // score.
        if(bean.getQuestionScore() == answerMap.get(bean.getQuestionId())){
            detailsHolder.img_list.setVisibility(View.GONE);
            detailsHolder.score_list.setVisibility(View.GONE);

        }else {
            if(bean.getIsObjective() == 0){//是否是主观题 0:主观 1:客观
                detailsHolder.img_list.setVisibility(View.GONE);
                detailsHolder.score_list.setVisibility(View.VISIBLE);
                // Scores look to be held in hundredths: a question score of 500 with 350 awarded
                // gives (500 − 350) / 100 = 1.5, which Util.doubleTrans formats before the "-" and
                // "分" are added.
                detailsHolder.score_list.setText("-"+ Util.doubleTrans((bean.getQuestionScore() - (double)answerMap.get(bean.getQuestionId()))/100)+"分");
            }else {
                detailsHolder.img_list.setVisibility(View.VISIBLE);
                detailsHolder.score_list.setVisibility(View.GONE);
            }

        }

        detailsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(linstener !=null){
                    linstener.editor(bean.getIsSupportHalfScore(),bean.getQuestionId(),bean.getIsObjective(),bean.getQuestionScore(),answerMap.get(bean.getQuestionId()));
                }
            }
        }) ;
    }

    @Override
    public int getItemCount() {
        // The row count comes from answerMap, not from the list, so the list must have at least as
        // many entries as the map or get(position) goes out of range.
        return answerMap.size();
    }

    class CollectStuDetailsHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_questions)
        TextView tv_questions;
        @Bind(R.id.tv_list)
        TextView tv_list;
        @Bind(R.id.img_list)
        ImageView img_list;
        @Bind(R.id.score_list)
        TextView score_list;

        public CollectStuDetailsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The layout must give score_list a background. Alpha is set to (int)(255 × 0.7) =
            // 178, about 70% opaque.
            Drawable drawable = score_list.getBackground();
            drawable.setAlpha((int) (255 * 0.7));
        }
    }
}
