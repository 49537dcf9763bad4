/*
 * Expandable list adapter with one header per group name and, under each header, a single child
 * row holding a grid of that group's students. The group list sets the header order, and data maps
 * each name to its students. Both are read on every bind, so changes show once the adapter is
 * notified. Each header shows the group size over the total given to setTotalStu. Every child bind
 * builds a fresh QuickAdapter and routes grid item clicks to the listener passed in.
 */
package cn.melnetra.android.teacher.mark.holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.homework.HomeworkStudentStatus;
import cn.melnetra.android.common.ui.widget.CustomGridView;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.HashMap;
import java.util.List;

public class CountExpandAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    int[] group_state_array = new int[]{
            R.drawable.ic_class_pick,
            R.drawable.ic_class_extend,
    };
    Context context;
    private List<String> group;
    private HashMap<String, List<HomeworkStudentStatus>> data;
    /**
     * Stays 0 until setTotalStu is called, so headers read "(n/0)" before then.
     */
    private int totle;
    private AdapterView.OnItemClickListener listener;
    /**
     * Shared field reassigned on every getChildView call; it refers only to the row currently
     * being bound.
     */
    ViewChild mViewChild;

    public CountExpandAdapter(Context context, List<String> group, HashMap<String, List<HomeworkStudentStatus>> data,
                              AdapterView.OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.group = group;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid row with all its students; the students are
        // looked up by group name in getChildView, not through getChild.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new header view is inflated on every call; convertView is not reused here.
        View ll = LinearLayout.inflate(context, R.layout.layout_class_header,
                null);
        TextView className = (TextView) ll.findViewById(R.id.className);
        TextView classCount = (TextView) ll.findViewById(R.id.classCount);
        ImageView imageview = (ImageView) ll.findViewById(R.id.classImage);
        String name = group.get(groupPosition);
        // Every name in the group list needs a list in data, because its size is read directly.
        // For example, 23 students with a total of 40 shows "(23/40)".
        List<HomeworkStudentStatus> students = data.get(name);
        className.setText(name);
        classCount.setText("(" + students.size() + "/" + totle + ")");
        // An expanded group shows the wrong_up drawable and a collapsed one shows wrong_down.
        if (isExpanded) {
            imageview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wrong_up));
        } else {
            imageview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wrong_down));
        }
        return ll;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // The grid is looked up only when a row is first inflated; recycled rows get it back from
        // the view tag.
        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.layout_class_child, null);
            mViewChild.gridView = (CustomGridView) convertView.findViewById(R.id.childGridview);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        String name = group.get(groupPosition);
        List<HomeworkStudentStatus> students = data.get(name);
        // A new adapter is created on each bind rather than refilling the old one, so the grid
        // always shows the current list for this group.
        QuickAdapter<HomeworkStudentStatus> studentAdapter = new QuickAdapter<HomeworkStudentStatus>(
                context, R.layout.layout_class_child_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, HomeworkStudentStatus item) {
                helper.setText(R.id.nameTextView, item.getRealName());
                // Prepending "" turns the int id into a String for setText.
                helper.setText(R.id.idTextView, "" + item.getId());
                ImageView header = (ImageView) helper.getView().findViewById(R.id.headerImageView);
                String avatar = ImageUtil.getAvatarUrl(item.getAvatar());
                // ImageUtil builds the avatar URL, and Glide loads it scaled with fitCenter into
                // the header view, caching everything on disk.
                Glide.with(context).load(avatar).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(header);
            }
        };
        studentAdapter.addAll(students);
        mViewChild.gridView.setAdapter(studentAdapter);
        // Every group's grid shares one listener; positions it receives are relative to that
        // group's grid.
        mViewChild.gridView.setOnItemClickListener(listener);
        // A transparent selector (color 0) means tapped grid items show no highlight.
        mViewChild.gridView.setSelector(new ColorDrawable(0));

        return convertView;
    }

    public void setTotalStu(int totle) {
        this.totle = totle;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself is not selectable; only the grid's items respond to taps.
        return false;
    }

    static class ViewChild {
        CustomGridView gridView;
    }
}
