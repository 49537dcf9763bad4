/*
 * Shows a paged list of report tasks and opens a report web page for the tapped one. Once the host
 * activity exists, it sets up the title, creates the presenter and requests page 0; the presenter
 * answers through showReportList or showError. The refresh and load-more listener and these two
 * callbacks share page, hasMore and list. Page 0 replaces the list and the adapter, later pages
 * append to it, and an empty later page ends paging. rv_task_list and tvPrompt are used directly
 * in onActivityCreated, so they must already be bound when it runs.
 */
package cn.melnetra.android.teacher.reconstruct.login.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.presenter.ReportListPresenter;
import cn.melnetra.android.teacher.reconstruct.login.ui.MainActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity;
import cn.melnetra.android.teacher.view.IReportListView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class AcademicReportFragment extends BaseFragment implements IReportListView{
    AcademicReportFragment instance;
    MainActivity mActivity;
    private TaskReportAdapter adapter;
    private List<TaskInfoBean> list;
    private ReportListPresenter presenter;
    private int type = 1;
    private int page = 0;
    private int size = 20;
    private boolean hasMore = true;

    XRecyclerView rv_task_list;
    TextView tvPrompt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast means this fragment may only be hosted by MainActivity; any other host throws
        // ClassCastException here.
        mActivity = (MainActivity) getActivity();
        instance = this;
        initTitle(getView(), "学业报告");
        setTitleBgWhite(getView());
        getView().findViewById(R.id.title_ll_left).setVisibility(View.GONE);
        tvPrompt.setVisibility(View.VISIBLE);
        presenter = new ReportListPresenter(mActivity,instance);
        // Asks for the first page: type 1, page 0, 20 items per page.
        presenter.getReportList(type,page,size);
        rv_task_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        rv_task_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from page 0 and turns load-more back on, because
                // reaching the end earlier switched it off.
                page = 0;
                hasMore = true;
                rv_task_list.setLoadingMoreEnabled(true);
                presenter.getReportList(type,page,size);
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request, and showError rolls it back on failure.
                // For example, if page 2 fails, page returns to 1 and the next load-more asks for
                // page 2 again.
                if (hasMore){
                    page ++;
                    presenter.getReportList(type,page,size);
                }else {
                    // Reached only after an empty page has set hasMore to false; loading more then
                    // stays off until a refresh.
                    rv_task_list.setLoadingMoreEnabled(false);
                }

            }
        });
    }


    @Override
    public void showReportList(List<TaskInfoBean> list) {
        // page 0 means this result answers the first load or a refresh. The received list is
        // adopted as is and wrapped in a new adapter, so the fragment and the adapter hold the
        // same list object.
        if (page == 0){
            this.list = list;
            rv_task_list.refreshComplete();
            adapter = new TaskReportAdapter(mActivity,this.list);
            rv_task_list.setAdapter(adapter);
        }else {
            rv_task_list.loadMoreComplete();
            // An empty page past the first is taken as the end of the data. hasMore becomes false
            // and load-more is switched off.
            if (list.size() == 0){
                hasMore = false;
                rv_task_list.setLoadingMoreEnabled(false);
            }else{
                // Appending to this.list also changes the adapter's list, because both refer to
                // the same object; notifyDataSetChanged then redraws the rows.
                this.list.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String msg) {
        Util.toastString(mActivity,msg);
        // For a failed first page, only the refresh indicator is stopped and page stays 0.
        if (page == 0){
            rv_task_list.refreshComplete();
        }else {
            // Undoes the increment made in onLoadMore so the same page is requested again next
            // time.
            page --;
            rv_task_list.loadMoreComplete();
        }
    }

    @Override
    public int setFragmentLayout() {
        // Layout id for this fragment; it must contain every view id the binder requires.
        return R.layout.activity_tch_task_report;
    }


    /**
     * Shows each task as its name followed by its group name in parentheses, and opens the report
     * for a row when it is tapped.
     */
    class TaskReportAdapter extends RecyclerView.Adapter<TaskReportAdapter.TaskViewHolder>{
        private Context context;
        private List<TaskInfoBean> list;
        public TaskReportAdapter(Activity activity, List<TaskInfoBean> list){
            super();
            this.context = activity;
            this.list = list;
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context)
                    .inflate(R.layout.list_finish_homework_item,parent,false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, final int position) {
            final TaskInfoBean taskInfoBean = list.get(position);
            // For example, a task named A in group B shows as "A(B)".
            holder.homeworkName.setText(taskInfoBean.getName() + "(" + taskInfoBean.getGroup().getName() + ")");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A task of type 3 opens the report in its special mode. The click is recorded
                    // with the task id before the report page starts.
                    boolean isSpecial = taskInfoBean.getType() == 3;
                    Util.collectReportClick(TeacherApplication.getInstance(),taskInfoBean.getId());
                    // position is the value captured when the row was bound, so it looks up the
                    // item that was at that index then.
                    AcademicReportWebViewActivity.show(mActivity,list.get(position).getId(),isSpecial);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class TaskViewHolder extends RecyclerView.ViewHolder {
            TextView homeworkName;

            public TaskViewHolder(View itemView) {
                super(itemView);
                // The holder looks up the name text view once, so rebinding a row does not search
                // the view tree again.
                homeworkName = (TextView)itemView.findViewById(R.id.homeworkName);
            }
        }
    }

}
