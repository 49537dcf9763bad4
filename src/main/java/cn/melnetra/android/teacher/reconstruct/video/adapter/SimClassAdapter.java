/*
 * List adapter that shows one book name per row from a fixed list. The name is tinted colorPrimary
 * when its id equals currentBookId and black otherwise.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.teacher.R;

import java.util.List;

/**
 * Rows of the book popup over the video catalog tree; the book whose id is currentBookId is tinted
 * with the primary colour.
 */
public class SimClassAdapter extends BaseAdapter {
    private Context context;
    private List<BookInfoBean> list;
    /**
     * Fixed at construction, so a different selection needs a new adapter.
     */
    private String currentBookId;

    public SimClassAdapter(Context context, List<BookInfoBean> list, String currentBookId) {
        this.context = context;
        this.list = list;
        this.currentBookId = currentBookId;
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
        // Uses the position as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against the parent without attaching, so the row's layout params apply and
            // a recycled view is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_class_item, parent, false);
        }
        TextView tv_pop_class = (TextView) convertView.findViewById(R.id.tv_pop_class);
        tv_pop_class.setText(list.get(position).getName());
        // TextUtils.equals is null-safe, so a null currentBookId never matches a book that has an
        // id.
        tv_pop_class.setTextColor(ContextCompat.getColor(context,
                TextUtils.equals(currentBookId, list.get(position).getId()) ? R.color.colorPrimary : R.color.c_black));
        return convertView;
    }
}
