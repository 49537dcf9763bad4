/*
 * Serves count pages in a pager, each an ObjectiveQuestionFragment numbered from 1, so page 0 is
 * question 1 and page 2 is question 3. getPageTitle and getTabView show the same 1-based number.
 * getTabView inflates a custom tab view without a parent, for the caller to attach.
 */
package cn.melnetra.android.teacher.mark;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;

public class ObjectQuestionFgAdapter extends FragmentPagerAdapter {
    private Context context;
    private int count;

    public ObjectQuestionFgAdapter(FragmentManager fm, Context context, int count) {
        super(fm);
        this.context = context;
        this.count = count;
    }


    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return ObjectiveQuestionFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position + 1 + "";
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_objective_quiz, null);
        TextView textView = (TextView) view.findViewById(R.id.quizTv);
        textView.setText(position + 1 + "");
        return view;
    }
}
