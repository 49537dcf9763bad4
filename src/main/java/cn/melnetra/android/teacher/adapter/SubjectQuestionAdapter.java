/*
 * Pages one fragment per student plus a final summary page, and builds tab views with each
 * student's name, avatar, grading mark and late-submission badge. Every position except the last
 * indexes students, so fragments is expected to hold one more entry than students. isSeparable
 * switches the mark from an icon to score text, and the stored scores are then divided by 100.
 * instantiateItem records the position it last built, which getIndex returns.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.melnetra.android.common.bean.TaskListByQuestionBean;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SubjectQuestionAdapter extends FragmentStatePagerAdapter {
    /**
     * When true, tabs show the score as text and scores are divided by 100 before they are
     * formatted. When false, they show a right, wrong or half-right icon.
     */
    private boolean isSeparable = false;
    private List<Fragment> fragments;
    private List<TaskListByQuestionBean> students;
    private Context context;
    /**
     * The last position passed to instantiateItem. The pager also builds the pages next to the
     * visible one, so this can differ from the page on screen.
     */
    private int position;

    public SubjectQuestionAdapter(FragmentManager fm, Context context, List<Fragment> fragments,
                                  List<TaskListByQuestionBean> students) {
        super(fm);
        this.fragments = fragments;
        this.students = students;
        this.context = context;
    }

    public SubjectQuestionAdapter(FragmentManager fm, Context context, List<Fragment> fragments,
                                  List<TaskListByQuestionBean> students, boolean isSeparable) {
        super(fm);
        this.isSeparable = isSeparable;
        this.fragments = fragments;
        this.students = students;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        this.position = position;
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int getIndex() {
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are one-based, so position 0 gets "1".
        return position + 1 + "";
    }

    /**
     * Lets the highlight on tab 0 happen only once. Later calls for position 0 build an
     * unhighlighted tab.
     */
    boolean firstShow = true;

    public View getTabView(int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.tab_subject_student, null);
        TextView tv_name = (TextView) view.findViewById(R.id.nameTextView);
        ImageView iv_mark = (ImageView) view.findViewById(R.id.markImageView);
        ImageView iv_sup = (ImageView) view.findViewById(R.id.img_supplementary);
        TextView tv_mark = (TextView) view.findViewById(R.id.tv_mark);
        CircleImageView iv_header = (CircleImageView) view.findViewById(R.id.headerImageView);
        View indicator = view.findViewById(R.id.tab_indicator);
        tv_mark.setVisibility(isSeparable ? View.VISIBLE : View.GONE);
        iv_mark.setVisibility(isSeparable ? View.GONE : View.VISIBLE);
        // The last position is the summary tab: it gets a fixed label and drawable and no marks.
        if (position == fragments.size() - 1) {
            tv_name.setText("汇总");
            iv_header.setBackgroundResource(R.drawable.summary);
            tv_mark.setVisibility(View.GONE);
            iv_mark.setVisibility(View.GONE);
        } else {
            TaskListByQuestionBean student = students.get(position);
            // In separable mode the score is divided by 100.0 and formatted by Util.doubleTrans,
            // so whether it matches "100" or "0" depends on that formatter's output. Otherwise the
            // raw score is used, so 100 gives the right icon, 0 the wrong icon, and 60 the
            // half-right icon.
            String score = isSeparable ? Util.doubleTrans(student.getScore() / 100.0) : student.getScore() + "";
            // Marks appear only when the mark status is 1 and the score string is non-empty.
            // Otherwise both mark views are hidden.
            if (student.getMarkStatus() == 1 && !TextUtils.isEmpty(score)) {
                switch (score) {
                    case "100":
                        // A full score shows the full mark divided by 100 when it is positive.
                        // When it is not, tv_mark keeps the text it was inflated with.
                        if (student.getFullScore() > 0) {
                            changeTextSize(tv_mark, Util.doubleTrans(student.getFullScore() / 100.0));
                        }
                        iv_mark.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_result_right));
                        break;
                    case "0":
                        tv_mark.setText("0");
                        iv_mark.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_result_wrong));
                        break;
                    default:
                        changeTextSize(tv_mark, score);
                        iv_mark.setImageDrawable(context.getResources().getDrawable(R.drawable.mark_result_halfright));
                        break;
                }
            } else {
                tv_mark.setVisibility(View.GONE);
                iv_mark.setVisibility(View.GONE);
            }
            // An isSubmitTaskAfterEnd value of 1 shows the badge for a submission made after the
            // task ended.
            if (student.getIsSubmitTaskAfterEnd() == 1) {
                iv_sup.setVisibility(View.VISIBLE);
            } else {
                iv_sup.setVisibility(View.GONE);
            }
            if (position == 0 && firstShow) {
                // Colors the indicator and the name of the first student tab the first time it is
                // built.
                indicator.setBackgroundColor(Color.parseColor("#FFFDA738"));
                tv_name.setTextColor(Color.parseColor("#FFFDA738"));
                firstShow = false;
            }
            tv_name.setText(student.getStudentName());
            String avatar = ImageUtil.getAvatarUrl(student.getHeadImage());

            // The avatar URL comes from ImageUtil and is loaded at 50 by 50 pixels, center-cropped
            // into the circular view.
            Glide.with(context).load(avatar).override(50, 50).centerCrop().into(iv_header);
        }
        return view;
    }

    /**
     * Text longer than two characters gets 7 sp and shorter text gets 11 sp. For example "8.5"
     * gets 7 and "60" gets 11. Empty or null text leaves the view unchanged.
     */
    private void changeTextSize(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 2) {
                textView.setTextSize(7);
            } else {
                textView.setTextSize(11);
            }
            textView.setText(text);
        }
    }
}
