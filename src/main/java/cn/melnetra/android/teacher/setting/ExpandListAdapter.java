/*
 * Expandable list adapter that shows one group per class, with a header giving grade, title and
 * student count. Each group has exactly one child row, which holds a grid of that class's
 * students. Students are looked up in the map by class id, so every listed class needs a map
 * entry, because the header calls size on the looked-up list. Taps on student cells go to the
 * listener passed in, and the child rows themselves are not selectable.
 */
package cn.melnetra.android.teacher.setting;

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

import cn.melnetra.android.common.model.entity.ClassStudent;
import cn.melnetra.android.common.ui.widget.CustomGridView;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.HashMap;
import java.util.List;

public class ExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Students per class, keyed by class id, not by group position.
     */
    private HashMap<Integer, List<ClassStudent>> data;
    /**
     * Holder for the child row currently being built; reassigned on every getChildView call.
     */
    ViewChild mViewChild;
    int[] group_state_array = {R.drawable.ic_class_pick, R.drawable.ic_class_extend};
    private AdapterView.OnItemClickListener listener;

    private LayoutInflater mInflater;
    private List<cn.melnetra.android.common.model.entity.Class> classes;
    Context context;

    public ExpandListAdapter(Context context, List<cn.melnetra.android.common.model.entity.Class> classes, HashMap<Integer, List<ClassStudent>> data, AdapterView.OnItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.classes = classes;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return classes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child: a whole class is shown as a single grid row, so childPosition is
        // always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no child object; the child content is built directly from the class's students
        // in getChildView.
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
        // A new header is inflated on every call and convertView is not reused, so each header
        // reflects the current data.
        final View view = LinearLayout.inflate(context, R.layout.layout_class_header, null);
        final TextView className = (TextView) view.findViewById(R.id.className);
        TextView classCount = (TextView) view.findViewById(R.id.classCount);

        cn.melnetra.android.common.model.entity.Class clz = classes.get(groupPosition);
        final List<ClassStudent> students = data.get(clz.getId());
        // For example, grade "Grade 3" and title "Class 1" give "Grade 3 Class 1", and 42 students
        // give "42人".
        className.setText(clz.getTerm().getGrade() + " " + clz.getTitle());
        classCount.setText(students.size() + "人");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // When the list recycles a child view, its grid is reused through the tag holder instead
        // of being inflated again.
        if (convertView == null) {
            mViewChild = new ViewChild();
            convertView = mInflater.inflate(R.layout.layout_class_child, null);
            mViewChild.gridView = (CustomGridView) convertView.findViewById(R.id.childGridview);
            convertView.setTag(mViewChild);
        } else {
            mViewChild = (ViewChild) convertView.getTag();
        }
        cn.melnetra.android.common.model.entity.Class clz = classes.get(groupPosition);
        final List<ClassStudent> students = data.get(clz.getId());
        // A new student adapter is built on each call and filled with this class's students, so a
        // recycled grid always shows the right class.
        QuickAdapter<ClassStudent> studentAdapter = new QuickAdapter<ClassStudent>(context, R.layout.layout_class_child_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ClassStudent item) {
                helper.setText(R.id.nameTextView, item.getRealName());
                helper.setText(R.id.idTextView, item.getId() + "");
                ImageView header = (ImageView) helper.getView().findViewById(R.id.headerImageView);
                // The avatar value is turned into a full URL by ImageUtil before loading;
                // DiskCacheStrategy.ALL caches both the original and the resized image on disk.
                String avatar = ImageUtil.getAvatarUrl(item.getAvatar());
                Glide.with(context).load(avatar)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(header);
            }
        };

        studentAdapter.addAll(students);
        mViewChild.gridView.setAdapter(studentAdapter);
        mViewChild.gridView.setOnItemClickListener(listener);
        // A fully transparent selector hides the grid's press highlight.
        mViewChild.gridView.setSelector(new ColorDrawable(0));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled per student by the grid's item listener instead.
        return false;
    }

    static class ViewChild {
        CustomGridView gridView;
    }

}
