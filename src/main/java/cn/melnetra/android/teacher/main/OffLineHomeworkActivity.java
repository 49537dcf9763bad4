/*
 * Shows the submission state of one task through four header cells and a container that holds one
 * fragment at a time. Clicking the fourth cell a second time toggles a panel with an
 * ordered/unordered choice. onCreate reads the TASKID and TITLE extras, registers the click
 * handlers and queues a background GetNoSubmitStuJob. The fragments list stays empty until
 * onEventMainThread receives a GetNoSubmitStuEvent; that handler stores both student lists, sets
 * the header counts and shows page 0. currentPostion holds the selected cell (0 to 3) and indexes
 * the parallel arrays views, layouts and textViews. A ThrowableEvent's reason is shown as a toast.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.domain.StuSubmitStat;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;
import cn.melnetra.android.teacher.main.nets.GetNoSubmitStuEvent;
import cn.melnetra.android.teacher.main.nets.GetNoSubmitStuJob;

import java.util.ArrayList;
import java.util.List;

public class OffLineHomeworkActivity extends BaseActivity {
    @Bind(R.id.sliding_tabs)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tv_task_name)
    TextView textViewName;
    @Bind(R.id.container)
    FrameLayout frameLayout;
    @Bind(R.id.layout_first)
    RelativeLayout firstLayout;
    @Bind(R.id.layout_second)
    RelativeLayout secondLayout;
    @Bind(R.id.layout_third)
    RelativeLayout thirdLayout;
    @Bind(R.id.layout_fourth)
    RelativeLayout fourthLayout;
    @Bind(R.id.view_first)
    View firstView;
    @Bind(R.id.view_second)
    View secondView;
    @Bind(R.id.view_third)
    View thirdView;
    @Bind(R.id.view_fourth)
    View fourthView;
    @Bind(R.id.textview_first)
    TextView firstTextView;
    @Bind(R.id.textview_second)
    TextView secondTextView;
    @Bind(R.id.textview_third)
    TextView thridTextView;
    @Bind(R.id.textview_fourth)
    TextView fourthTextView;
    @Bind(R.id.ll_tab)
    LinearLayout tavLayout;
    @Bind(R.id.ll_pop_window)
    LinearLayout popLayout;
    @Bind(R.id.ll_question_no_order)
    LinearLayout layoutNoOrder;
    @Bind(R.id.ll_question_order)
    LinearLayout layoutOrder;
    @Bind(R.id.tv_question_order)
    TextView textViewOrder;
    @Bind(R.id.tv_question_noOrder)
    TextView textViewNoOrder;
    @Bind(R.id.iv_question_order)
    ImageView imageViewOrder;
    @Bind(R.id.iv_question_noOrder)
    ImageView imageViewNoOrder;
    @Bind(R.id.iv_arrow_homework)
    ImageView imageViewArrow;

    /**
     * Both lists are assigned only in onEventMainThread, so they are null until a
     * GetNoSubmitStuEvent has arrived.
     */
    public List<StuSubmitStat.BaseStudent> submitedList;
    public List<StuSubmitStat.BaseStudent> noSubmitList;

    /**
     * Built in onCreate as parallel arrays: index i holds the indicator view, cell layout and
     * label of header cell i, for i from 0 to 3.
     */
    private View[] views;
    private RelativeLayout[] layouts;
    private TextView[] textViews;
    /**
     * Starts at 0, matching the page that onEventMainThread shows first. lastPosition is given the
     * previous value each time the selection switches.
     */
    private int currentPostion = 0;
    private int lastPosition = 0;

    private BaseFragmentAdapter adapter;
    /**
     * Empty until onEventMainThread appends four fragments in cell order 0 to 3. Index 3 is the
     * HomeworkFragment that the order options cast to.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts false, so the first updateView call highlights the unordered option.
     */
    private boolean isOrder = false;

    private String title;
    /**
     * Read from the TASKID extra and passed to GetNoSubmitStuJob.
     */
    public String taskId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_off_line_homework;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        // The handlers use the arrays built below only when a click runs them, which happens after
        // onCreate has returned, so registering them first is fine.
        initListener();

        // If an extra is missing the value is null. setText(null) on a TextView shows empty text.
        taskId = getIntent().getStringExtra("TASKID");
        title = getIntent().getStringExtra("TITLE");
        textViewName.setText(title);

        // The element order fixes which index belongs to which cell. It must agree with the 0 to 3
        // numbers used in initListener and with the order of the fragments list.
        views = new View[]{firstView, secondView, thirdView, fourthView};
        layouts = new RelativeLayout[]{firstLayout, secondLayout, thirdLayout, fourthLayout};
        textViews = new TextView[]{firstTextView, secondTextView, thridTextView, fourthTextView};
        // Applies the unordered highlight and hides popLayout before any data arrives.
        updateView(isOrder);
        // The job runs off the main thread. The page content appears only when its
        // GetNoSubmitStuEvent reaches onEventMainThread.
        TeacherApplication.getJobManager().addJobInBackground(new GetNoSubmitStuJob(taskId));
    }

    private void initListener() {
        firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the cell that is already selected does nothing. Because currentPostion
                // starts at 0 and the other cells cannot change it while fragments is empty, this
                // branch also covers clicks made before data arrives. That is why this handler
                // alone has no isEmpty check.
                if (currentPostion == 0) {

                } else {
                    // The fragment is swapped first, then the position is updated, then every cell
                    // is repainted. The selected cell shows its indicator in colorPrimary; all
                    // other cells hide the indicator and turn text_grey.
                    pageChange(0);
                    lastPosition = currentPostion;
                    currentPostion = 0;
                    for (int i = 0; i < views.length; i++) {
                        if (i == currentPostion) {
                            views[currentPostion].setVisibility(View.VISIBLE);
                            textViews[currentPostion].setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            views[i].setVisibility(View.INVISIBLE);
                            textViews[i].setTextColor(getResources().getColor(R.color.text_grey));
                        }
                    }
                    // Leaving the fourth cell closes its panel if it is open and resets the arrow
                    // to the grey down icon.
                    if(popLayout.getVisibility()==View.VISIBLE){
                        popLayout.setVisibility(View.GONE);
                    }
                    imageViewArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_grey_down));
                }
            }
        });
        secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While fragments is empty, pageChange(1) would throw IndexOutOfBoundsException,
                // so the click is ignored.
                if (fragments.isEmpty()) return;
                if (currentPostion == 1) {

                } else {
                    pageChange(1);
                    lastPosition = currentPostion;
                    currentPostion = 1;
                    for (int i = 0; i < views.length; i++) {
                        if (i == currentPostion) {
                            views[currentPostion].setVisibility(View.VISIBLE);
                            textViews[currentPostion].setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            views[i].setVisibility(View.INVISIBLE);
                            textViews[i].setTextColor(getResources().getColor(R.color.text_grey));
                        }
                    }
                    if(popLayout.getVisibility()==View.VISIBLE){
                        popLayout.setVisibility(View.GONE);
                    }
                    imageViewArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_grey_down));
                }
            }
        });
        thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.isEmpty()) return;
                if (currentPostion == 2) {

                } else {
                    pageChange(2);
                    lastPosition = currentPostion;
                    currentPostion = 2;
                    for (int i = 0; i < views.length; i++) {
                        if (i == currentPostion) {
                            views[currentPostion].setVisibility(View.VISIBLE);
                            textViews[currentPostion].setTextColor(getResources().getColor(R.color.colorPrimary));
                        } else {
                            views[i].setVisibility(View.INVISIBLE);
                            textViews[i].setTextColor(getResources().getColor(R.color.text_grey));
                        }
                    }
                    if(popLayout.getVisibility()==View.VISIBLE){
                        popLayout.setVisibility(View.GONE);
                    }
                    imageViewArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_grey_down));
                }
            }
        });
        fourthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.isEmpty()) return;
                // A repeated click on the selected fourth cell toggles popLayout instead of
                // switching pages. Open shows the blue up arrow; closed shows the blue down arrow.
                if (currentPostion == 3) {
                    if (popLayout.getVisibility() == View.VISIBLE) {
                        popLayout.setVisibility(View.GONE);
                        imageViewArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrwo_blue_down));
                    } else {
                        popLayout.setVisibility(View.VISIBLE);
                        imageViewArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_blue_up));
                    }
                } else {
                    // Switching to the fourth cell does not open the panel. The arrow turns blue
                    // down inside the loop, when i reaches index 3.
                    pageChange(3);
                    lastPosition = currentPostion;
                    currentPostion = 3;
                    for (int i = 0; i < views.length; i++) {
                        if (i == currentPostion) {
                            views[currentPostion].setVisibility(View.VISIBLE);
                            textViews[currentPostion].setTextColor(getResources().getColor(R.color.colorPrimary));
                            imageViewArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrwo_blue_down));
                        } else {
                            views[i].setVisibility(View.INVISIBLE);
                            textViews[i].setTextColor(getResources().getColor(R.color.text_grey));
                        }
                    }
                }
            }
        });
        layoutOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeOrderModel receives 1 here for ordered and 0 in the sibling handler for
                // unordered. isOrder is kept in step so that updateView highlights the matching
                // option, and updateView also closes the panel.
                HomeworkFragment f = (HomeworkFragment) fragments.get(3);
                f.changeOrderModel(1);
                isOrder = true;
                updateView(isOrder);
            }
        });
        layoutNoOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkFragment f = (HomeworkFragment) fragments.get(3);
                f.changeOrderModel(0);
                isOrder = false;
                updateView(isOrder);
            }
        });

    }

    /**
     * The parameter shadows the field of the same name. The chosen option gets colorPrimary and a
     * visible image, and the other option turns text_grey with its image GONE. Every call hides
     * popLayout, whichever branch runs.
     */
    private void updateView(boolean isOrder) {
        if (isOrder) {
            textViewOrder.setTextColor(getResources().getColor(R.color.colorPrimary));
            textViewNoOrder.setTextColor(getResources().getColor(R.color.text_grey));
            imageViewOrder.setVisibility(View.VISIBLE);
            imageViewNoOrder.setVisibility(View.GONE);
        } else {
            textViewOrder.setTextColor(getResources().getColor(R.color.text_grey));
            textViewNoOrder.setTextColor(getResources().getColor(R.color.colorPrimary));
            imageViewOrder.setVisibility(View.GONE);
            imageViewNoOrder.setVisibility(View.VISIBLE);
        }
        popLayout.setVisibility(View.GONE);
    }

    /**
     * 显示popwindow
     */
    private void showPopupWindow(View view) {
        LayoutInflater from=LayoutInflater.from(this);
        View contentView = from.inflate(R.layout.pop_window_homework, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_kong));
        int actionBarHeight = getSupportActionBar().getHeight();
        tabLayout.measure(0, 0);
        int tabHeight = tabLayout.getMeasuredHeight();

        firstLayout.measure(0, 0);
        int textHeight = firstLayout.getMeasuredHeight();
        popupWindow.showAsDropDown(view, 0, actionBarHeight + textHeight);
    }

    /**
     * Runs for each GetNoSubmitStuEvent and appends four fragments. A second event adds four more
     * after the first, and the handlers keep using indices 0 to 3.
     */
    public void onEventMainThread(GetNoSubmitStuEvent event) {
        StuSubmitStat submitStat = event.getSubmitStat();
        submitedList = submitStat.getSubmitList();
        noSubmitList = submitStat.getNoSubmitList();
        adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        fragments.add(new StudentSubmitFragment());
        fragments.add(new StudentSubmitedFragment());
        fragments.add(new VotedQuestionFragment());
        fragments.add(new HomeworkFragment());
        // Each label is a fixed prefix followed by numbers. For example, with 3 entries in
        // noSubmitList and a total of 40, the first label ends in 3/40 and the second uses the
        // size of submitedList over the same total. The third shows the vote count.
        firstTextView.setText("未交" + noSubmitList.size() + "/" + submitStat.getTotalCount());
        secondTextView.setText("已交" + submitedList.size() + "/" + submitStat.getTotalCount());
        thridTextView.setText("叮题  " + submitStat.getVoteCount());
        // Shows page 0 and marks cell 0, which agrees with currentPostion's initial value. No
        // other cell is repainted here.
        pageChange(0);
        views[0].setVisibility(View.VISIBLE);
        textViews[0].setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    public void onEventMainThread(ThrowableEvent event) {
        // Shows the event's reason as a toast on this activity.
        Util.toastString(OffLineHomeworkActivity.this, event.getReason());
    }

    /**
     * Replaces whatever fragment the container holds with fragments.get(position). The callers
     * only pass 0 to 3, and only once the list is filled.
     */
    private void pageChange(int position) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragments.get(position)).commit();
    }

    private class BaseFragmentAdapter extends FragmentPagerAdapter {

        public BaseFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reads the shared fragments list at call time, so the items and count follow whatever
         * onEventMainThread has appended.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: position 0 gives "1" and position 3 gives "4".
            return "" + (position + 1);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
