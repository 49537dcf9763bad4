/*
 * Shows three sortable question lists for one task as ViewPager pages, with a TabLayout and a
 * ShapeIndicatorView following the pager. newInstance stores the TaskInfoBean in the arguments
 * under "TASK". onActivityCreated reads it back, builds the three child fragments in the same
 * order as titles, and wires up the adapter, tabs and indicator; any exception there is only
 * logged. chageTabView gives each tab a custom view with a click handler, and changeStatus
 * recolours the tab labels. The fragments list is shared by the setup, the click handler and
 * changeStatus, so its order must match titles.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.fragment.TchTaskQuestionFragment;
import cn.melnetra.android.teacher.fragment.WrongSortFragment;
import cn.melnetra.android.teacher.listener.OnPopClickListener;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OnlineTaskFragment extends BaseFragment {

    /**
     * Set by the view binder. These are null before bind and after unbind.
     */
    ShapeIndicatorView shapeIndicatorView;
    TabLayout tabLayout;
    ViewPager mViewpager;

    /**
     * Entry i labels page i, so the three titles line up with the three fragments added in
     * onActivityCreated.
     */
    private String titles[] = {"默认排序", "错题排序", "叮题排序"};
    public TaskInfoBean taskInfoBean;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set only from the tab click handler, when the third tab is tapped while it is already
     * selected.
     */
    private OnPopClickListener listener;

    /**
     * The bean goes in under "TASK" and is read back under the same key in onActivityCreated.
     */
    public static OnlineTaskFragment newInstance(TaskInfoBean taskInfoBean) {
        Bundle args = new Bundle();
        args.putSerializable("TASK", taskInfoBean);
        OnlineTaskFragment fragment = new OnlineTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;

    }

    /**
     * Loops over fragments.size() rather than the tab count, and expects each tab to already have
     * its custom view from chageTabView. Example: index 1 turns tab 1 white and tabs 0 and 2
     * green. An index outside 0..2 leaves all labels green.
     */
    public void changeStatus(int index) {
        for (int i = 0; i < fragments.size(); i++) {

            View view = tabLayout.getTabAt(i).getCustomView();
            TextView textView = (TextView) view.findViewById(R.id.tab_textView);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
            if (index == i) {
                textView.setTextColor(this.getResources().getColor(R.color.c_white));
            } else {
                textView.setTextColor(this.getResources().getColor(R.color.text_green));
            }


        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing argument, a null bean or a failure partway through setup is caught below and
        // logged, which can leave the pager without pages.
        try {
            taskInfoBean = (TaskInfoBean) getArguments().getSerializable("TASK");
            // Clearing first means a second run rebuilds the three pages instead of appending
            // three more.
            fragments.clear();
            // The first page receives the whole bean, while the other two receive only the task
            // id.
            fragments.add(TchTaskMarkFragment.newInstance(taskInfoBean));

            fragments.add(WrongSortFragment.newInstance(taskInfoBean.getId()));
            fragments.add(StingSortFragment.newInstance(taskInfoBean.getId()));


            mViewpager.setAdapter(new FragmentPagesAdapter(getChildFragmentManager(), fragments, titles));
            // Tabs are created from the adapter's page titles, so tab i corresponds to
            // fragments.get(i).
            tabLayout.setTabsFromPagerAdapter(mViewpager.getAdapter());
            shapeIndicatorView.setupWithTabLayout(tabLayout);
            shapeIndicatorView.setupWithViewPager(mViewpager);
        } catch (Exception e) {
            Util.loge("dev", e.getMessage());
        }
    }



    /**
     * Inflates tab_view_item for every tab and hides its image on every tab except the last. Tab 0
     * starts white and the rest green, matching changeStatus(0).
     */
    private void chageTabView() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View v = View.inflate(getActivity(), R.layout.tab_view_item, null);
                TextView textView = (TextView) v.findViewById(R.id.tab_textView);
                ImageView imageView = (ImageView) v.findViewById(R.id.tab_imageview);
                if (i != tabLayout.getTabCount() - 1)
                    imageView.setVisibility(View.GONE);
                textView.setGravity(Gravity.CENTER);
                textView.setText(titles[i]);
                if(i==0)
                textView.setTextColor(this.getResources().getColor(R.color.c_white));
                else
                    textView.setTextColor(this.getResources().getColor(R.color.text_green));
                tab.setCustomView(v);
                if (tab.getCustomView() != null) {
                    // The parent of the custom view is the tab's own view. Tagging it with i lets
                    // the click handler recover the index.
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(mTabOnClickListener);
                }
            }

        }
    }


    /**
     * Tapping the third tab while it is already selected registers that page as the pop-click
     * listener instead of reselecting the tab. Any other tap selects the tapped tab. In both cases
     * the labels are then recoloured for that index.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in chageTabView; here it is unboxed.
            int tab = (int) v.getTag();
            if (tab == 2 && tabLayout.getTabAt(tab).isSelected()) {
                TchTaskQuestionFragment fragment = (TchTaskQuestionFragment) fragments.get(tab);
                setOnPopClickListener(fragment);

            } else
                tabLayout.getTabAt(tab).select();
            changeStatus(tab);
        }
    };

    /**
     * The view binder requires custom_indicator, tab_layout and viewpager to exist in the bound
     * view.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online;
    }

}
