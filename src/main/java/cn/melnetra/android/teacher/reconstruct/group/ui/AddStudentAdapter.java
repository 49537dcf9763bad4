/*
 * Checkbox list adapter over a class roster that tracks selected student ids and supports name
 * search. Selection lives in dataList as ids: it is seeded from a copy of the constructor ids,
 * toggled by each row's checkbox, and reported to the listener after every toggle. On its first
 * run, NameFilter snapshots the roster into mOriginalValues and then swaps list for the matching
 * rows. From then on list is the visible subset while mOriginalValues keeps every student.
 * getDataList maps the ids back to beans from that full roster.
 */
package cn.melnetra.android.teacher.reconstruct.group.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AddStudentAdapter extends ArrayListAdapter implements Filterable {
    /**
     * Rows currently shown; after filtering this is the filtered copy, not the roster.
     */
    private List<StudentBean> list;
    /**
     * No duplicates build up, because a click removes an id that is already present instead of
     * adding it again.
     */
    private List<String> dataList=new ArrayList<>();
    private NameFilter filter;
    /**
     * Null until the first filtering; afterwards it is the full roster.
     */
    private ArrayList<StudentBean> mOriginalValues;
    /**
     * Guards the snapshot reads and writes, because performFiltering runs on the Filter's worker
     * thread.
     */
    private final Object mLock = new Object();
    private CommentInterface.ISelectedStuList listener;

    public AddStudentAdapter(Activity context, List<String> seletecId, List<StudentBean> newlist, CommentInterface.ISelectedStuList listener) {
        super(context);
        this.list=newlist;
        this.dataList.addAll(seletecId);
        this.listener=listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_student, null);
        }
        final StudentBean bean = (StudentBean) getItem(position);
        TextView tv_student_name=(TextView) ViewHolder.get(convertView, R.id.tv_student_name);
        CheckBox checkBox=(CheckBox)ViewHolder.get(convertView,R.id.cb_class_check);
        // Checked state is set on every bind because recycled rows keep the previous student's
        // state.
        if (dataList.contains(bean.getId())){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        // A new listener on each bind makes the click act on the bean this row now shows.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dataList.contains(bean.getId())){
                    // getId returns a String, so this resolves to remove(Object) and removes by
                    // value, not by index.
                    dataList.remove(bean.getId());
                }else{
                    dataList.add(bean.getId());
                }
                // The live list is passed, not a copy.
                listener.setSelectedStuList(dataList);
            }
        });
        tv_student_name.setText(bean.getRealName());
        return convertView;
    }
    /**
     * Turns selected ids into beans in selection order. It matches against the full roster, so
     * selected students hidden by the current filter are kept.
     */
    public List<StudentBean> getDataList(){
        List<StudentBean> chooseList=new ArrayList<>();
        List<StudentBean> source;
        synchronized (mLock) {
            source = mOriginalValues != null ? mOriginalValues : list;
        }
        // Outer loop over selections, inner loop over the roster. For example, with ids [b, a] and
        // roster [A, B, C], the result is [B, A].
        for (int i=0;i<dataList.size();i++){
            StudentBean bean=new StudentBean();
            for (int i1=0;i1<source.size();i1++){
                if (TextUtils.equals(source.get(i1).getId(),dataList.get(i))){
                    chooseList.add(source.get(i1));
                }
            }
        }
        return chooseList;
    }
    /**
     * 单词过滤
     */
    public Filter getFilter() {
        if (filter == null)
            filter = new NameFilter();
        return filter;
    }

    class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The roster is snapshotted only once, so later filters still search every student,
            // even though publishResults replaces list.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<StudentBean>(list);
                }
            }

            // Empty text restores a copy of the full roster.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<StudentBean> list;
                synchronized (mLock) {
                    list = new ArrayList<StudentBean>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching ignores case using the default locale. A name matches if it contains
                // the text, or if any space-separated word starts with it; for example, "ab cd"
                // matches "CD".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<StudentBean> values;
                synchronized (mLock) {
                    values = new ArrayList<StudentBean>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<StudentBean> newValues = new ArrayList<StudentBean>();

                for (int i = 0; i < count; i++) {
                    final StudentBean value = values.get(i);
                    final String valueText = value.getRealName().toString().toLowerCase();
                    // First match against the whole, non-splitted value
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the main thread, so the visible rows and getItem positions follow the
            // filtered result from here on.
            list= (List<StudentBean>) results.values;
            setList(list);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
