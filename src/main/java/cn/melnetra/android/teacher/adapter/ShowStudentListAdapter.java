/*
 * Lists the students tied to a question video, showing each name plus either an orange "not
 * viewed" label or, in grey, the recorded time once the student has watched.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.QuestionVideoStudentListBean;
import cn.melnetra.android.teacher.R;

import java.util.List;

/**
 * 学生视频列表
 */

public class ShowStudentListAdapter extends RecyclerView.Adapter {
    private List<QuestionVideoStudentListBean> studentListBeen;
    private Activity context;

    public ShowStudentListAdapter(Activity context, List<QuestionVideoStudentListBean> studentListBeen) {
        this.context = context;
        this.studentListBeen = studentListBeen;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate is called with a null root, so the row's layout params come from the
        // RecyclerView defaults rather than from the parent.
        View convertView = View.inflate(context, R.layout.item_student_video, null);
        return new AbilityTagViewHolder(convertView);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuestionVideoStudentListBean bean = studentListBeen.get(position);
        AbilityTagViewHolder viewHolder = (AbilityTagViewHolder) holder;
        viewHolder.tvStuName.setText(bean.getStudentRealName());
        // A flag of 0 shows the orange "not viewed" label instead of a time.
        if (bean.getIsWatched() == 0) {
            viewHolder.tvCreateTime.setTextColor(Color.parseColor("#FDA738"));
            viewHolder.tvCreateTime.setText("未查看");
        }
        // A flag of 1 shows the stored creation time in grey. Any other value matches neither
        // branch, so a recycled row keeps the text and colour from its previous student.
        if (bean.getIsWatched() == 1) {
            viewHolder.tvCreateTime.setTextColor(Color.parseColor("#969696"));
            viewHolder.tvCreateTime.setText(bean.getCreateTime());
        }

    }

    public int getItemCount() {
        // The list is read directly, so it must be non-null.
        return studentListBeen.size();
    }

    class AbilityTagViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStuName;
        private TextView tvCreateTime;

        public AbilityTagViewHolder(View itemView) {
            super(itemView);
            tvStuName = (TextView) itemView.findViewById(R.id.tv_stu_name);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
