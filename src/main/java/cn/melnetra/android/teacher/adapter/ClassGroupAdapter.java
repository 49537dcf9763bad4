/*
 * List adapter that shows each student's real name and in-class number. It reuses the
 * item_add_student layout and hides that layout's check box, so rows here cannot be selected.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

public class ClassGroupAdapter extends ArrayListAdapter<StudentBean> {

    public ClassGroupAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when ListView offers one and inflates only when none is available.
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.item_add_student, null);
        }
        StudentBean studentBean = getItem(position);
        CheckBox checkBox = ViewHolder.get(view, R.id.cb_class_check);
        TextView tvStudentName = ViewHolder.get(view, R.id.tv_student_name);
        TextView tvStuendnumber = ViewHolder.get(view, R.id.tv_student_number);
        // Hidden on every bind, so a reused row never shows the box.
        checkBox.setVisibility(View.GONE);
        tvStudentName.setText(studentBean.getRealName());
        tvStuendnumber.setText(studentBean.getNumberInClass()+"");
        return view;
    }
}
