/*
 * Lists task reports and opens the selected one in a web view. onCreate asks the presenter for the
 * list with fixed type, page and size, and the presenter answers through showReportList or
 * showError. Each row shows the task name followed by its group's name in parentheses, and a tap
 * builds the report URL from that task's id.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.TaskInfoBean;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.web.ProgressWebViewActivity;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.presenter.ReportListPresenter;
import cn.melnetra.android.teacher.view.IReportListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TchTaskReportActivity extends BaseActivity implements IReportListView{

    @Bind(R.id.listview)
    ListView mListView;
    private QuickAdapter<TaskInfoBean> mAdapter;
    private ReportListPresenter presenter;
    /**
     * Fixed request parameters: page 0 with size 1000 asks for up to 1000 reports in a single
     * page.
     */
    private int type = 1;
    private int page = 0;
    private int size = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");

        presenter = new ReportListPresenter(this,this);
        presenter.getReportList(type,page,size);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_task_report;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void showReportList(final List<TaskInfoBean> list) {
        // The adapter is created only once, and later calls append with addAll rather than
        // replace, so repeated results pile up in the list.
        if(mAdapter == null) {
            mAdapter = new QuickAdapter<TaskInfoBean>(this,R.layout.list_finish_homework_item) {
                @Override
                protected void convert(BaseAdapterHelper helper, TaskInfoBean taskInfoBean) {
                    // Each task needs a non-null group here, or building its row throws.
                    helper.setText(R.id.homeworkName,taskInfoBean.getName() + "(" + taskInfoBean.getGroup().getName() +")");
                }
            };
        }
        mAdapter.addAll(list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(TchTaskReportActivity.this, ProgressWebViewActivity.class);
                intent.putExtra("title","学业报告");
                // i is looked up in the list passed to this call, and the report URL is built from
                // that task's id.
                intent.putExtra("url", NewApi.getTeacherReportUrl(TchTaskReportActivity.this, list.get(i).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showError(String msg) {
        Util.toastString(this,msg);
    }
}
