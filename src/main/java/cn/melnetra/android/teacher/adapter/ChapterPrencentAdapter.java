/*
 * Adapts a list of WrongChapterBean entries to a ListView, showing each chapter's name and its
 * question count followed by the suffix "道题". Tapping a row passes both its position and its bean
 * to the chapter listener.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melnetra.android.common.bean.WrongChapterBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnChapterItemClickListener;

import java.util.List;

public class ChapterPrencentAdapter extends BaseAdapter{
    private Context context;
    private List<WrongChapterBean> list;
    private OnChapterItemClickListener listener;

    public ChapterPrencentAdapter(Context context, List<WrongChapterBean> list, OnChapterItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no view is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.section_item, null);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView number = (TextView) view.findViewById(R.id.tv_count);
        name.setText(list.get(position).getName());
        number.setText(list.get(position).getCount()+"道题");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up again at click time, so it reflects the list contents when
                // the tap happens.
                listener.chapterItemClicked(position, list.get(position));
            }
        });
        return view;
    }
}
