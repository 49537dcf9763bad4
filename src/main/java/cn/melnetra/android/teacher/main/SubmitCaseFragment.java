/*
 * Shows how students have handled one task in three collapsible sections: students who submitted,
 * students who did not, and questions ranked by wrong answers. Building the view registers the
 * fragment with EventBus, queues a GetSubmitCaseJob and wires the section toggles. Background jobs
 * answer with events, and the onEventMainThread overloads handle them by filling header counts and
 * attaching adapters. Each student list is fetched while its field is still null and kept once it
 * arrives, but the question ranking is fetched again on every opening. The host must be a
 * QuestiontListActivity, which also receives the summary through notifyDate.
 */
package cn.melnetra.android.teacher.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.model.entity.teacher.SubmitCase;
import cn.melnetra.android.common.model.entity.teacher.WrongCountItem;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.main.async.GetQuestionSortEvent;
import cn.melnetra.android.teacher.main.async.GetQuestiontSortJob;
import cn.melnetra.android.teacher.main.async.GetStudentListEvent;
import cn.melnetra.android.teacher.main.async.GetStudentListJob;
import cn.melnetra.android.teacher.main.async.GetSubmitCaseEvent;
import cn.melnetra.android.teacher.main.async.GetSubmitCaseJob;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SubmitCaseFragment extends BaseFragment {


    /**
     * Read from the "TASKID" argument that newInstance stores, and passed to every job this
     * fragment queues.
     */
    private String taskId;
    LinearLayout linearLayoutHasSubmit;
    LinearLayout linearLayoutNoSubmit;
    LinearLayout viewWrongSort;
    LinearLayout viewHasSubmit;
    LinearLayout viewNoSubmit;

    ListView listViewSort;
    TextView tvHasSubmit;
    TextView tvNosubmit;
    TextView tvWrongSort;

    GridView gridViewHasSubmit;
    GridView gridViewNoSubmit;


    /**
     * Both lists stay null until the matching GetStudentListEvent arrives. The click handlers use
     * that null state to decide whether a fetch is still needed.
     */
    private List<StudentBean> submitList;
    private List<StudentBean> noSubmitList;

    private String status;
    /**
     * These status tags go into GetStudentListJob and are compared with the status of the
     * returning event to pick which grid gets filled.
     */
    public static final String SUBMITED="SUBMITED";
    public static final String DEFAULT="DEFAULT";

    /**
     * onCreateView reads the task id from these arguments. An instance built without this factory
     * has no arguments, so getArguments() returns null there.
     */
    public static SubmitCaseFragment newInstance(String taskId){
        Bundle bundle = new Bundle();
        bundle.putString("TASKID",taskId);
        SubmitCaseFragment submitCaseFragment = new SubmitCaseFragment();
        submitCaseFragment.setArguments(bundle);
        return submitCaseFragment;
    }

    public QuestiontListActivity getQuestionListActivity(){
        return (QuestiontListActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // The check keeps onCreateView, which can run again while the same instance lives, from
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = View.inflate(getActivity(),R.layout.fg_subimit_case,null);
        linearLayoutHasSubmit = (LinearLayout) view.findViewById(R.id.ll_has_submit);
        linearLayoutNoSubmit = (LinearLayout) view.findViewById(R.id.ll_no_submit);
        viewWrongSort = (LinearLayout) view.findViewById(R.id.view_wrong_sort);
        viewHasSubmit = (LinearLayout) view.findViewById(R.id.view_has_submit);
        viewNoSubmit = (LinearLayout) view.findViewById(R.id.view_no_submit);

        gridViewHasSubmit = (GridView) view.findViewById(R.id.gv_has_submit);
        gridViewNoSubmit = (GridView) view.findViewById(R.id.gv_no_submit);
        tvHasSubmit = (TextView) view.findViewById(R.id.tv_has_submit);
        tvNosubmit = (TextView) view.findViewById(R.id.tv_no_submit);
        listViewSort = (ListView) view.findViewById(R.id.lv_wrong_sort);
        tvWrongSort = (TextView) view.findViewById(R.id.tv_wrong_sort);


        taskId = getArguments().getString("TASKID");
        // The job runs in the background, and its result comes back as a GetSubmitCaseEvent
        // handled below.
        TeacherApplication.getJobManager().addJobInBackground(new GetSubmitCaseJob(taskId));
        initListener();
        return view;
    }

    /**
     * By the EventBus naming convention this runs on the main thread. It forwards the summary to
     * the host and then writes the counts into both headers: for example, 12 submitted and 18
     * unsubmitted out of 30 give "(已提交12/30)" and "(未提交18/30)".
     */
    public void onEventMainThread(GetSubmitCaseEvent event){
        SubmitCase result = event.getResult();
        getQuestionListActivity().notifyDate(result);
        tvHasSubmit.setText("(已提交"+result.getSubmitCount()+"/"+result.getStudentCount()+")");
        tvNosubmit.setText("(未提交"+result.getUnSubmitCount()+"/"+result.getStudentCount()+")");
    }

    /**
     * The event's status chooses the grid, and an event with any other status is ignored. Each
     * event stores its list in the matching field, so later openings of that section skip the
     * fetch.
     */
    public void onEventMainThread(GetStudentListEvent event){
        String status = event.getStatus();
        if (SUBMITED.equals(status)){
            submitList = event.getStudentList();
            gridViewHasSubmit.setAdapter(new StudentAdapter(getActivity(),submitList));
        }else if (DEFAULT.equals(status)){
            noSubmitList = event.getStudentList();
            gridViewNoSubmit.setAdapter(new StudentAdapter(getActivity(),noSubmitList));
        }
    }

    /**
     * A new adapter replaces the previous ranking every time a result arrives, since the ranking
     * is fetched on each opening of its section.
     */
    public void onEventMainThread(GetQuestionSortEvent event){
        List<WrongCountItem> questionList = event.getList();
        listViewSort.setAdapter(new QuestionAdapter(getActivity(),questionList));
    }

    private void initListener(){
        // Opening the submitted section closes the wrong-answer ranking, and the ranking's handler
        // does the reverse, so at most one of the two is shown. The unsubmitted section toggles on
        // its own.
        tvHasSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHasSubmit.getVisibility()==View.GONE){
                    if (viewWrongSort.getVisibility()== View.VISIBLE){
                        viewWrongSort.setVisibility(View.GONE);
                    }
                    viewHasSubmit.setVisibility(View.VISIBLE);
                   // The list is fetched only while it is still null. If the section is reopened
                   // before the first result arrives, another job is queued.
                   if (submitList==null){
                       TeacherApplication.getJobManager().addJobInBackground(new GetStudentListJob(taskId,SUBMITED));
                   }
                }else {
                    viewHasSubmit.setVisibility(View.GONE);
                }
            }
        });

        tvWrongSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewWrongSort.getVisibility()==View.GONE){
                    if (viewHasSubmit.getVisibility()== View.VISIBLE){
                        viewHasSubmit.setVisibility(View.GONE);
                    }
                    viewWrongSort.setVisibility(View.VISIBLE);
                    // No cache check is made, so every opening queues a new ranking job.
                    TeacherApplication.getJobManager().addJobInBackground(new GetQuestiontSortJob(taskId));
                }else {
                    viewWrongSort.setVisibility(View.GONE);
                }
            }
        });

        // The click target is the whole row layout, unlike the two sections above, which react to
        // their text views.
        linearLayoutNoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewNoSubmit.getVisibility()==View.GONE){
                    viewNoSubmit.setVisibility(View.VISIBLE);
                    if (noSubmitList==null){
                        TeacherApplication.getJobManager().addJobInBackground(new GetStudentListJob(taskId,DEFAULT));
                    }
                }else {
                    viewNoSubmit.setVisibility(View.GONE);
                }
            }
        });

        gridViewHasSubmit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        gridViewNoSubmit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_subimit_case;
    }

    /**
     * Rows show a student's name and avatar, and getItem returns the StudentBean at that position.
     */
    private class StudentAdapter extends BaseAdapter{
        private Context context;
        private List<StudentBean> list;

        public StudentAdapter(Context context, List<StudentBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view is ignored.
            View item_view = View.inflate(context,R.layout.item_student,null);
            TextView tvName = (TextView) item_view.findViewById(R.id.tv_student_name);
            ImageView ivAvatar = (ImageView) item_view.findViewById(R.id.iv_student_avatar);
            tvName.setText(list.get(i).getRealName());
            Glide.with(context)
                    .load(list.get(i).getAvatar())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);
            return item_view;
        }
    }

    /**
     * Displays the ranking in the order the event delivered it. The rank shown is the position
     * plus one, so the first entry reads "1".
     */
    private class QuestionAdapter extends BaseAdapter{
        private Context context;
        private List<WrongCountItem> list;

        public QuestionAdapter(Context context, List<WrongCountItem> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View item_view = View.inflate(context,R.layout.question_item,null);
            TextView number = (TextView) item_view.findViewById(R.id.tv_rank);
            TextView wrongCount = (TextView) item_view.findViewById(R.id.tv_wrong_count);
            TextView dingCount = (TextView) item_view.findViewById(R.id.tv_ding_count);
            TextView textPage = (TextView) item_view.findViewById(R.id.tv_question_page);
            TextView textNumber = (TextView) item_view.findViewById(R.id.tv_question_number);
            TextView tvDetail = (TextView) item_view.findViewById(R.id.tv_question_detail);
            RichText content = (RichText) item_view.findViewById(R.id.rich_text);
            number.setText(""+(i+1));
            // Only the body of the first sub-item is rendered, so each question is expected to
            // have at least one sub-item.
            content.setRichText(list.get(i).getQuestion().getSubItems().get(0).getBody());
            wrongCount.setText(list.get(i).getWrongPeople());
            dingCount.setText(list.get(i).getVoteCount());
            // Page and number come from the question's path and are shown as given.
            String quesitonPage = list.get(i).getQuestionPath().getPage();
            String questionNumber = list.get(i).getQuestionPath().getNumber();
            textPage.setText(quesitonPage);
            textNumber.setText(questionNumber);
            // Declaring i final lets this listener capture the row's position. On a tap it reads
            // the same first sub-item body again and passes it to CommonActivity.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                     Intent intent = new Intent(getActivity(), CommonActivity.class);
                    intent.putExtra("QUESTION_CONTENT",list.get(i).getQuestion().getSubItems().get(0).getBody());
                    intent.putExtra("Value", 3);
                    startActivity(intent);
                }
            });
            return item_view;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
