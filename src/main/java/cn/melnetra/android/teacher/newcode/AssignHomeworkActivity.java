/*
 * Builds a three-page tabbed screen for assigning homework. onCreate fills the fragment list with
 * a book-list page, a wrong-question page and a question-source page. It wraps that list and the
 * titles array in a FragmentPagesAdapter, sets the adapter on the ViewPager and then links the
 * TabLayout to the pager. The layout and root view ids come from the two overrides that
 * BaseActivity asks for.
 */
package cn.melnetra.android.teacher.newcode;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.fragment.TchBookListFragment;
import cn.melnetra.android.teacher.fragment.TchSourceFragment;
import cn.melnetra.android.teacher.fragment.TchWrongSourceFragment;

import java.util.ArrayList;
import java.util.List;

public class AssignHomeworkActivity extends BaseActivity {
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;

    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Titles are matched to fragments by index, so the order here must follow the order of the add
     * calls in onCreate.
     */
    String[] titles = new String[]{"教材同步", "错题重练", "我的题库"};

    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");

        fragments.add(new TchBookListFragment());
        fragments.add(new TchWrongSourceFragment());
        fragments.add(new TchSourceFragment());
        FragmentPagesAdapter adapter = new FragmentPagesAdapter(
                getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so that the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_assign_homework;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
