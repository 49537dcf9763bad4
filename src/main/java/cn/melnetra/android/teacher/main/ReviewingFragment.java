/*
 * Shows the students of the selected class in a grid with each one's pending-review count, read
 * from the host ReviseManagerActivity's shared list. Tapping a student with pending items opens
 * MarkTaskActivity for a result. The returned COUNT is written back into that same shared list
 * entry and the grid is refreshed. onResume rebuilds the adapter from the activity's current list,
 * and the activity calls onResume on every page after new stats arrive, so the grid follows a
 * class switch.
 */
package cn.melnetra.android.teacher.main;

import android.app.Activity;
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

public class ReviewingFragment extends BaseFragment {

    private StudentAdapter adapter;
    private List<StudentStat> list;
    private GridView gridview;
    private static final int REQUEST_CODE = 1;
    /**
     * Index of the student opened in MarkTaskActivity, kept so onActivityResult knows which
     * entry's count to update.
     */
    private int clickPosition;


    /**
     * The cast holds only while this fragment is attached to a ReviseManagerActivity, the host
     * that supplies list and classId.
     */
    public ReviseManagerActivity getReviseManagerActivity() {
        return (ReviseManagerActivity) getActivity();
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_reviewing;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fg_reviewing, null);
        gridview = (GridView) view.findViewById(R.id.gridview);
        ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
        // The activity fills its lists before it creates this fragment, so list is set here. A
        // null list still gives an empty grid, because the adapter counts it as zero rows.
        list = activity.list;
        adapter = new StudentAdapter(getActivity(), list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is held as a string, so a student with nothing pending is recognised
                // by the text "0" and gets only a toast instead of the marking screen.
                if (list.get(position).getPendingReviewCount().equals("0")) {
                    Util.toastString(getActivity(), "该学生还没有待审阅的错题");
                } else {
                    clickPosition = position;
                    Intent intent = new Intent(getActivity(), MarkTaskActivity.class);
                    String stuId = list.get(position).getStudent().getId();
                    String stuName = list.get(position).getStudent().getRealName();
                    intent.putExtra("STUDENT_ID", stuId);
                    intent.putExtra("STUDENT_NAME", stuName);
                    intent.putExtra("CLASS_ID", getReviseManagerActivity().classId);
                    startActivityForResult(intent, REQUEST_CODE);
                }

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until onCreateView has run, and gridview is null with it, so a call
        // before the view exists is skipped.
        if (adapter != null) {
            ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
            List<StudentStat> list = activity.list;
            this.list = list;
            adapter = new StudentAdapter(getActivity(), list);
            gridview.setAdapter(adapter);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the marking screen that ended with RESULT_OK are applied; cancelling
        // leaves the count as it was.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            int count = data.getIntExtra("COUNT", 0);
            ReviseManagerActivity activity = (ReviseManagerActivity) getActivity();
            // Re-reads the activity's list because a class switch may have replaced it since the
            // grid was built. The entry at clickPosition is changed in place, so the activity sees
            // the new count too.
            list = activity.list;
            // A missing COUNT extra becomes 0, stored as text. For example, a returned 4 becomes
            // "4", and a returned 0 makes the next tap on this student show the toast.
            list.get(clickPosition).setPendingReviewCount(count + "");
            adapter.notifyDataSetChanged();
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
            // A null list yields zero rows, so getView is never asked for an item.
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
            textName.setText(subList.get(position).getStudent().getRealName());
            textPending.setText(subList.get(position).getPendingReviewCount());
            // Every pending count is drawn in red, whatever its value.
            textPending.setTextColor(getResources().getColor(R.color.c_red));
            Glide.with(context)
                    .load(subList.get(position).getStudent().getAvatar())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);
            return view;
        }
    }
}
