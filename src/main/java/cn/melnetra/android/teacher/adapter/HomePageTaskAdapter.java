/*
 * Builds the home page's per-class task statistics list, one card per class entry in
 * HomePageTaskListv2. An optional header view shows the term and an optional footer view links to
 * last semester's data. Header and footer are supplied by the caller through addHeaderView and
 * addFooterView and take position 0 and the last position, so class positions shift by one when a
 * header exists. Each class card hosts a nested RecyclerView with a TaskClassListAdapter for its
 * tasks, and its labels are chosen by taskType, where 3 switches to test wording. Card and footer
 * taps open TchClassTaskinfoActivity or LastSemesterDataActivity.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.HomePageTaskListv2;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.task.ui.LastSemesterDataActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchClassTaskinfoActivity;
import cn.melnetra.android.teacher.ui.RecycleViewDivider;

/**
 * 首页班级任务统计
 */
public class HomePageTaskAdapter extends RecyclerView.Adapter {
    private Activity context;
    /**
     * Keeps the first RecyclerView this adapter attaches to; later attachments do not replace it.
     */
    private RecyclerView mRecyclerView;
    private HomePageTaskListv2 homepageBean;
    /**
     * Holds the adapter of the most recently bound card; each card with tasks gets its own new
     * instance.
     */
    private TaskClassListAdapter taskAdapter;
    /**
     * 3 means tests; any other value uses homework wording.
     */
    private int taskType;
    private CommentInterface.TaskStatuClikcListener listener;
    private String uid;
    /**
     * Caller-supplied footer; when non-null, the last position is the footer.
     */
    private View VIEW_FOOTER;

    /**
     * Caller-supplied header; when non-null, position 0 is the header.
     */
    private View VIEW_HEADER;
    private final int TYPE_NORMAL = 1000;//普通布局
    private final int TYPE_HEADER = 1001;//头部布局
    private final int TYPE_FOOTER = 1002;//脚步布局

    /**
     * @param context      上下文
     * @param type         任务类型，3 为测试
     * @param homepageBean 首页班级接口数据
     * @param listener     事件回调
     * @param uid          用户id
     */
    public HomePageTaskAdapter(Activity context, Integer type, HomePageTaskListv2 homepageBean, CommentInterface.TaskStatuClikcListener listener, String uid) {
        this.context = context;
        this.homepageBean = homepageBean;
        taskType = type;
        this.listener = listener;
        this.uid = uid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored views rather than inflating new ones.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_page_heard, parent, false);
            return new TaskViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(VIEW_HEADER);
        } else {
            return new FooterViewHolder(VIEW_FOOTER);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // A position is the footer when a footer exists and it is the last position, the header
        // when a header exists and it is 0, and a class card otherwise.
        if (isFooterView(i)) {
            return TYPE_FOOTER;
        }
        if (isHeaderView(i)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        switch (getItemViewType(i)) {
            case TYPE_NORMAL:
                // normal view 大部分的UI处理
                if (haveHeaderView()) {
                    // Converts the adapter position to a class index; with a header, position 1
                    // maps to entry 0.
                    --i;
                }
                final int index = i;
                final TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
                final HomePageTaskListv2.TeacherMainpageInfoListBean teacherMainpageInfoListBean = homepageBean.getTeacherMainpageInfoList().get(index);
                taskViewHolder.tv_class_name.setText(teacherMainpageInfoListBean.getGradeName() + teacherMainpageInfoListBean.getClassName());
                taskViewHolder.tv_operation_number.setText(teacherMainpageInfoListBean.getTaskCount() + "");
                taskViewHolder.tv_percent_submitted.setText(teacherMainpageInfoListBean.getAvgSubmissionRate());
                taskViewHolder.tv_mean_accuracy.setText(teacherMainpageInfoListBean.getAvgAccuracyRate());
                //测试次数  采集率  平均得分
                if (taskType == 3) {
                    taskViewHolder.task_number.setText("测试次数");
                    taskViewHolder.task_submitted.setText("采集率");
                    taskViewHolder.task_accuracy.setText("平均得分");
                    taskViewHolder.tvAllTask.setText("查看全部测试   >");
                } else {
                    taskViewHolder.task_number.setText("作业次数");
                    taskViewHolder.task_submitted.setText("提交率");
                    taskViewHolder.task_accuracy.setText("平均正确率");
                    taskViewHolder.tvAllTask.setText("查看全部练习   >");
                }
                // v1 is hidden on the first card and shown on every later one.
                if (index == 0) {
                    taskViewHolder.v1.setVisibility(View.GONE);
                } else {
                    taskViewHolder.v1.setVisibility(View.VISIBLE);
                }
                taskViewHolder.tvAllTask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the class detail needs a class id, which is parsed as an
                        // integer; a card with an empty id does nothing on tap.
                        if (!TextUtils.isEmpty(teacherMainpageInfoListBean.getClassId())) {
                            TchClassTaskinfoActivity.show(context, uid, Integer.valueOf(teacherMainpageInfoListBean.getClassId()), taskType, teacherMainpageInfoListBean.getClassName());
                        }
                    }
                });
                //设置RecycleView
                taskViewHolder.xRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
                // 复用的 holder 已有分割线时不再重复添加
                if (taskViewHolder.xRecyclerView.getItemDecorationCount() == 0) {
                    taskViewHolder.xRecyclerView.addItemDecoration(new RecycleViewDivider(
                            context, LinearLayoutManager.VERTICAL, 2,
                            taskViewHolder.xRecyclerView.getResources().getColor(R.color.divide_gray_color)));
                }
                // Cards with no tasks get a null adapter, so a recycled holder does not keep
                // showing another class's tasks.
                if (teacherMainpageInfoListBean.getTaskList() != null && teacherMainpageInfoListBean.getTaskList().size() > 0) {
                    // Each card gets a fresh TaskClassListAdapter built from its index, the task
                    // type, its entry and the listener.
                    taskAdapter = new TaskClassListAdapter(context, index, taskType, teacherMainpageInfoListBean, listener);
                    taskViewHolder.xRecyclerView.setAdapter(taskAdapter);
                } else {
                    taskViewHolder.xRecyclerView.setAdapter(null);
                }
                break;
            case TYPE_HEADER:
                //header view
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                HomePageTaskListv2 homepage = homepageBean;
                // The header shows the term text and hides itself when the term is empty.
                if (!TextUtils.isEmpty(homepage.getTerm())) {
                    headerViewHolder.tvHeader.setText(homepage.getTerm());
                    headerViewHolder.itemView.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.itemView.setVisibility(View.GONE);
                }
                break;
            case TYPE_FOOTER:
                //footer view
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // The footer row is hidden when getHasLastTerm returns 0 and shown for any other
                // value.
                if (homepageBean.getHasLastTerm() == 0) {
                    footerViewHolder.itemView.setVisibility(View.GONE);
                } else {
                    footerViewHolder.itemView.setVisibility(View.VISIBLE);
                }
                footerViewHolder.tvHistoryData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LastSemesterDataActivity.show(context, taskType);
                    }
                });
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            // Stores only the first non-null RecyclerView; any exception is only logged.
            if (null == mRecyclerView && null != recyclerView) {
                mRecyclerView = recyclerView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Total is the class count plus one each for header and footer; e.g. 3 classes with both
        // give 5 rows: header at 0, classes at 1 to 3, footer at 4.
        int offset = 0;
        int count = homepageBean.getTeacherMainpageInfoList().size();
        if (null != VIEW_FOOTER) {
            ++offset;
        }
        if (null != VIEW_HEADER) {
            ++offset;
        }
        return count + offset;
    }

    /**
     * 添付Footer
     */
    public void addFooterView(View view) {
        // Only one footer is allowed; a second call throws IllegalStateException.
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            // Width matches the parent and height wraps content, replacing any params the given
            // view had.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = view;
            // The field is set before notifying, so getItemCount already counts the footer and the
            // inserted index is the last position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 添付Header
     */
    public void addHeaderView(View view) {
        // Only one header is allowed; a second call throws IllegalStateException.
        if (haveHeaderView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = view;
            // The header goes in at position 0, shifting every class row down by one.
            notifyItemInserted(0);
        }
    }

    /**
     * Footer是否存在
     */
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    /**
     * Header是否存在
     */
    public boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    /**
     * 某个位置是否是Footer
     */
    private boolean isFooterView(int position) {
        // Depends on getItemCount, so it follows header, footer and class list size together.
        return haveFooterView() && position == (getItemCount() - 1);
    }

    /**
     * 某个位置是否是Header
     */
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * item的视图界面
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        RecyclerView xRecyclerView;
        TextView tv_class_name;
        TextView tv_operation_number;
        TextView tv_percent_submitted;
        TextView tv_mean_accuracy;
        TextView tvAllTask;
        TextView task_number;
        TextView task_submitted;
        TextView task_accuracy;
        View v1;
        View v2;

        public TaskViewHolder(View itemView) {
            super(itemView);
            xRecyclerView = itemView.findViewById(R.id.rv_task_list);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_operation_number = itemView.findViewById(R.id.tv_operation_number);
            tv_percent_submitted = itemView.findViewById(R.id.tv_percent_submitted);
            tv_mean_accuracy = itemView.findViewById(R.id.tv_mean_accuracy);
            tvAllTask = itemView.findViewById(R.id.tv_all_task);
            task_number = itemView.findViewById(R.id.task_number);
            task_submitted = itemView.findViewById(R.id.task_submitted);
            task_accuracy = itemView.findViewById(R.id.task_accuracy);
            v1 = itemView.findViewById(R.id.v1);
            v2 = itemView.findViewById(R.id.v2);
        }
    }

    /**
     * header的视图界面
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * footer的视图界面
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHistoryData;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvHistoryData = itemView.findViewById(R.id.tv_history_data);
        }
    }
}
