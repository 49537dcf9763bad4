/*
 * Hosts two swipeable tabs, a book list and the teacher's own questions, plus a menu action to add
 * a new question. onCreate builds both fragments, wraps them in a FragmentPagerAdapter and links
 * the TabLayout to the pager. Every page change rebuilds the options menu.
 */
package cn.melnetra.android.teacher.assign;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.assign.add.AddQuestionActivity_;
import cn.melnetra.android.teacher.assign.book.BookListFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseSourceActivity extends AssignCartBaseActivity {

    /**
     * Each title's position must match its fragment's position in fragments, and its length sets
     * the page count.
     */
    String[] titles = new String[]{"教材同步", "我的"};

    @Bind(R.id.viewpager)
    ViewPager pager;
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;

    /**
     * Filled in onCreate in the same order as titles. getItem would fail if the two lengths
     * differed.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_choose_source;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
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

            // The modulo keeps any position inside the array; with two titles, position 3 maps to
            // "我的".
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is turned off, likely so horizontal swipes go to the pager.
        setSwipeBackEnable(false);
        this.fragments.add(new BookListFragment());
        this.fragments.add(new MyQeustionFragment());

        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        // pager and tabLayout must already be bound when super.onCreate returns, since they are
        // used here.
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the options menu whenever a different tab becomes selected.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the adapter is set, so the tabs are created from its page titles.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_add_question_navi, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_question: {
                // Opens the add-question screen without waiting for a result, and the item counts
                // as handled.
                Intent intent = new Intent(this, AddQuestionActivity_.class);
                startActivity(intent);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
