/*
 * Draws each string held by ArrayListAdapter as the student name of an item_task_mark cell,
 * reusing a recycled cell when one is given.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

/**
 * The names of the students already marked, one cell each, in the last-question dialog's grid.
 */
public class TaskMarkStudentsAdapter extends ArrayListAdapter<String> {

    public TaskMarkStudentsAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_mark, null);
        }
        TextView tvStudentName = ViewHolder.get(convertView, R.id.tv_student_name);
        // The name is set on each call, so a reused cell shows its own student.
        tvStudentName.setText(getItem(position));
        return convertView;
    }
}
