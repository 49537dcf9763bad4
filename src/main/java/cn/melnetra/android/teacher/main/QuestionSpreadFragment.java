/*
 * Shows a teacher's wrong-question statistics for one class, grouped five ways: by reason (pie
 * chart plus list), by chapter and by section (histogram plus list), by knowledge point (table)
 * and by student (grid). Tabs in a navigation bar switch which of five content layouts is visible.
 * The chapter, section and knowledge-point tabs queue a background job, and its result arrives as
 * an EventBus event handled on the main thread, which fills the matching list and chart and hides
 * the host's loading indicator. Tapping a row opens QuestionsListActivity with a TYPE extra plus
 * that grouping's id and name. The host must be a ReviseManagerActivity exposing classId and
 * allList.
 */
package cn.melnetra.android.teacher.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.model.domain.WrongChapter;
import cn.melnetra.android.common.model.domain.WrongKnowledge;
import cn.melnetra.android.common.model.domain.WrongSection;
import cn.melnetra.android.common.model.domain.WrongTag;
import cn.melnetra.android.common.model.entity.teacher.StudentStat;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.JLHistoGram;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.nets.GetWrongByChapterEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongBySectionEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongStatByChapterJob;
import cn.melnetra.android.teacher.main.nets.GetWrongStatByKnowledgePointEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongStatByKnowledgePointJob;
import cn.melnetra.android.teacher.main.nets.GetWrongStatByLabelEvent;
import cn.melnetra.android.teacher.main.nets.GetWrongStatByLabelJob;
import cn.melnetra.android.teacher.main.nets.GetWrongStatBySectionlJob;
import cn.melnetra.android.teacher.mark.PipeChartView;
import cn.melnetra.android.teacher.mark.ValueColorEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：题目分布
 */

public class QuestionSpreadFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Host activity, cast in onCreateView; the event handlers use it to hide the loading indicator
     * that onClick and onActivityCreated show.
     */
    private ReviseManagerActivity activity;
    /**
     * Read from the host in onActivityCreated and again on each resume; it is sent with every job
     * and every QuestionsListActivity intent.
     */
    private String classId;
    /**
     * Taken from the current teacher in onCreateView, so it is set before any job is queued.
     */
    private String subject;
    /**
     * Reason statistics from the latest label event; the pie chart, the reason list and its click
     * handler all read this field, and a reason's index also picks its color.
     */
    private List<WrongTag> list;//各个错误原因
    PipeChartView chartView;//饼状图
    ListView listView;
    LinearLayout navegation;//导航条
    LinearLayout layoutByPerson, layoutByReason, layoutByzhang,
            layoutByJie, layoutByPoint;
    TextView textByPerson, textByReason, textByzhang, textByJie, textByPoint;//导航按钮

    /**
     * Index order is 0 reason, 1 chapter, 2 section, 3 knowledge point, 4 student; it must match
     * the order of views and the numbers onClick passes to updateView.
     */
    private ArrayList<LinearLayout> layouts = new ArrayList<>();
    private ArrayList<TextView> views = new ArrayList<>();
    /**
     * Reason i uses colors[i] both for its pie slice in initData and for its swatch in
     * QuestionAdapter, so the chart and the list legend match.
     */
    private int[] colors = new int[]{R.color.color_one, R.color.color_two, R.color.color_three,
            R.color.color_four, R.color.color_five, R.color.color_six,
            R.color.color_seven, R.color.color_eight, R.color.color_nine,
            R.color.color_ten, R.color.color_eleven, R.color.color_twelve,
            R.color.color_thirteen, R.color.color_fourteen, R.color.color_fiveteen,
            R.color.color_sixteen, R.color.color_seventeen, R.color.color_eighteen,
            R.color.color_nineteen, R.color.color_twenty};
    /**
     * Index of the selected tab; it starts at 0, so the reason tab counts as selected before any
     * tap.
     */
    private int lastClick = 0;
    private List<WrongKnowledge> knowledgeList;

    /**
     * Same layout that onCreateView inflates directly.
     */
    @Override
    public int setFragmentLayout() {
        return R.layout.fg_question_spread;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // greenrobot EventBus throws if a subscriber registers twice, and unregistering happens
        // only in onDestroy, so a view rebuilt for the same fragment instance must skip
        // registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        subject = TeacherApplication.getCurrentTeacher().getSubject();
        View view = View.inflate(getActivity(), R.layout.fg_question_spread, null);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = (ReviseManagerActivity) getActivity();
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
        classId = activity.classId;
        Util.loge("jiang", "onActivityCreated");
        // Only reason statistics are requested up front; the other tabs request their data when
        // tapped. The loading indicator stays until the label event handler hides it.
        TeacherApplication.getJobManager().addJobInBackground(new GetWrongStatByLabelJob(subject, classId));
        activity.showLoading();
        // The header carrying the pie chart is added here, before the label event sets the
        // adapter. chartView is only assigned here, so initData relies on this step having run.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.listview_head, null);
        chartView = (PipeChartView) header.findViewById(R.id.chartview);
        listView.addHeaderView(header);

        // The student grid is filled from data the host already holds, with no job of its own.
        List<StudentStat> allList = activity.allList;
        stuAdapter = new StudentAdapter(getActivity(), allList);
        gridview.setAdapter(stuAdapter);

    }

    /**
     * Runs for each label result, including the one queued on every resume, so the pie data, the
     * adapter and the click listener are rebuilt each time.
     */
    public void onEventMainThread(GetWrongStatByLabelEvent event) {
        list = event.getList();
        initData();
        listView.setAdapter(new QuestionAdapter(list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pie-chart header takes position 0, so positions are shifted by the header
                // count. With one header, a tap at position 3 reads list index 2, and a tap on the
                // header gives −1 and is ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                int wrongLabelId = list.get(index).getWrongLabelId();

                Intent intent = new Intent(getActivity(), QuestionsListActivity.class);

                // TYPE picks the grouping in QuestionsListActivity. Each type sends its own id and
                // name extras.
                intent.putExtra(QuestionsListActivity.TYPE, QuestionsListActivity.TYPE_LABEL);
                // Each grouping's extras use their own key names, which QuestionsListActivity
                // reads back.
                intent.putExtra("CLASS_ID", classId);
                intent.putExtra("LABEL_ID",wrongLabelId);
                intent.putExtra("LABEL_NAME",list.get(index).getWrongLabelName());
                startActivity(intent);
            }
        });
        activity.hideLoading();
    }

    /**
     * The section list mixes depth "1" rows (headings) and depth "2" rows (sections); the list
     * shows both, but only depth "2" rows become bars. An empty list shows a toast and hides the
     * histogram.
     */
    public void onEventMainThread(GetWrongBySectionEvent event) {
        sectionsList = event.getList();
        listviewByJie.setAdapter(new SectionAdapter(sectionsList));
        if (sectionsList != null && sectionsList.size() == 0) {
            Util.toastString(getActivity(), "目前没有数据...");
            histogramByJie.setVisibility(View.GONE);
        } else {
            histogramByJie.setVisibility(View.VISIBLE);
        }
        /*获得所有List，从中过滤*/
        ArrayList<Integer> num = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        // Max starts at 0 and only depth "2" counts raise it; for counts 4, 9, 2 on depth "2"
        // rows, max ends at 9.
        int max = 0;
        for (WrongSection section : sectionsList) {
            if (max < section.getCount() && section.getDepth().equals("2")) {
                max = section.getCount();
            }

            if (section.getDepth().equals("2")) {
                num.add(section.getCount());
                // Each bar label is the first three characters of the section name.
                strings.add(section.getWrongSectionName().substring(0, 3));
            }
        }
        /*柱状图*/
        histogramByJie.setMax(max);
        histogramByJie.setCount(num.size());
        histogramByJie.setList(num);
        histogramByJie.setTextList(strings);
        histogramByJie.invalidate();
        activity.hideLoading();
    }

    /**
     * Every chapter becomes one bar, with no depth filter; an empty list shows a toast and hides
     * the histogram.
     */
    public void onEventMainThread(GetWrongByChapterEvent event) {
        chapterList = event.getList();
        if (chapterList != null && chapterList.size() == 0) {
            Util.toastString(getActivity(), "目前没有数据...");
            histoGram.setVisibility(View.GONE);
        } else {
            histoGram.setVisibility(View.VISIBLE);
        }


        listviewByZhang.setAdapter(new ChapterAdapter(chapterList));

        ArrayList<Integer> num = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();

        int max = 0;
        // For counts 3, 7, 5, max ends at 7, num is [3, 7, 5] and there is one label per chapter.
        for (WrongChapter section : chapterList) {
            if (max < section.getCount()) {
                max = section.getCount();
            }
            num.add(section.getCount());
            strings.add(section.getWrongChapterName().substring(0, 3));
        }
        /*listView 注册监听*/
        listviewByZhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), QuestionsListActivity.class);
                intent.putExtra(QuestionsListActivity.TYPE, QuestionsListActivity.TYPE_CHAPTER);
                intent.putExtra("CLASS_ID", classId);
                intent.putExtra("CHAPTER_ID",chapterList.get(position).getWrongChapterId());
                intent.putExtra("CHAPTER_NAME",chapterList.get(position).getWrongChapterName());
                startActivity(intent);
            }
        });
        /*柱状图*/
        histoGram.setMax(max);
        // Equals num.size(), since every chapter added one value.
        histoGram.setCount(chapterList.size());
        histoGram.setList(num);
        histoGram.setTextList(strings);
        histoGram.invalidate();
        activity.hideLoading();
    }

    /**
     * Fills the knowledge-point table; its title row is row 0 inside StringAdapter, not a list
     * header view.
     */
    public void onEventMainThread(GetWrongStatByKnowledgePointEvent event) {
        knowledgeList = event.getList();
        listviewName.setAdapter(new StringAdapter(knowledgeList));

        listviewName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the title row and does nothing. Row n maps to knowledgeList index n−1,
                // so row 1 opens the first knowledge point.
                if (position == 0) {
                    //first pos
                } else {
                    Intent intent = new Intent(getActivity(), QuestionsListActivity.class);
                    intent.putExtra(QuestionsListActivity.TYPE, QuestionsListActivity.TYPE_KP);
                    intent.putExtra("CLASS_ID", classId);
                    intent.putExtra("KP_ID",knowledgeList.get(position-1).getWrongKpId());
                    intent.putExtra("KP_NAME",knowledgeList.get(position-1).getWrongKpName());
                    startActivity(intent);
                }
            }
        });
        activity.hideLoading();
    }

    /**
     * Builds one pie slice per reason, with the reason's count as the value and colors[i] as the
     * color, then hands the whole set to the chart. It needs chartView from onActivityCreated and
     * list from the label event.
     */
    public void initData() {
        List<ValueColorEntity> mDatas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mDatas.add(new ValueColorEntity(list.get(i).getCount(), getResources().getColor(colors[i])));
        }
        chartView.setData(mDatas);
    }

    /**
     * Binds every view and fills layouts and views in the same tab order, so one index selects
     * both a tab's content and its button.
     */
    private void initView(View view) {
        navegation = (LinearLayout) view.findViewById(R.id.layout_navegation_title);
        listView = (ListView) view.findViewById(R.id.listview);
        listviewByZhang = (ListView) view.findViewById(R.id.listview_by_zhang);
        listviewByJie = (ListView) view.findViewById(R.id.listview_by_jie);
        histoGram = (JLHistoGram) view.findViewById(R.id.histogram);
        histogramByJie = (JLHistoGram) view.findViewById(R.id.histogram_by_jie);
        listviewName = (ListView) view.findViewById(R.id.listview_name);
        gridview = (GridView) view.findViewById(R.id.gridview);

        layoutByReason = (LinearLayout) view.findViewById(R.id.layout_by_reason);
        layoutByzhang = (LinearLayout) view.findViewById(R.id.layout_by_zhang);
        layoutByJie = (LinearLayout) view.findViewById(R.id.layout_by_jie);
        layoutByPoint = (LinearLayout) view.findViewById(R.id.layout_by_point);
        layoutByPerson = (LinearLayout) view.findViewById(R.id.layout_by_student);
        layouts.add(layoutByReason);
        // The chapter layout is hidden at start; the others keep the visibility from the layout
        // file.
        layoutByzhang.setVisibility(View.GONE);
        layouts.add(layoutByzhang);

        layouts.add(layoutByJie);
        layouts.add(layoutByPoint);
        layouts.add(layoutByPerson);

        textByReason = (TextView) view.findViewById(R.id.tv_by_reason);
        textByReason.setOnClickListener(this);
        textByzhang = (TextView) view.findViewById(R.id.tv_by_zhang);
        textByzhang.setOnClickListener(this);
        textByJie = (TextView) view.findViewById(R.id.tv_by_jie);
        textByJie.setOnClickListener(this);
        textByPoint = (TextView) view.findViewById(R.id.tv_by_point);
        textByPoint.setOnClickListener(this);
        textByPerson = (TextView) view.findViewById(R.id.tv_by_person);
        textByPerson.setOnClickListener(this);
        views.add(textByReason);
        views.add(textByzhang);
        views.add(textByJie);
        views.add(textByPoint);
        views.add(textByPerson);
    }

    /*更新导航Title*/
    private void updateView(int click) {
        // For the tapped index, hides the previous tab's layout, shows the new one, restores the
        // previous button's background and highlights the new button. Restoring depends on
        // lastClick, because index 0 and index 3 use left- and right-cornered drawables while the
        // middle buttons use plain colors.
        switch (click) {
            case 0:
                // Hiding runs before showing, so tapping the tab that is already selected leaves
                // its layout visible.
                layouts.get(lastClick).setVisibility(View.GONE);
                layouts.get(click).setVisibility(View.VISIBLE);
                //重置上一个Tag
                if (lastClick == 3) {
                    views.get(lastClick).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_right_corner));
                } else {
                    views.get(lastClick).setBackgroundColor(Color.WHITE);
                }
                //增加新的Tag
                views.get(click).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_left_corner_blue));
                // Updated last, because the reset above has to read the old index.
                lastClick = click;
                break;
            case 1:
                layouts.get(lastClick).setVisibility(View.GONE);
                layouts.get(click).setVisibility(View.VISIBLE);
                views.get(click).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (lastClick == 0) {
                    views.get(lastClick).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_left_corner));
                } else if (lastClick == 3) {
                    views.get(lastClick).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_right_corner));
                } else {
                    views.get(lastClick).setBackgroundColor(Color.WHITE);
                }
                lastClick = click;
                break;
            case 2:
                layouts.get(lastClick).setVisibility(View.GONE);
                layouts.get(click).setVisibility(View.VISIBLE);
                views.get(click).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // When the previous tab was 0 or 3, the corner drawable set just below replaces
                // this white.
                views.get(lastClick).setBackgroundColor(Color.WHITE);
                if (lastClick == 0) {
                    views.get(lastClick).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_left_corner));
                } else if (lastClick == 3) {
                    views.get(lastClick).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_right_corner));
                } else {
                    views.get(lastClick).setBackgroundColor(Color.WHITE);
                }

                lastClick = click;
                break;
            case 3:
                layouts.get(lastClick).setVisibility(View.GONE);
                layouts.get(click).setVisibility(View.VISIBLE);
                views.get(click).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                views.get(lastClick).setBackgroundColor(Color.WHITE);
                if (lastClick == 0) {
                    views.get(lastClick).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_left_corner));
                } else {
                    views.get(lastClick).setBackgroundColor(Color.WHITE);
                }
                // Replaces the primary color set above, giving the right-cornered selected look.
                views.get(click).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_right_corner_blue));
                lastClick = click;
                break;
            case 4:
                layouts.get(lastClick).setVisibility(View.GONE);
                layouts.get(click).setVisibility(View.VISIBLE);
                if (lastClick == 0) {
                    views.get(lastClick).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_left_corner));
                } else {
                    views.get(lastClick).setBackgroundColor(Color.WHITE);
                }

                views.get(click).setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rectangle_right_corner_blue));
                lastClick = click;
                break;
            default:
                break;
        }
    }

    /**
     * Set by the chapter and section events and read again by their click listeners at tap time.
     */
    private List<WrongChapter> chapterList;//错题的章目分布
    private List<WrongSection> sectionsList;//错题的节的分布
    /**
     * Histogram for the chapter grouping; histogramByJie serves the section grouping.
     */
    JLHistoGram histoGram;
    JLHistoGram histogramByJie;//按节查看统计柱状图
    ListView listviewByZhang;//按章查看统计详情
    ListView listviewByJie;//按节查看统计详情
    ListView listviewName;//知识点名称
    /**
     * Grid for the per-student grouping, fed by StudentAdapter.
     */
    GridView gridview;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_by_reason:
                updateView(0);
                break;
            case R.id.tv_by_zhang:
                updateView(1);
                /*发出请求*/
                TeacherApplication.getJobManager().addJobInBackground(new GetWrongStatByChapterJob(subject, classId));
                activity.showLoading();
                break;
            case R.id.tv_by_jie:
                updateView(2);
                /*发出请求*/
                TeacherApplication.getJobManager().addJobInBackground(new GetWrongStatBySectionlJob(subject, classId));
                activity.showLoading();
                break;
            case R.id.tv_by_point:
                updateView(3);
                /*发出请求*/
                TeacherApplication.getJobManager().addJobInBackground(new GetWrongStatByKnowledgePointJob(subject, classId));
                activity.showLoading();
                activity.showLoading();
                break;
            case R.id.tv_by_person:
                // The student grid is already filled, so no job is queued.
                updateView(4);

                break;
        }
    }

    private StudentAdapter stuAdapter;

    @Override
    public void onResume() {
        super.onResume();

        if (stuAdapter != null) {
            ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
            List<StudentStat> allList = activity.allList;
            stuAdapter = new StudentAdapter(getActivity(), allList);
            gridview.setAdapter(stuAdapter);
            classId = activity.classId;
            TeacherApplication.getJobManager().addJobInBackground(new GetWrongStatByLabelJob(subject, classId));

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; after this, no more events reach the
        // handlers.
        EventBus.getDefault().unregister(this);
    }

    /**
     * One row per reason, with a color swatch, name, ratio text and count. A new row view is
     * inflated on every call and convertView is not reused.
     */
    class QuestionAdapter extends BaseAdapter {
        List<WrongTag> list;

        public QuestionAdapter(List<WrongTag> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.reason_percent_item, null);
            // Uses the same color index as the pie slice for this reason, so the list acts as the
            // chart's legend.
            view.findViewById(R.id.iv_color).setBackgroundColor(getResources().getColor(colors[position]));
            TextView textName = (TextView) view.findViewById(R.id.tv_serial);
            textName.setText(list.get(position).getWrongLabelName());
            TextView textPercent = (TextView) view.findViewById(R.id.tv_percent);
            textPercent.setText(list.get(position).getRatio());
            TextView textCount = (TextView) view.findViewById(R.id.tv_count);
            textCount.setText(list.get(position).getCount() + "道题");
            return view;
        }
    }

    /**
     * Depth "1" rows are headings, shown without a count or arrow and with no click action. Depth
     * "2" rows are indented three spaces, show their count and open the question list. Rows of any
     * other depth keep the inflated layout's defaults.
     */
    class SectionAdapter extends BaseAdapter {
        List<WrongSection> list;

        public SectionAdapter(List<WrongSection> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.section_item, null);
            TextView textName = (TextView) view.findViewById(R.id.tv_name);
            TextView textCount = (TextView) view.findViewById(R.id.tv_count);
            if (list.get(position).getDepth().equals("1")) {
                textName.setText(list.get(position).getWrongSectionName());
                textCount.setVisibility(View.GONE);
                view.findViewById(R.id.iv_go_next).setVisibility(View.GONE);
            } else if (list.get(position).getDepth().equals("2")) {
                textName.setText("   " + list.get(position).getWrongSectionName());
                textCount.setText(list.get(position).getCount() + "道题");
                // The click is set on the row view itself rather than through the list's item
                // listener. It reads sectionsList, the same list the event handler passed to this
                // adapter.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(),QuestionsListActivity.class);

                        intent.putExtra(QuestionsListActivity.TYPE, QuestionsListActivity.TYPE_SECTION);
                        intent.putExtra("CLASS_ID", classId);
                        intent.putExtra("SECTION_ID",sectionsList.get(position).getWrongSectionId());
                        intent.putExtra("SECTION_NAME",sectionsList.get(position).getWrongSectionName());
                        startActivity(intent);
                    }
                });
            }
            return view;
        }
    }

    /**
     * Reuses the section row layout, showing each chapter's name and count.
     */
    private class ChapterAdapter extends BaseAdapter {
        private List<WrongChapter> list;

        public ChapterAdapter(List<WrongChapter> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.section_item, null);
            TextView textName = (TextView) view.findViewById(R.id.tv_name);
            TextView textCount = (TextView) view.findViewById(R.id.tv_count);
            textName.setText(list.get(position).getWrongChapterName());
            textCount.setText(list.get(position).getCount() + "道题");
            return view;
        }
    }

    /**
     * Knowledge-point table whose first row is a column title row, so every data index is one less
     * than the row position.
     */
    class StringAdapter extends BaseAdapter {

        private List<WrongKnowledge> knowledgeList;

        public StringAdapter(List<WrongKnowledge> knowledgeList) {

            this.knowledgeList = knowledgeList;
        }

        /* 第一行为表头 */
        @Override
        public int getCount() {
            // One extra row for the title; an empty list still shows the title row.
            return knowledgeList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return knowledgeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.string_item, null);

            RelativeLayout layout_one = (RelativeLayout) view.findViewById(R.id.layout_first);
            RelativeLayout layout_two = (RelativeLayout) view.findViewById(R.id.layout_twice);

            TextView textName = (TextView) view.findViewById(R.id.tv_string_name);
            TextView textNum = (TextView) view.findViewById(R.id.tv_string_num);
            // The title row gets a dark gray background and the two column headings.
            if (position == 0) {
                layout_one.setBackgroundColor(getResources().getColor(R.color.c_dark_gray));
                layout_two.setBackgroundColor(getResources().getColor(R.color.c_dark_gray));
                textName.setText("知识点名称");
                textNum.setText("错题数量");
            }
            // Data rows are shifted by one: row 1 shows knowledgeList index 0, with the count in
            // the primary color.
            if (position >= 1) {
                textName.setText(knowledgeList.get(position - 1).getWrongKpName());
                textNum.setText(knowledgeList.get(position - 1).getCount() + "");
                textNum.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            return view;
        }
    }

    /**
     * One grid cell per student, showing the avatar, real name and total count.
     */
    class StudentAdapter extends BaseAdapter {
        private Context context;
        private List<StudentStat> stuList;

        public StudentAdapter(Context context, List<StudentStat> stuList) {
            this.context = context;
            this.stuList = stuList;

        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of failing.
            return stuList == null ? 0 : stuList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the StudentStat.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = View.inflate(context, R.layout.new_item_student, null);
            ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_header);
            TextView textName = (TextView) view.findViewById(R.id.tv_stu_name);

            TextView textPending = (TextView) view.findViewById(R.id.tv_count);

            textPending.setTextColor(getResources().getColor(R.color.grey));

            textName.setText(stuList.get(position).getStudent().getRealName());

            stuList.get(position).getUnRevisedCount();
            stuList.get(position).getRevisedCount();
            // The cell shows only the total count for this student.
            int allCount = stuList.get(position).getAllCount();

            textPending.setText(allCount + "");

            // Glide loads the avatar into the cell, fitted to center, with both source and
            // transformed images cached on disk.
            Glide.with(context).load(stuList.get(position).getStudent().getAvatar()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAvatar);

            return view;
        }

    }
}
