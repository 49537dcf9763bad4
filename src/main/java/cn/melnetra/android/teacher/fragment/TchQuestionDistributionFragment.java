/*
 * Shows a teacher's wrong-question statistics for one class grouped four ways, by reason, chapter,
 * section and knowledge point, each in its own ListView topped by a chart header, with one list
 * visible at a time. A radio group and four buttons switch the grouping through currentShow; the
 * first visit to a grouping calls loadData, which asks the presenter for it. The show...List
 * methods, implementing the view interface handed to the presenter, take the results, build the
 * chart header and adapter, and then reveal the current list. Tapping an item opens
 * WrongTopicHomeworkActivity with the grouping, class, subject and item id as extras, and update
 * drops loaded data and reloads the current grouping for a new class id.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.WrongChapterBean;
import cn.melnetra.android.common.bean.WrongPointBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongSectionBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.JLHistoGram;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ChapterPrencentAdapter;
import cn.melnetra.android.teacher.adapter.PointPercenAdapter;
import cn.melnetra.android.teacher.adapter.ReasonPercentAdapter;
import cn.melnetra.android.teacher.adapter.SectionPercentAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.OnChapterItemClickListener;
import cn.melnetra.android.teacher.listener.OnPointItemClickListener;
import cn.melnetra.android.teacher.listener.OnReasonItemClickListener;
import cn.melnetra.android.teacher.listener.OnSectionItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.mark.PipeChartView;
import cn.melnetra.android.teacher.mark.ValueColorEntity;
import cn.melnetra.android.teacher.presenter.TchQuestionDestributePresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.fragment.WrongTopicFragment;
import cn.melnetra.android.teacher.reconstruct.wrong.ui.WrongTopicHomeworkActivity;
import cn.melnetra.android.teacher.view.ITchQuestionDestributeView;

import java.util.ArrayList;
import java.util.List;

public class TchQuestionDistributionFragment extends BaseFragment implements ITchQuestionDestributeView {
    /**
     * Reads the class id live from the parent fragment, so this fragment must sit as a child of a
     * WrongTopicFragment; with any other parent the cast fails. The item listeners use this value,
     * while loadData uses the cached classId.
     */
    public String getCurrentId() {
        return ((WrongTopicFragment) getParentFragment()).getCurrentId();
    }

    /**
     * Code of the grouping on screen or being fetched. The four codes double as indexes into
     * listViews, so their values must match the order in which onActivityCreated adds the lists.
     */
    private int currentShow = REASON_CODE;
    private static final int REASON_CODE = 0;
    private static final int CHAPTER_CODE = 1;
    private static final int SECTION_CODE = 2;
    private static final int POINT_CODE = 3;
    /**
     * Query arguments passed unchanged to every presenter request; userId stays null and subjectId
     * stays 0 when no teacher, or no subject, is stored.
     */
    private String userId;
    private String classId;
    private int subjectId;
    /**
     * Chart headers kept so update can remove them from their lists before a reload adds new ones.
     */
    private View header1;
    private View header2;
    private View header3;
    private View header4;

    @Bind(R.id.list_by_reason)
    ListView listViewByReason;
    @Bind(R.id.list_by_chapter)
    ListView listViewByChapter;
    @Bind(R.id.list_by_section)
    ListView listViewBySection;
    @Bind(R.id.list_by_point)
    ListView listViewByPoint;

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Created in onActivityCreated with this fragment as its view, so the show...List methods
     * below receive its results.
     */
    private TchQuestionDestributePresenter presenter;

    /**
     * A non-null adapter marks its grouping as loaded; the switch handlers fetch only while it is
     * null, and update nulls all four to force refetching.
     */
    private ReasonPercentAdapter reasonPercentAdapter;
    private ChapterPrencentAdapter chapterPrencentAdapter;
    private SectionPercentAdapter sectionPercentAdapter;
    private PointPercenAdapter pointPercentAdapter;
    private List<ListView> listViews = new ArrayList<>();

    /**
     * REGION tells the target screen which grouping was clicked. RELATED is the clicked item's id.
     */
    private OnReasonItemClickListener reasonListener = new OnReasonItemClickListener() {
        @Override
        public void onItemClicked(int position, String id, String reason) {
            // CLASS_ID is read from the parent at click time rather than from the cached classId.
            Intent intent = new Intent(getActivity(), WrongTopicHomeworkActivity.class);
            intent.putExtra("REGION", WrongTopicHomeworkActivity.FROM_REASON);
            intent.putExtra("CLASS_ID", getCurrentId());
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("TITLE", reason);
            intent.putExtra("RELATED", id);
            startActivity(intent);
        }
    };
    private OnChapterItemClickListener chapterListener = new OnChapterItemClickListener() {

        @Override
        public void chapterItemClicked(int position, WrongChapterBean wrongChapterBean) {
            // Same extras as the reason listener, but the title and related id come from the
            // chapter bean.
            Intent intent = new Intent(getActivity(), WrongTopicHomeworkActivity.class);
            intent.putExtra("REGION", WrongTopicHomeworkActivity.FROM_CHAPTER);
            intent.putExtra("CLASS_ID", getCurrentId());
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("TITLE", wrongChapterBean.getName());
            intent.putExtra("RELATED", wrongChapterBean.getId());
            startActivity(intent);
        }
    };
    private OnSectionItemClickListener sectionListener = new OnSectionItemClickListener() {

        @Override
        public void sectionItemClicked(int position, WrongSectionBean.SectionDataBean sectionBean) {
            Intent intent = new Intent(getActivity(), WrongTopicHomeworkActivity.class);
            intent.putExtra("REGION", WrongTopicHomeworkActivity.FROM_SECTION);
            intent.putExtra("CLASS_ID", getCurrentId());
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("TITLE", sectionBean.getName());
            intent.putExtra("RELATED", sectionBean.getId());
            startActivity(intent);
        }
    };
    private OnPointItemClickListener pointListener = new OnPointItemClickListener() {

        @Override
        public void pointItemClicked(int position, WrongPointBean wrongPointBean) {
            // Same extras again, with the title and related id taken from the knowledge point
            // bean.
            Intent intent = new Intent(getActivity(), WrongTopicHomeworkActivity.class);
            intent.putExtra("REGION", WrongTopicHomeworkActivity.FROM_POINT);
            intent.putExtra("CLASS_ID", getCurrentId());
            intent.putExtra("SUBJECT_ID", subjectId);
            intent.putExtra("TITLE", wrongPointBean.getName());
            intent.putExtra("RELATED", wrongPointBean.getId());
            startActivity(intent);
        }
    };

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_question_distribute;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Added in code order, so listViews.get(REASON_CODE) is the reason list and so on up to
        // POINT_CODE; showRelatedList depends on this.
        listViews.add(listViewByReason);
        listViews.add(listViewByChapter);
        listViews.add(listViewBySection);
        listViews.add(listViewByPoint);
        // The presenter must exist before loadData below, which calls it.
        presenter = new TchQuestionDestributePresenter(getActivity(), this);

        if (TeacherUserBiz.getCurrentTch(getActivity()) != null) {
            userId = TeacherUserBiz.getCurrentTch(getActivity()).getId();
        }
        // Only the teacher's first subject is used; with none, subjectId keeps its default of 0.
        if (TeacherUserBiz.getCurrentTch(getActivity()) != null && TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos() != null && TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().size() > 0) {
            subjectId = TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().get(0).getId();
        }
        classId = getCurrentId();

        // On a fresh fragment currentShow is REASON_CODE, so reasons are fetched first.
        loadData(currentShow);

        // Checked before the listener is set, so this initial selection does not trigger a second
        // fetch.
        radioGroup.check(R.id.radio_by_reason);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_by_reason:
                        // Fetch only when the grouping has no adapter and is not already current.
                        // While the first reason request is pending, currentShow is already
                        // REASON_CODE, so tapping reasons again takes the else branch and just
                        // shows the list instead of sending a duplicate request.
                        if (reasonPercentAdapter == null && currentShow != REASON_CODE) {
                            loadData(REASON_CODE);
                            currentShow = REASON_CODE;
                        } else {
                            hideLoading();
                            currentShow = REASON_CODE;
                            showRelatedList(currentShow);
                        }
                        break;
                    case R.id.radio_by_chapter:
                        if (chapterPrencentAdapter == null && currentShow != CHAPTER_CODE) {
                            // currentShow is set after loadData, which does not read it; when the
                            // result arrives, the show method reveals whatever grouping is current
                            // at that moment.
                            loadData(CHAPTER_CODE);
                            currentShow = CHAPTER_CODE;
                        } else {
                            currentShow = CHAPTER_CODE;
                            showRelatedList(currentShow);
                        }
                        break;
                    case R.id.radio_by_section:
                        if (sectionPercentAdapter == null && currentShow != SECTION_CODE) {
                            loadData(SECTION_CODE);
                            currentShow = SECTION_CODE;
                        } else {
                            currentShow = SECTION_CODE;
                            showRelatedList(currentShow);
                        }
                        break;
                    case R.id.radio_by_knowledge:
                        if (pointPercentAdapter == null && currentShow != POINT_CODE) {
                            loadData(POINT_CODE);
                            currentShow = POINT_CODE;
                        } else {
                            currentShow = POINT_CODE;
                            showRelatedList(currentShow);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Starts the loading indicator and sends one presenter request for the grouping; the indicator
     * is hidden when the matching show method calls showRelatedList or hideLoading. A code outside
     * 0 to 3 matches no case and sends no request.
     */
    private void loadData(int position) {
        showLoading();
        switch (position) {
            case CHAPTER_CODE:
                presenter.getChapterRelated(userId, classId, subjectId);
                break;
            case SECTION_CODE:
                presenter.getSectionRelated(userId, classId, subjectId);
                break;
            case POINT_CODE:
                presenter.getPointRelated(userId, classId, subjectId);
                break;
            case REASON_CODE:
                presenter.getReasonRelated(userId, classId, subjectId);
                break;


        }
    }


    /**
     * The four button handlers repeat the radio group branches for the same grouping, so both
     * controls share the load-once rule.
     */
    @OnClick(R.id.btn_by_reason)
    void showReasonLayout() {
        if (reasonPercentAdapter == null && currentShow != REASON_CODE) {
            loadData(REASON_CODE);
            currentShow = REASON_CODE;
        } else {
            hideLoading();
            currentShow = REASON_CODE;
            showRelatedList(currentShow);
        }
    }

    @OnClick(R.id.btn_by_chapter)
    void showChapterLayout() {
        if (chapterPrencentAdapter == null && currentShow != CHAPTER_CODE) {
            loadData(CHAPTER_CODE);
            currentShow = CHAPTER_CODE;
        } else {
            currentShow = CHAPTER_CODE;
            showRelatedList(currentShow);
        }
    }

    @OnClick(R.id.btn_by_section)
    void showSectionLayout() {
        if (sectionPercentAdapter == null && currentShow != SECTION_CODE) {
            loadData(SECTION_CODE);
            currentShow = SECTION_CODE;
        } else {
            currentShow = SECTION_CODE;
            showRelatedList(currentShow);
        }
    }

    @OnClick(R.id.btn_by_point)
    void showPointLayout() {
        if (pointPercentAdapter == null && currentShow != POINT_CODE) {
            loadData(POINT_CODE);
            currentShow = POINT_CODE;
        } else {
            currentShow = POINT_CODE;
            showRelatedList(currentShow);
        }
    }

    @Override
    public void showReasonList(List<WrongReasonBean> lists) {


        // An empty result still gets an adapter, so the grouping counts as loaded and switching
        // back will not refetch it; no chart header is added. A null list throws here.
        if (lists.size() == 0) {
            Util.toastString(getActivity(), "未找到相关记录");
            showRelatedList(currentShow);
            reasonPercentAdapter = new ReasonPercentAdapter(getActivity(), colors, lists, reasonListener);
            listViewByReason.setAdapter(reasonPercentAdapter);
            hideLoading();
        } else {
            // A fresh header is inflated on every non-empty load; update removes the previous one
            // first.
            header1 = LayoutInflater.from(getActivity()).inflate(R.layout.listview_head, null);
            // chartView must be set before initData, which hands it the data.
            chartView = (PipeChartView) header1.findViewById(R.id.chartview);

            initData(lists);
            reasonPercentAdapter = new ReasonPercentAdapter(getActivity(), colors, lists, reasonListener);
            listViewByReason.setAdapter(reasonPercentAdapter);
            listViewByReason.addHeaderView(header1);
            showRelatedList(currentShow);
        }
    }

    /**
     * Color resource ids, resolved to color values per entry in initData.
     */
    private int colors[] = {R.color.color_twelves, R.color.color_four2, R.color.color_blue2, R.color.color_two2, R.color.new_markedColor2};
    private PipeChartView chartView;

    /**
     * Builds one chart entry per reason, in list order, valued by its count. With 7 reasons and 5
     * colors, entries 5 and 6 take colors[0] and colors[1].
     */
    public void initData(List<WrongReasonBean> lists) {
        List<ValueColorEntity> datas = new ArrayList<>();

        // colors repeat when there are more entries than colors
        for (int i = 0; i < lists.size(); i++) {
            datas.add(new ValueColorEntity(lists.get(i).getCount(), getResources().getColor(colors[i % colors.length])));

        }

        chartView.setData(datas);


    }

    /**
     * Shows only the list at index currentShow and hides the other three; the parameter shadows
     * the field. It also hides the loading indicator, so each show method's path ends with the
     * indicator hidden.
     */
    private void showRelatedList(int currentShow) {
        hideLoading();
        for (int i = 0; i < 4; i++) {
            if (currentShow == i) {
                listViews.get(i).setVisibility(View.VISIBLE);
            } else {
                listViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showChapterList(List<WrongChapterBean> lists) {
        if (lists.size() == 0) {
            Util.toastString(getActivity(), "未找到相关记录");
            showRelatedList(currentShow);
            chapterPrencentAdapter = new ChapterPrencentAdapter(getActivity(), lists, chapterListener);
            listViewByChapter.setAdapter(chapterPrencentAdapter);
            hideLoading();
        } else {
            header2 = LayoutInflater.from(getActivity()).inflate(R.layout.chapter_section_header, null);
            JLHistoGram his = (JLHistoGram) header2.findViewById(R.id.histogram);
            // max is the largest count, starting from 0, so the histogram scale is never below 0.
            // For counts 3, 8 and 5 the header gets max 8, count 3, bars 3, 8, 5 and the chapter
            // names as labels.
            int max = 0;
            List<Integer> list = new ArrayList<>();
            List<String> list2 = new ArrayList<>();
            for (WrongChapterBean c : lists) {
                if (max < c.getCount()) {
                    max = c.getCount();
                }
                list.add(c.getCount());
                list2.add(c.getName());
            }
            his.setMax(max);
            his.setCount(lists.size());
            his.setList(list);
            his.setTextList(list2);
            his.invalidate();

            chapterPrencentAdapter = new ChapterPrencentAdapter(getActivity(), lists, chapterListener);
            listViewByChapter.setAdapter(chapterPrencentAdapter);
            listViewByChapter.addHeaderView(header2);
            showRelatedList(currentShow);
        }
    }


    /**
     * Bars are flattened across every section group. Two groups holding 2 and 3 sections give 5
     * bars and 5 labels. Any exception is logged with its message and the loading indicator hidden.
     */
    @Override
    public void showSectionList(List<WrongSectionBean> lists) {
        try {
            if (lists.size() == 0) {
                Util.toastString(getActivity(), "未找到相关记录");
                sectionPercentAdapter = new SectionPercentAdapter(getActivity(), lists, sectionListener);
                listViewBySection.setAdapter(sectionPercentAdapter);
                showRelatedList(currentShow);
                hideLoading();
            } else {
                header3 = LayoutInflater.from(getActivity()).inflate(R.layout.chapter_section_header, null);
                JLHistoGram his = (JLHistoGram) header3.findViewById(R.id.histogram);
                int max = 0;
                List<Integer> list = new ArrayList<>();
                List<String> list2 = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    // A null sectionData or name throws inside the try; the catch logs it and
                    // shows the list, but sectionPercentAdapter stays null, so switching away and
                    // back refetches sections.
                    List<WrongSectionBean.SectionDataBean> sectionBeans = lists.get(i).getSectionData();
                    for (int j = 0; j < sectionBeans.size(); j++) {
                        if (max < sectionBeans.get(j).getCount()) {
                            max = sectionBeans.get(j).getCount();
                        }
                        list.add(sectionBeans.get(j).getCount());
                        // Both branches add the full name, so labels keep their length whatever it
                        // is.
                        if (sectionBeans.get(j).getName().length() >= 3) {
                            list2.add(sectionBeans.get(j).getName());
                        } else {
                            list2.add(sectionBeans.get(j).getName());

                        }
                    }

                }
                his.setMax(max);
                // The bar count is the flattened total, list.size(), not the number of groups as
                // in the chapter and point headers.
                his.setCount(list.size());
                his.setList(list);
                his.setTextList(list2);
                his.invalidate();


                sectionPercentAdapter = new SectionPercentAdapter(getActivity(), lists, sectionListener);
                listViewBySection.setAdapter(sectionPercentAdapter);
                listViewBySection.addHeaderView(header3);
                showRelatedList(currentShow);
            }
        } catch (Exception e) {
            Util.loge("QuestionDist", e.getMessage());
            showRelatedList(currentShow);
        }
    }


    @Override
    public void showPointList(List<WrongPointBean> lists) {
        // An empty result is handled as in showReasonList: a toast, an empty adapter marking
        // points loaded, and no header.
        if (lists.size() == 0) {
            Util.toastString(getActivity(), "未找到相关记录");
            pointPercentAdapter = new PointPercenAdapter(getActivity(), lists, pointListener);
            listViewByPoint.setAdapter(pointPercentAdapter);
            showRelatedList(currentShow);
            hideLoading();
        } else {
            header4 = LayoutInflater.from(getActivity()).inflate(R.layout.chapter_section_header, null);
            JLHistoGram his = (JLHistoGram) header4.findViewById(R.id.histogram);
            int max = 0;
            List<Integer> list = new ArrayList<>();
            List<String> list2 = new ArrayList<>();
            for (WrongPointBean c : lists) {
                if (max < c.getCount()) {
                    max = c.getCount();
                }
                list.add(c.getCount());
                list2.add(c.getName());
            }
            his.setMax(max);
            his.setCount(lists.size());
            his.setList(list);
            his.setTextList(list2);
            his.invalidate();
            pointPercentAdapter = new PointPercenAdapter(getActivity(), lists, pointListener);
            listViewByPoint.setAdapter(pointPercentAdapter);
            listViewByPoint.addHeaderView(header4);
            showRelatedList(currentShow);
        }
    }

    /**
     * Switches the statistics to another class id. Removing the headers and nulling all four
     * adapters marks every grouping unloaded; only the current one is fetched now, and the others
     * are fetched when next selected through the load-once rule.
     */
    public void update(String ID) {
        listViewByReason.removeHeaderView(header1);
        listViewByChapter.removeHeaderView(header2);
        listViewBySection.removeHeaderView(header3);
        listViewByPoint.removeHeaderView(header4);
        reasonPercentAdapter = null;
        chapterPrencentAdapter = null;
        sectionPercentAdapter = null;
        pointPercentAdapter = null;
        // loadData and every later fetch use this ID; the item listeners keep reading the parent's
        // id through getCurrentId.
        classId = ID;
        loadData(currentShow);
    }

}
