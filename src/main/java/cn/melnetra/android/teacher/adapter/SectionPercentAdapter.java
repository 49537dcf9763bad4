/*
 * Lists chapters, each as a row with the chapter name above a nested ListView of its sections and
 * their question counts. The outer adapter builds a fresh inner adapter for every chapter row it
 * draws. A tap on a section row goes to the shared OnSectionItemClickListener with the section's
 * index and bean.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.WrongSectionBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnSectionItemClickListener;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.util.List;

public class SectionPercentAdapter extends BaseAdapter {
    private Activity context;
    private List<WrongSectionBean> list;
    /**
     * Both this field and beans are overwritten on every outer getView call, so they only ever
     * hold the inner adapter and section list of the last chapter row drawn.
     */
    private chapterAdapter adapter;
    private List<WrongSectionBean.SectionDataBean> beans;
    private OnSectionItemClickListener listener;


    public SectionPercentAdapter(Activity context, List<WrongSectionBean> list, OnSectionItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The chapter list is read directly, so it must be non-null before the list is shown.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView, so every chapter row gets its own
        // nested ListView and inner adapter on every redraw.
        convertView = LayoutInflater.from(context).inflate(R.layout.section_chapter_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        ListView listV = (ListView) convertView.findViewById(R.id.listV);
        name.setText(list.get(position).getChapterName());
        // The chapter's section list becomes the whole data set of the nested list.
        beans = list.get(position).getSectionData();
        adapter = new chapterAdapter(context);
        adapter.setList(beans);
        listV.setAdapter(adapter);
        return convertView;
    }

    private class chapterAdapter extends ArrayListAdapter<WrongSectionBean.SectionDataBean> {
        private Activity activity;

        public chapterAdapter(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Unlike the outer adapter, the inner adapter reuses recycled section rows and only
            // inflates when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.section_item, null);
            }

            final WrongSectionBean.SectionDataBean sectionBean = (WrongSectionBean.SectionDataBean) getItem(position);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_count = ViewHolder.get(convertView, R.id.tv_count);
            ImageView iv_go_next = ViewHolder.get(convertView, R.id.iv_go_next);
            iv_go_next.setVisibility(View.VISIBLE);
            // The leading spaces indent section names within the chapter's nested list.
            tv_name.setText("     " + sectionBean.getName());
            // The count is followed by the unit character, so a count of 12 shows as "12道".
            tv_count.setText(sectionBean.getCount() + "道");

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed here is the section's index inside its own chapter, not
                    // the chapter's index in the outer list. For example, the second section of
                    // any chapter reports 1.
                    listener.sectionItemClicked(position, sectionBean);
                }
            });

            return convertView;
        }
    }
}
