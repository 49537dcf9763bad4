/*
 * Shows the students who have not finished their revisions as a grid, and opens
 * QuestionsListActivity in unrevised mode for the student that is tapped. The student list is
 * taken from the hosting ReviseManagerActivity, so the fragment must be attached to that activity
 * or the casts fail. onCreateView builds the grid, its adapter and the click handler. onResume
 * reads the activity's list again and sets a new adapter, so the grid shows whatever list the
 * activity holds by then.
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
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class NoReviseFragment extends BaseFragment {

    private List<StudentStat> unReviseList; //订正未完成List

    private GridView gridview;

    private StudentAdapter adapter;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_no_revise;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment inflates its own view with no parent instead of using the container;
        // setFragmentLayout returns the same layout id.
        View view = View.inflate(getActivity(), R.layout.fg_no_revise, null);
        gridview = (GridView) view.findViewById(R.id.gridview);
        ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
        // This is the activity's own list reference, not a copy. It is null until the activity has
        // loaded, and the grid is then empty.
        unReviseList = activity.unReviseList;
        adapter = new StudentAdapter(getActivity(), unReviseList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转订正模块
                Intent intent = new Intent(getActivity(), QuestionsListActivity.class);
                intent.putExtra(QuestionsListActivity.TYPE, QuestionsListActivity.TYPE_UNREVISE);
                // The tapped position indexes the same unReviseList field the current adapter was
                // built from, so row and student stay matched after onResume replaces both.
                intent.putExtra("STU_ID", unReviseList.get(position).getStudent().getId());
                intent.putExtra("STU_NAME", unReviseList.get(position).getStudent().getRealName());
                Util.loge("devlog", "name = " + unReviseList.get(position).getStudent().getRealName());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null adapter means onCreateView has not run yet, so gridview is also null and there is
        // nothing to refresh.
        if (adapter != null) {
            ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
            unReviseList = activity.unReviseList;
            // A new adapter is built instead of notifying the old one, because the activity may
            // now hold a different list object than the one the old adapter kept.
            adapter = new StudentAdapter(getActivity(), unReviseList);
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
            // A null list gives zero rows, so getView never touches a null list.
            return subList == null ? 0 : subList.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the position itself, not the StudentStat, so callers read the student
            // from the list directly.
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
            textPending.setText(subList.get(position).getUnRevisedCount());
            // The total gets a leading slash so the two views read as a fraction, e.g. "3" and
            // "/10".
            texCount.setText("/" + subList.get(position).getAllCount());
            // Glide loads the avatar asynchronously into the row's image view, caching it on disk
            // with DiskCacheStrategy.ALL.
            Glide.with(context).load(subList.get(position).getStudent().getAvatar()).fitCenter().diskCacheStrategy
                    (DiskCacheStrategy.ALL).into(ivAvatar);
            return view;
        }
    }
}
