/*
 * Builds a fresh row for every position from pop_class_item, with the grade and class name joined
 * as its text.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.teacher.R;

import java.util.List;

/**
 * The class picker's rows: each class by its grade and name, the current one (its position in the
 * list) in the primary colour.
 */
public class ClassAdapter extends BaseAdapter {
    private Context context;
    private List<ClazzBean> list;
    private int current;

    public ClassAdapter(Context context, List<ClazzBean> list, int current) {
        this.context = context;
        this.list = list;
        this.current = current;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so the highlight colour set below can never carry over to
        // another row.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_class_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_pop_class);
        ClazzBean clazz = list.get(position);
        // A null grade name counts as empty: grade "Grade 3" with name "Class 2" reads "Grade
        // 3Class 2", a null grade just "Class 2".
        textView.setText((clazz.getGradeName() == null ? "" : clazz.getGradeName()) + clazz.getName());
        // Only the row whose position equals current is coloured; a current outside the list
        // colours none.
        if (position == current) {
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        return view;
    }
}
