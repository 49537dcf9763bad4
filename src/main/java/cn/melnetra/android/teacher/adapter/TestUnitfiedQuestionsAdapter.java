/*
 * Shows a strip of question numbers. The item at the constructor's index gets a highlighted
 * background. Questions the map marks true get an accent color and a check image. A tap paints the
 * tapped row's background at once and reports its position to the selector listener. Other rows
 * change only when they are bound again, and because index is fixed at construction, rebinding
 * highlights that same position.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.TestUnitfiedVideoBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.util.HashMap;

public class TestUnitfiedQuestionsAdapter extends ArrayListAdapter<TestUnitfiedVideoBean> {

    /**
     * Correctness by question id. True means the question is shown as correct. It may be null.
     */
    private HashMap<String, Boolean> hashMap;
    /**
     * Boxed from the int constructor argument, so the comparison in getView never unboxes null.
     */
    private Integer index;
    private CommentInterface.IUnitTestQuestionSelector linstener;

    public TestUnitfiedQuestionsAdapter(Activity context, HashMap<String, Boolean> hashMap, int index,
                                        CommentInterface.IUnitTestQuestionSelector linstener) {
        super(context);
        this.hashMap = hashMap;
        this.index = index;
        this.linstener = linstener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_test_unitfied_qid, null);
        }
        TestUnitfiedVideoBean item = getItem(position);
        final TextView tv_questionId = ViewHolder.get(convertView, R.id.tv_questionId);
        ImageView img_unitfied = ViewHolder.get(convertView, R.id.img_unitfied);
        final RelativeLayout rl_unitfied = ViewHolder.get(convertView, R.id.ll_question_item);

        tv_questionId.setText(item.getQuestionNumber());
        if (position == index) {
            rl_unitfied.setBackgroundResource(R.drawable.test_unitfied_question_bg);
        } else {
            rl_unitfied.setBackgroundResource(R.color.white);
        }
        // A missing key and a false value both give the plain black style. Every branch sets both
        // color and image because convertView is reused.
        if (hashMap != null && hashMap.containsKey(item.getQuestionId())) {
            boolean isTrue = hashMap.get(item.getQuestionId());
            if (isTrue) {//正确
                tv_questionId.setTextColor(Color.parseColor("#FFFDBE38"));
                img_unitfied.setVisibility(View.VISIBLE);
            } else {//错误或者无对号
                tv_questionId.setTextColor(Color.BLACK);
                img_unitfied.setVisibility(View.GONE);
            }

        } else {
            tv_questionId.setTextColor(Color.BLACK);
            img_unitfied.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is painted here directly, ahead of any rebinding, so the tap
                // shows at once.
                rl_unitfied.setBackgroundResource(R.drawable.test_unitfied_question_bg);
                linstener.setCurrentItem(position);
            }
        });
        return convertView;
    }


}
