/*
 * Hosts three ranked question lists for one online task as pages of a ViewPager under a TabLayout
 * with a shape indicator. onActivityCreated reads the task written by newInstance, builds the
 * three child fragments in the same order as titles, and links the pager, tabs and indicator.
 * chageTabView gives each tab a custom view and tags its container with the tab index.
 * mTabOnClickListener reads that tag, selects the tab, and then changeStatus recolours the titles.
 * Page index, tab index and title index are used interchangeably, so fragments and titles must
 * keep the same length and order.
 */
package cn.melnetra.android.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.FragmentPagesAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.OnPopClickListener;

import java.util.ArrayList;
import java.util.List;

public class OnlineTaskFragment extends BaseFragment {
    @Bind(R.id.custom_indicator)
    ShapeIndicatorView shapeIndicatorView;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * The array order must match the order in which fragments are added in onActivityCreated,
     * because each index names the page at that position.
     */
    private String[] titles = {"默认排序", "错题排序", "叮题排序"};
    private List<Fragment> fragments = new ArrayList<>();
    public TaskInfoBean taskInfoBean;
    private OnPopClickListener listener;

    /**
     * The view tag is the tab index set in chageTabView. Tapping the third tab while it is already
     * selected passes page index 2 to setOnPopClickListener. Any other tap selects the tapped tab.
     * In both cases changeStatus then recolours the titles.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (Integer) v.getTag();

            if(tag == 2 && tabLayout.getTabAt(tag).isSelected()) {
                TchTaskQuestionFragment tchTaskQuestionFragment = (TchTaskQuestionFragment)fragments.get(tag);

                setOnPopClickListener(tchTaskQuestionFragment);
            } else {
                TabLayout.Tab tab = tabLayout.getTabAt(tag);
                tab.select();
            }

            changeStatus(tag);

        }
    };

    public static OnlineTaskFragment newInstance(TaskInfoBean taskInfoBean) {
        Bundle args = new Bundle();
        args.putSerializable("TASK",taskInfoBean);
        OnlineTaskFragment fragment = new OnlineTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_online;
    }

    public void setOnPopClickListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the tab at index tag white text and every other tab green text. For example, tag 1
     * with three pages gives green, white, green. Each tab must already have a custom view
     * containing tab_textView.
     */
    public void changeStatus(int tag) {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = tab.getCustomView();

            TextView tabTextView = (TextView)view.findViewById(R.id.tab_textView);
            ImageView tabImageView = (ImageView)view.findViewById(R.id.tab_imageview);

            if(tag == i) {
                tabTextView.setTextColor(getResources().getColor(R.color.c_white));
            }else {
                tabTextView.setTextColor(getResources().getColor(R.color.text_green));
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If any step of the setup throws, the message is logged and the setup steps after it are
        // skipped.
        try {
            taskInfoBean =(TaskInfoBean)getArguments().getSerializable("TASK");
            // Clearing first keeps a repeated onActivityCreated from appending a second set of
            // three pages.
            fragments.clear();
            fragments.add(TchTaskMarkFragment.newInstance(taskInfoBean));
            fragments.add(WrongSortFragment.newInstance(taskInfoBean.getId()));
            fragments.add(StingSortFragment.newInstance(taskInfoBean.getId()));
            mViewpager.setAdapter(new FragmentPagesAdapter(getChildFragmentManager(), fragments, titles));
            // Creates the tabs from the adapter, which was given the titles array together with
            // the pages.
            tabLayout.setTabsFromPagerAdapter(mViewpager.getAdapter());
            // The indicator is linked to both the tabs and the pager so that it follows taps and
            // swipes alike.
            shapeIndicatorView.setupWithTabLayout(tabLayout);
            shapeIndicatorView.setupWithViewPager(mViewpager);
        } catch (Exception e) {
            Util.loge("jiang",e.getMessage());
        }
    }

    /**
     * Replaces each tab's view with an inflated item. The text is centred and taken from titles at
     * the same index.
     */
    private void chageTabView( ) {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = View.inflate(getActivity(), R.layout.tab_view_item, null);
                TextView textView = (TextView)view.findViewById(R.id.tab_textView);
                ImageView tabImageView = (ImageView)view.findViewById(R.id.tab_imageview);

                // With three tabs, only the tab at index 2 keeps its image.
                if(i != tabLayout.getTabCount() - 1)
                    tabImageView.setVisibility(View.GONE);

                textView.setGravity(Gravity.CENTER);
                textView.setText(titles[i]);

                // The first tab starts white to match the pager's initial page 0, the same
                // colouring changeStatus(0) would give.
                if(i == 0)
                    textView.setTextColor(getResources().getColor(R.color.c_white));
                else
                    textView.setTextColor(getResources().getColor(R.color.text_green));

                tab.setCustomView(view);
                if (tab.getCustomView() != null) {
                    // The tag and listener go on the custom view's parent so that the whole tab
                    // area reacts, and the click handler reads the index back from this tag.
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(mTabOnClickListener);
                }

            }

        }
    }

}
