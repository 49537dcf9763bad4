/*
 * Hosts the four review tabs for one of the teacher's classes and holds the data they share.
 * Loading runs in two background jobs: the class list comes back first and the first class is
 * chosen, then the student stats for that class arrive and fill the public lists the fragments
 * read. The first stats result builds the pager, tabs and class picker. Later results, which come
 * from picking another class in the popup, refresh the tab views and call onResume on each
 * fragment so they re-read the lists. classId and pengdingNum are shared the same way with
 * ReviewingFragment and the tab badge.
 */
package cn.melnetra.android.teacher.main;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.teacher.ClassEntry;
import cn.melnetra.android.common.model.entity.teacher.StudentMarkStat;
import cn.melnetra.android.common.model.entity.teacher.StudentStat;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.GetMyClassEvent;
import cn.melnetra.android.teacher.main.async.GetMyClassJob;
import cn.melnetra.android.teacher.main.async.GetTotalStudentsEvent;
import cn.melnetra.android.teacher.main.async.GetTotalStudentsJob;

import java.util.ArrayList;
import java.util.List;

public class ReviseManagerActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TabPageIndicatorAdapter adapter;
    /**
     * Tab titles in page order. Their count drives the pager, so it must match the four fragments
     * added below, with index 1 being the pending-review tab that carries the badge.
     */
    private String[] titles = new String[]{"错题分布", "待审阅", "未订正",  "已订正"};
    private TextView tvClass;
    private List<ClassEntry> clazz; //班级列表
    public List<StudentStat> list; //待审阅
    public List<StudentStat> allList; //错题分布用
    public List<StudentStat> unReviseList;  //未订正
    public List<StudentStat> reviseList;   //已订正
    public String classId;
    public int pengdingNum = 0;//待审阅的学生数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tvClass = (TextView) findViewById(R.id.tv_class_name);
        getSupportActionBar().setTitle("");
        // Only the class list is requested here; the stats request waits until the handler below
        // knows a class.
        TeacherApplication.getJobManager().addJobInBackground(new GetMyClassJob());
        showLoading();

    }

    /**
     * The first class is chosen by default. With an empty class list no stats are requested.
     */
    public void onEventMainThread(GetMyClassEvent event) {
        clazz = event.getList();
        if (clazz.isEmpty()) {
            return;
        }
        tvClass.setText(clazz.get(0).getSclass().getTitle());
        // Kept so ReviewingFragment can pass the class as CLASS_ID to the marking screen.
        classId = clazz.get(0).getSclass().getId();
        TeacherApplication.getJobManager().addJobInBackground(new GetTotalStudentsJob(clazz.get(0).getSclass().getId()));
    }

    public void onEventMainThread(GetTotalStudentsEvent event) {
        StudentMarkStat stuMarkStat = event.getStuMarkStat();
        // The lists are assigned before any fragment is created, so the fragments find them filled
        // when their views are built.
        list = stuMarkStat.getItems();
        allList = stuMarkStat.getAllList();
        unReviseList = stuMarkStat.getUnReviseList();
        reviseList = stuMarkStat.getReviseList();
        pengdingNum = stuMarkStat.getPendingReviewStudentCount();
        // adapter doubles as a first-result flag: it is null only until the pager has been built
        // once.
        if (adapter == null) {
            fragments.add(new QuestionSpreadFragment());
            fragments.add(new ReviewingFragment());
            fragments.add(new NoReviseFragment());
            fragments.add(new RevisedFragment());

            adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPager.setAdapter(adapter);
            // Keeping every page offscreen means all four fragments stay created, so the onResume
            // calls in the refresh branch reach views that exist.
            viewPager.setOffscreenPageLimit(fragments.size());
            ShapeIndicatorView shapeIndicatorView = (ShapeIndicatorView) findViewById(R.id.custom_indicator);
            tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());
            shapeIndicatorView.setupWithTabLayout(tabLayout);
            shapeIndicatorView.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // highlight the selected tab's title
                    for (int i = 0; i < adapter.getCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        View tabSelected = tab.getCustomView();
                        TextView tvSelected = (TextView) tabSelected.findViewById(R.id.tv_tab_name);
                        if (position == i) {
                            tvSelected.setTextColor(getResources().getColor(R.color.c_white));
                        } else {
                            tvSelected.setTextColor(getResources().getColor(R.color.text_green));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // This call repopulates the tabs from the adapter, so the custom tab views have to be
            // attached after it or they would be replaced.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(null);
                tab.setCustomView(adapter.getTabView(i));
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                // Page 0 is shown first, so only the first tab starts highlighted, using the same
                // colours onPageSelected applies afterwards.
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.c_white));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_green));
                }

            }
            tvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow(tvClass);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
            // Rebuild the tab views so the pending-review badge shows the new count.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(null);
                tab.setCustomView(adapter.getTabView(i));
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                // The fresh views replace the coloured ones, so the current page's tab is
                // highlighted again here rather than always the first.
                textView.setTextColor(getResources().getColor(i == viewPager.getCurrentItem() ? R.color.c_white : R.color.text_green));
            }
            for (int i = 0; i < fragments.size(); i++) {
                // Calling onResume directly makes each fragment read the newly assigned lists and
                // rebuild its adapter. A fragment's own adapter check skips this if its view was
                // never built.
                fragments.get(i).onResume();
            }

        }
    }

    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_class, null);
        // Focusable, with a background set below, so the popup takes input and is dismissed by a
        // touch outside it or by back.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_kong));
        int high = getSupportActionBar().getHeight();
        int fontHigh = tvClass.getHeight();

        // Drops the popup by half the gap between the action bar height and the class title
        // height, with integer division. For example, 56 and 21 give (56 - 21) / 2 = 17 pixels.
        popupWindow.showAsDropDown(view, 0, (high - fontHigh) / 2);

        ListView listview = (ListView) contentView.findViewById(R.id.pop_listview);
        listview.setAdapter(new ClassAdapter());
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Util.toastString(ReviseManagerActivity.this, clazz.get(position).getSclass().getTitle());
                // Picking the class already shown only shows the toast and leaves the popup open.
                // A different class updates the title and classId, then requests that class's
                // stats.
                if (!clazz.get(position).getSclass().getTitle().equals(tvClass.getText())) {
                    tvClass.setText(clazz.get(position).getSclass().getTitle());
                    classId = clazz.get(position).getSclass().getId();
                    // Clears the badge count until the stats result for the new class sets the
                    // real value.
                    pengdingNum = 0;
                    TeacherApplication.getJobManager().addJobInBackground(new GetTotalStudentsJob(clazz.get(position).getSclass().getId()));
                    popupWindow.dismiss();
                }

            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_revise_manager;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Passing the call on to super lets FragmentActivity deliver results for requests a fragment
     * started, such as ReviewingFragment's marking screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Builds one tab's custom view. Only the pending-review tab at index 1 shows the badge,
         * and only when pengdingNum is non-zero; for example, 3 shows "3". Otherwise the badge
         * keeps the visibility the layout gives it.
         */
        public View getTabView(int index) {
            View view = LayoutInflater.from(ReviseManagerActivity.this).inflate(R.layout.tab_item, null);
            TextView mTabTv = (TextView) view.findViewById(R.id.tv_tab_name);
            final TextView textCount = (TextView) view.findViewById(R.id.ct_tab_count);
            mTabTv.setText(titles[index]);
            if (index == 1 && pengdingNum != 0) {
                textCount.setText(pengdingNum + "");
                textCount.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    private class ClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reached only after the class list has arrived, since the picker's click listener is
            // set once stats for a class exist.
            return clazz.size();
        }

        @Override
        public Object getItem(int position) {
            return clazz.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(ReviseManagerActivity.this).inflate(R.layout.pop_class_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_pop_class);
            // Highlights the class whose title matches the one shown in the header.
            if (tvClass.getText().equals(clazz.get(position).getSclass().getTitle())) {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            textView.setText(clazz.get(position).getSclass().getTitle());
            return view;
        }
    }

    private class ClassViewHolder {
        private TextView textClass;
    }


}
