/*
 * Shows a list of WrongPointBean entries as rows holding a name and a count, and reports a tap on
 * a row back to the caller. The list and listener are held by reference, so later changes to the
 * list appear on the next refresh, and the listener must be non-null before any row is tapped.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melnetra.android.common.bean.WrongPointBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnPointItemClickListener;

import java.util.List;

public class PointPercenAdapter extends BaseAdapter {
    private Context context;
    private List<WrongPointBean> list;
    private OnPointItemClickListener listener;

    public PointPercenAdapter(Context context, List<WrongPointBean> list, OnPointItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh row is inflated on every call and convertView is never reused, so no state
        // carries over from one row to another.
        view = LayoutInflater.from(context).inflate(R.layout.section_item, null);
        TextView serial=(TextView) view.findViewById(R.id.tv_name);
        TextView count =(TextView) view.findViewById(R.id.tv_count);
        serial.setText(list.get(position).getName());
        // The count gets the suffix 道, so a count of 3 shows as "3道".
        count.setText(list.get(position).getCount()+"道");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pointItemClicked(position,list.get(position));
            }
        });
        return view;
    }
}
