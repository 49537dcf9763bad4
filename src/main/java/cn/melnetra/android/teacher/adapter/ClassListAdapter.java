/*
 * Drives an expandable list with one group per class and exactly one child per group. The child is
 * a grid of all that class's students, each showing name, id and an avatar loaded with Glide.
 * Group headers and children read classes from clazzList by position, while student lists come
 * from map keyed by class id. The group count comes from map.size(), so map needs exactly one
 * entry per class in clazzList, in effect, for positions to line up.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.ui.widget.CustomGridView;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Map;

public class ClassListAdapter extends BaseExpandableListAdapter {

    private List<ClazzBean> clazzList;
    private Map<String, List<StudentBean>> map;
    private Context context;

    public ClassListAdapter(List<ClazzBean> clazzList, Map<String, List<StudentBean>> map, Context context) {
        this.clazzList = clazzList;
        this.map = map;
        this.context = context;
    }


    @Override
    public int getGroupCount() {
        // Counts map entries, not classes; clazzList.get(groupPosition) must succeed for every
        // index below this count.
        return map.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The single child is the whole student grid, not one row per student.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return clazzList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because only child 0 exists, this returns the class's first student.
        String clazzId = clazzList.get(groupPosition).getId();
        List<StudentBean> list = map.get(clazzId);
        return list.get(childPosition);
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
        // Inflated fresh on every call; convertView is not reused.
        View view = View.inflate(context, R.layout.layout_class_header, null);
        TextView className = view.findViewById(R.id.className);
        TextView classCount = view.findViewById(R.id.classCount);
        ClazzBean clazz = clazzList.get(groupPosition);
        // The header joins grade name and class name, and appends "人" to the student count.
        className.setText(clazz.getGradeName() + clazz.getName());
        classCount.setText(clazz.getStudentCount() + "人");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_class_child, null);
        CustomGridView grid = (CustomGridView) view.findViewById(R.id.childGridview);
        ClazzBean clazz = clazzList.get(groupPosition);
        // Students are found by the class id, so a class missing from map yields no list here.
        List<StudentBean> students = map.get(clazz.getId());

        // A new QuickAdapter is built each time a child view is created, filled with all students
        // of the class.
        QuickAdapter<StudentBean> adapter = new QuickAdapter<StudentBean>(context, R.layout.layout_class_child_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, StudentBean item) {
                helper.setText(R.id.nameTextView, item.getRealName());
                helper.setText(R.id.idTextView, item.getId() + "");
                ImageView view = helper.getView().findViewById(R.id.headerImageView);
                String url = ImageUtil.getAvatarUrl(item.getHeadImage());
                // DiskCacheStrategy.ALL caches both the downloaded image and its resized form on
                // disk.
                Glide.with(context)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(view);
            }
        };
        adapter.addAll(students);
        grid.setAdapter(adapter);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
