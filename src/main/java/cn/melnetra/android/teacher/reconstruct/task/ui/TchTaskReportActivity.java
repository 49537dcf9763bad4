/*
 * Lists homework reports page by page in an XRecyclerView and opens a report when a row is tapped.
 * onCreate asks ReportListPresenter for page 0, and pull-to-refresh and load-more request further
 * pages with a fixed type and size. The presenter answers through showReportList or showError.
 * These callbacks read the page field to decide whether a response replaces the list or extends
 * it.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.DividerItemDecoration;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.ReportListPresenter;
import cn.melnetra.android.teacher.view.IReportListView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 作业报告列表页面
 *
 */

public class TchTaskReportActivity extends BaseActivity implements IReportListView {
    XRecyclerView rv_task_list;
    private TaskReportAdapter adapter;


    /**
     * Passed unchanged with every request.
     */
    private int type = 1;
    private ReportListPresenter presenter;
    private List<TaskInfoBean> list;
    /**
     * Zero-based page of the latest request. Load-more increments it before asking, and showError
     * steps it back on failure: if page 2 fails, page drops to 1 and the next load-more asks for 2
     * again.
     */
    private int page = 0;
    private int size = 20;
    /**
     * Turns false once a later page comes back empty; refresh sets it back to true.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_task_report;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        presenter = new ReportListPresenter(this, this);
        presenter.getReportList(type, page, size);
        rv_task_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        rv_task_list.addItemDecoration(new DividerItemDecoration(this, 1));
        rv_task_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                hasMore = true;
                // Re-enables load-more, which an empty page may have switched off.
                rv_task_list.setLoadingMoreEnabled(true);
                presenter.getReportList(type, page, size);
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    page++;
                    presenter.getReportList(type, page, size);
                } else {
                    // No further pages are known, so load-more is switched off instead of sending
                    // a request.
                    rv_task_list.setLoadingMoreEnabled(false);
                }

            }
        });
    }

    @Override
    public void showReportList(List<TaskInfoBean> list) {
        // Page 0 replaces the list and builds a new adapter around it. The adapter keeps a
        // reference to this.list, so pages appended below show up after notifyDataSetChanged. An
        // empty later page ends paging instead.
        if (page == 0) {
            this.list = list;
            rv_task_list.refreshComplete();
            adapter = new TaskReportAdapter(this, this.list);
            rv_task_list.setAdapter(adapter);
        } else {
            rv_task_list.loadMoreComplete();
            if (list.size() == 0) {
                hasMore = false;
                rv_task_list.setLoadingMoreEnabled(false);
            } else {
                this.list.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showError(String error) {
        // Ends whichever loading indicator is running. A failed later page is stepped back so the
        // same page is requested again.
        if (page == 0) {
            rv_task_list.refreshComplete();
        } else {
            rv_task_list.loadMoreComplete();
            page--;
        }
        Util.toastString(this, error);
    }

    /**
     * Fills list_finish_homework_item with each task's name followed by its group name in
     * parentheses; a task "Unit 3" in group "Class 2" shows as "Unit 3(Class 2)".
     */
    class TaskReportAdapter extends RecyclerView.Adapter<TaskReportAdapter.TaskViewHolder> {

        private Context context;
        private List<TaskInfoBean> list;

        public TaskReportAdapter(Activity context, List<TaskInfoBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout
                    .list_finish_homework_item, parent, false);
            TaskViewHolder holder = new TaskViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, final int position) {
            TaskInfoBean taskInfoBean = list.get(position);
            holder.homeworkName.setText(taskInfoBean.getName() + "(" + taskInfoBean.getGroup()
                    .getName() + ")");
            // The listener uses the position captured at bind time to find the task, then opens
            // AcademicReportWebViewActivity for that task's id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AcademicReportWebViewActivity.show(TchTaskReportActivity.this, list.get
                            (position).getId());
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
                homeworkName = (TextView) itemView.findViewById(R.id.homeworkName);
            }
        }
    }


}
