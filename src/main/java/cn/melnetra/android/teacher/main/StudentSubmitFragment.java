/*
 * Lists the students who have not submitted, read from the host's public noSubmitList. When the
 * list is null or empty it shows the no-content text and hides the grid; otherwise a
 * StudentAdapter draws each student with name and avatar.
 */
package cn.melnetra.android.teacher.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import cn.melnetra.android.common.model.domain.StuSubmitStat;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

/**
 * 未交: the students of the task who have not submitted, taken from the host's noSubmitList
 * (OffLineHomeworkActivity or OffLineTaskActivity).
 */
public class StudentSubmitFragment extends BaseFragment {

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_stu_no_submit;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be OffLineTaskActivity or OffLineHomeworkActivity; any other host fails
        // the second cast. The list is read once here, as the host holds it when the activity is
        // created.
        List<StuSubmitStat.BaseStudent> noSubmitList = getActivity() instanceof OffLineTaskActivity
                ? ((OffLineTaskActivity) getActivity()).noSubmitList
                : ((OffLineHomeworkActivity) getActivity()).noSubmitList;
        GridView gridView = (GridView) getView().findViewById(R.id.gridview_no_submit);
        TextView noContentView = (TextView) getView().findViewById(R.id.tv_no_content);
        if (noSubmitList == null || noSubmitList.isEmpty()) {
            noContentView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setAdapter(new StudentAdapter(getActivity(), noSubmitList));
        }
    }

    /**
     * Holds the host's list itself rather than a copy; positions double as item ids.
     */
    private static class StudentAdapter extends BaseAdapter {
        private final Context context;
        private final List<StuSubmitStat.BaseStudent> students;

        StudentAdapter(Context context, List<StuSubmitStat.BaseStudent> students) {
            this.context = context;
            this.students = students;
        }

        @Override
        public int getCount() {
            return students.size();
        }

        @Override
        public Object getItem(int i) {
            return students.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The row layout also has a count field, hidden here because this page shows only who
            // is missing.
            View itemView = View.inflate(context, R.layout.new_item_student, null);
            ((TextView) itemView.findViewById(R.id.tv_stu_name)).setText(students.get(i).getRealName());
            itemView.findViewById(R.id.tv_count).setVisibility(View.GONE);
            // Glide loads the avatar into the row's header image, scaled with fitCenter and kept
            // in the disk cache.
            Glide.with(context).load(students.get(i).getAvatar()).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) itemView.findViewById(R.id.iv_header));
            return itemView;
        }
    }
}
