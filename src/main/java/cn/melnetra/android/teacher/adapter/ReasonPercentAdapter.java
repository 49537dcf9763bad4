/*
 * Lists WrongReasonBean entries as rows showing a color dot, the name followed by its ratio, and a
 * question count. A tap on a row is reported with its position, id and name. Each call inflates a
 * new row and convertView is not reused.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.view.JLCircleTextView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnReasonItemClickListener;

import java.util.List;

public class ReasonPercentAdapter extends BaseAdapter {
    private Context context;
    private List<WrongReasonBean> list;
    private OnReasonItemClickListener listener;
    /**
     * Color resource ids matched to rows by position. It needs at least as many entries as the
     * list, or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] colors;
    public ReasonPercentAdapter(Context context, int[] colors, List<WrongReasonBean> list, OnReasonItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.colors=colors;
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
        view = LayoutInflater.from(context).inflate(R.layout.reason_percent_item, null);
        JLCircleTextView icon=(JLCircleTextView) view.findViewById(R.id.iv_color);
        // The entry is resolved through Resources, so each value must be a color resource id, not
        // an ARGB value.
        icon.setBackgroundColor(context.getResources().getColor(colors[position]));
        TextView serial=(TextView) view.findViewById(R.id.tv_serial);
        serial.setText(list.get(position).getName()+list.get(position).getRatio());
        TextView count =(TextView) view.findViewById(R.id.tv_count);
        // For example, a count of 8 shows as "8道题".
        count.setText(list.get(position).getCount()+"道题");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(position,list.get(position).getId(),list.get(position).getName());
            }
        });
        return view;
    }
}
