/*
 * Shows the students held in the host activity's submitedList as a grid of avatar, name and wrong
 * count, and opens QuestionsListActivity for a tapped student. onCreateView inflates the grid
 * layout, finds its views and copies the task id from the host. onActivityCreated then reads the
 * list and shows either an empty-state text or the bound grid. The host must be an
 * OffLineHomeworkActivity, because every access to it goes through a cast.
 */
package cn.melnetra.android.teacher.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.model.domain.StuSubmitStat;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class StudentSubmitedFragment extends BaseFragment{

    private GridView gridView;

    private TextView noContentView;
    private String taskId;

    /**
     * The cast throws ClassCastException if this fragment is attached to any other activity.
     */
    public OffLineHomeworkActivity getOffLineHomeworkActivity(){
        return (OffLineHomeworkActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fg_stu_no_submit, null);
        initView(view);
        // The id is copied once when the view is built, and the item-click listener sends this
        // copy.
        this.taskId = getOffLineHomeworkActivity().taskId;
        return view;
    }

    private void initView( View view){
        gridView = (GridView) view.findViewById(R.id.gridview_no_submit);
        noContentView = (TextView) view.findViewById(R.id.tv_no_content);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OffLineHomeworkActivity activity = (OffLineHomeworkActivity) getActivity();
        // The host's list is used directly rather than copied, so the adapter and the click
        // listener read the same entries. A null list would throw on size().
        final List<StuSubmitStat.BaseStudent> noSubmitList = activity.submitedList;

        // With no entries, the text view replaces the grid and no adapter or listener is set.
        if (noSubmitList.size()==0){
            noContentView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }else {
            StudentAdapter studentAdapter = new StudentAdapter(getActivity(),noSubmitList);
            gridView.setAdapter(studentAdapter);
            // The grid position i is also the list index, because the adapter maps each position
            // straight to the entry at that index.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(),QuestionsListActivity.class);
                    intent.putExtra("LIST_TYPE",QuestionsListActivity.TYPE_TEACHER);
                    intent.putExtra("TASK_ID",taskId);
                    intent.putExtra("STU_NAME",noSubmitList.get(i).getRealName());
                    // Concatenating with an empty string turns the id into a String extra.
                    intent.putExtra("STU_ID",""+noSubmitList.get(i).getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_stu_submit;
    }

    /**
     * getItem and getItemId both return the position itself rather than the student.
     */
    private class StudentAdapter extends BaseAdapter {
        private Context context;
        private List<StuSubmitStat.BaseStudent> subList;

        public StudentAdapter(Context context, List<StuSubmitStat.BaseStudent> subList) {
            this.context = context;
            this.subList = subList;
        }

        @Override
        public int getCount() {
            return subList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, and the recycled view passed in is not reused.
            View itemView = View.inflate(context, R.layout.new_item_student, null);
            ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.iv_header);
            TextView textName = (TextView) itemView.findViewById(R.id.tv_stu_name);
            TextView textPending = (TextView) itemView.findViewById(R.id.tv_count);
            textName.setText(subList.get(i).getRealName());
            // The wrong count is turned into text by string concatenation.
            textPending.setText(""+subList.get(i).getWrongCount());
            // Glide loads the avatar asynchronously into the row's image view, scaled with
            // fitCenter. DiskCacheStrategy.ALL keeps both the source image and the resized one on
            // disk.
            Glide.with(context)
                    .load(subList.get(i).getAvatar())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);
            return itemView;
        }
    }

}
