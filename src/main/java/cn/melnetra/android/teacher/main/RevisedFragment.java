/*
 * Lists, in a grid, the students of the selected class who have revised mistakes, read from the
 * host ReviseManagerActivity's reviseList. Each cell shows the revised count over the total count.
 * A tap opens QuestionsListActivity in its revised mode for that student without waiting for a
 * result. onResume rebuilds the adapter from the activity's current list, so the grid follows new
 * stats when the activity re-runs onResume on its pages.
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
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.teacher.StudentStat;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class RevisedFragment extends BaseFragment {
    private StudentAdapter adapter;
    private List<StudentStat> reviseList;
    private GridView gridview;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_revised;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fg_revised, null);
        gridview = (GridView) view.findViewById(R.id.gridview);
        ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
        // This holds the activity's list itself, not a copy. When the activity replaces the list,
        // this field keeps the old one until onResume runs again.
        reviseList = activity.reviseList;
        adapter = new StudentAdapter(getActivity(), reviseList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), QuestionsListActivity.class);
                // TYPE_REVISED selects which of the student's questions the list shows; STU_ID and
                // STU_NAME identify the student.
                intent.putExtra(QuestionsListActivity.TYPE, QuestionsListActivity.TYPE_REVISED);
                intent.putExtra("STU_ID", reviseList.get(position).getStudent().getId());
                intent.putExtra("STU_NAME", reviseList.get(position).getStudent().getRealName());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before onCreateView, when neither adapter nor gridview exists yet.
        if (adapter != null) {
            ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
            reviseList = activity.reviseList;
            // A new adapter is set rather than notifying the old one, because the old adapter
            // still points at the replaced list.
            adapter = new StudentAdapter(getActivity(), reviseList);
            gridview.setAdapter(adapter);
        }

    }

    private class StudentAdapter extends BaseAdapter {

        private Context context;
        private List<StudentStat> subList;

        public StudentAdapter(Context context, List<StudentStat> subList) {
            this.context = context;
            this.subList = subList;
        }

        @Override
        public int getCount() {
            // A null reviseList shows an empty grid instead of failing.
            return subList == null ? 0 : subList.size();
        }

        @Override
        public Object getItem(int position) {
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
            TextView texCount = (TextView) view.findViewById(R.id.tv_count_total);

            textName.setText(subList.get(position).getStudent().getRealName());
            textPending.setText(subList.get(position).getRevisedCount());
            // The total sits in its own view after the revised count, so a student with 3 of 5
            // revised shows 3 and /5.
            texCount.setText("/" + subList.get(position).getAllCount());
            Glide.with(context)
                    .load(subList.get(position).getStudent().getAvatar())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);
            return view;
        }
    }

}
