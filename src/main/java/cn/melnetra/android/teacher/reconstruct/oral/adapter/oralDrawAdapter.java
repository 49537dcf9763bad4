/*
 * Lists questions with a 1-based number, showing trunk content and body joined, with the span
 * between the first and last '#' replaced by the answer HTML from Util.getAnswerH5.
 */
package cn.melnetra.android.teacher.reconstruct.oral.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

//口语作业——详情展示
public class oralDrawAdapter extends ArrayListAdapter<QuestionBean> {

    public oralDrawAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_oraldraw, null);
        }
        final QuestionBean questionBean = getItem(position);
        AnswerScoreView expainAnswer = (AnswerScoreView) ViewHolder.get(convertView, R.id.expain_answer);
        TextView oralDrawTvSum = ViewHolder.get(convertView, R.id.tv_sum);
        oralDrawTvSum.setText((position + 1) + "");

        String tvTopic = questionBean.getTrunk().getContent()+ questionBean.getContent().getBody();
        String answerH5 = Util.getAnswerH5(questionBean.getContent().getAnswer());
        if (tvTopic.contains("#")) {
            StringBuilder builder = new StringBuilder(tvTopic);
            // Replaces from the first '#' up to, but not including, the last; for example "I
            // #like# it" becomes "I <answer># it", and the next line strips the leftover '#'. With
            // a single '#', start equals end, so the answer is inserted before it.
            builder.replace(builder.indexOf("#"), builder.lastIndexOf("#"), answerH5);
            String s = builder.toString();
            s = s.replace("#", "");
            expainAnswer.setTopic(s, false);
        } else {
            expainAnswer.setTopic(tvTopic, false);
        }
        return convertView;
    }
}
