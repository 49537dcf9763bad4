/*
 * Pages through a task's questions, with one ObjectiveMarkFragment2 per QuestionBean built from
 * the task id and that question. Page titles are read from the titles array by position, so it
 * needs an entry for every page. getTabView builds a custom tab labelled with the one-based
 * question number.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.fragment.ObjectiveMarkFragment2;

import java.util.List;

/**
 * 智能批改 阅卷解析
 */
public class ObjectQuestionAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private Context context;
    private String taskId;
    private List<QuestionBean> list;

    public ObjectQuestionAdapter(FragmentManager fm, Context context, String taskId, List<QuestionBean> list, String[] titles) {
        // FragmentStatePagerAdapter may destroy off-screen fragments and keep their saved state,
        // so getItem can be called again when a page comes back.
        super(fm);
        this.titles = titles;
        this.context = context;
        this.taskId = taskId;
        this.list = list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return ObjectiveMarkFragment2.newInstance(taskId, list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public View getTabView(int position) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_objective_quiz, null);
        TextView quizTv = (TextView) tabView.findViewById(R.id.quizTv);
        // One-based label: position 0 shows 1.
        quizTv.setText("" + (position + 1));
        return tabView;
    }

}
