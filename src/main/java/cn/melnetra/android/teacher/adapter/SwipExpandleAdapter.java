/*
 * Backs a two-level expandable list in which each group row is a class and each child row is one
 * of that class's student groups, taken from map by the class id. Child 0 of every class is a
 * fixed header row for creating a new group, so real groups sit one position later. Checkbox
 * states come from classIds (whole classes selected) and groupIds (single groups selected). Every
 * checkbox change, edit or removal is either reported to the CommentInterface.item listener or
 * opens NewGroupingActivity; the adapter itself never edits list, map, classIds or groupIds.
 * Because the checkbox handlers call notifyDataSetChanged, rows are rebuilt from whatever the
 * caller's lists hold after the listener has run.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.reconstruct.group.ui.NewGroupingActivity;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipExpandleAdapter extends BaseExpandableListAdapter {
    private Map<Integer, Boolean> mapType = new HashMap<>();
    private List<ClazzBean> list;
    private Activity context;
    /**
     * Keyed by class id; each value holds that class's student groups, and each entry's
     * getClassmate() holds that group's members.
     */
    private Map<String, List<Classmate>> map;
    private boolean isB = true;
    private CommentInterface.item lisner;
    /**
     * Ids of selected student groups as strings; numeric group ids are turned into strings with +
     * "" before every lookup.
     */
    private List<String> groupIds;
    /**
     * Ids of classes selected as a whole; a selected class counts all its students and shows every
     * one of its group rows checked.
     */
    private List<String> classIds;
    /**
     * Scratch buffer used by getChildView to join member names for one row at a time.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Shared by all child rows so that opening one row's swipe menu can close the row that was
     * open before.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    /**
     * The list and map arguments are kept by reference, so the caller's later changes show up on
     * the next refresh; the groupIds field is filled from groupIds1.
     */
    public SwipExpandleAdapter(Activity context, List<ClazzBean> list, Map<String, List<Classmate>> map, List<String> groupIds, List<String> classIds, List<String> groupIds1, CommentInterface.item lisner) {
        this.context = context;
        this.list = list;
        this.map = map;
        this.lisner = lisner;
        this.classIds = classIds;
        this.groupIds = groupIds1;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Classmate> groupBeanList = map.get(list.get(groupPosition).getId());
        // Adds one child for the header row at position 0: a class with 3 groups reports 4
        // children, and a class with no entry in map still reports 1.
        return (groupBeanList != null) ? (groupBeanList.size() + 1) : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Classmate> groupBeanList = map.get(list.get(groupPosition).getId());
        // Shifts past the header, so child 1 maps to index 0; position 0, a missing list or a
        // position beyond the list gives null.
        return (groupBeanList != null && childPosition > 0 && childPosition <= groupBeanList.size()) ? groupBeanList.get(childPosition - 1) : null;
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each bind starts from
        // the layout's default checkbox state with no listener left from an earlier bind.
        View view = View.inflate(context, R.layout.item_swip_expanlistv, null);
        final CheckBox checkBox = view.findViewById(R.id.cb_class_check);
        TextView tvClazzName = (TextView) view.findViewById(R.id.tv_class_name);
        ImageView im = (ImageView) view.findViewById(R.id.iv_toggle);
        View v = view.findViewById(R.id.v1);
        String clazzName = list.get(groupPosition).getGradeName() + list.get(groupPosition).getName();
        if (isExpanded) {
            im.setImageResource(R.drawable.grey_down);
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            im.setImageResource(R.drawable.grey_right);
        }
        // Applied only when some class is selected; with a null or empty classIds the checkbox
        // keeps the layout default. The state is set before the listener below is attached, so
        // this setChecked reports nothing.
        if (classIds != null && classIds.size() > 0) {
            if (classIds.contains(list.get(groupPosition).getId())) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        // A checked class shows studentCount/studentCount; otherwise the coloured number is the
        // count of distinct students across its selected groups, e.g. 12 of 40 gives "(12/40)".
        if (checkBox.isChecked()) {
            tvClazzName.setText(Html.fromHtml(clazzName + "(<font color=\"#51CCBA\">" + list.get(groupPosition).getStudentCount() +
                    "</font>" + "/" + list.get(groupPosition).getStudentCount() + ")"));
        } else {
            tvClazzName.setText(Html.fromHtml(clazzName + "(<font color=\"#51CCBA\">" + getStuGroupsNumber(groupPosition) +
                    "</font>" + "/" + list.get(groupPosition).getStudentCount() + ")"));
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports the class id and the new state; notifyDataSetChanged then rebuilds all
                // rows so headers and child checkboxes reflect the caller's updated classIds.
                lisner.setRemovelist(list.get(groupPosition).getId(), isChecked);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 获取每个班级选择的学生个数（去掉重复的子项）
     */
    public int getStuGroupsNumber(int groupPosition) {
        // A class selected as a whole counts all its students without looking at its groups.
        if (classIds.contains(list.get(groupPosition).getId())) {
            return list.get(groupPosition).getStudentCount();
        } else {
            // Otherwise collects member ids from each group of this class whose id is in groupIds,
            // skipping ids already seen: selected groups {1,2,3} and {3,4} give 4, not 5. An empty
            // map or a class with no groups gives 0.
            if (map.size() != 0 && map.get(list.get(groupPosition).getId()) != null) {
                List<String> stuIds = new ArrayList<>();
                for (int i = 0; i < map.get(list.get(groupPosition).getId()).size(); i++) {
                    if (groupIds.contains(map.get(list.get(groupPosition).getId()).get(i).getId() + "")) {
                        for (int j = 0; j < map.get(list.get(groupPosition).getId()).get(i).getClassmate().size(); j++) {
                            if (!stuIds.contains(map.get(list.get(groupPosition).getId()).get(i).getClassmate().get(j).getId() + "")) {
                                stuIds.add(map.get(list.get(groupPosition).getId()).get(i).getClassmate().get(j).getId() + "");
                            }
                        }
                    }
                }
                return stuIds.size();
            } else {
                return 0;
            }
        }
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        // Position 0 is the header row; every other position shows the group at childPosition - 1.
        if (childPosition != 0) {
            view = View.inflate(context, R.layout.item_chid_swiplayout, null);
            // Captured by the click and checkbox handlers below, which read the group from this
            // same list when they fire.
            final List<Classmate> groupBeanList = map.get(list.get(groupPosition).getId()) ;
            final SwipeLayout swip_layout= (SwipeLayout) view.findViewById(R.id.swip_layout);
            RelativeLayout bottom_wrapper=(RelativeLayout) view.findViewById(R.id.bottom_wrapper);
            LinearLayout linear_editor=(LinearLayout)view.findViewById(R.id.linear_editor);
            LinearLayout linear_remove=(LinearLayout)view.findViewById(R.id.linear_remove);
            linear_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the grouping screen in edit mode, passing this class id and the group
                    // shown in the row.
                    NewGroupingActivity.show(context,"编辑分组",list.get(groupPosition).getId(),groupBeanList.get(childPosition-1));
                }
            });
            linear_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is left to the listener, identified by the group id as a string; the
                    // swipe menu is then closed with animation.
                    lisner.removeGroups(groupBeanList.get(childPosition - 1).getId() + "");
                    swip_layout.close(true);
                }
            });
            // The menu pulls out from the left edge; the dragged view is the child of the swipe
            // layout tagged Bottom2.
            swip_layout.setShowMode(SwipeLayout.ShowMode.PullOut);
            swip_layout.addDrag(SwipeLayout.DragEdge.Left, swip_layout.findViewWithTag("Bottom2"));
            swip_layout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // 如果用户之前展开的是另一个项，则关闭那个项
                    if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != layout) {
                        currentExpandedSwipeLayout.close(true);
                    }
                }
                @Override
                public void onOpen(SwipeLayout layout) {
                    // 更新当前展开的项为当前的 swipeLayout
                    currentExpandedSwipeLayout = layout;
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    // 关闭项时不需要特别处理
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    // 更新事件，可以忽略
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                    // 关闭事件，通常不需要处理
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    // 手指松开事件，根据需求可以调整
                }
            });
            ImageView imgEditingGroup = (ImageView) view.findViewById(R.id.img_editing_group);
            TextView tvStudent = (TextView) view.findViewById(R.id.tv_student);
            TextView tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_class_check);
            // Member names are joined through the shared buffer: the list prints as "[Ann, Bob]"
            // and the substring drops the brackets, giving "Ann, Bob"; an empty group gives empty
            // text.
            for (int i = 0; i < groupBeanList.get(childPosition - 1).getClassmate().size(); i++) {
                strings.add(groupBeanList.get(childPosition - 1).getClassmate().get(i).getRealName());
            }
            if (strings != null) {
                tvStudent.setText(strings.toString().substring(1, strings.toString().length() - 1));
                // Clearing is needed because strings is a field; without it one row's names would
                // carry into the next row bound.
                strings.clear();
            }
            // Whole-class selection checks every group row; otherwise a row is checked only if its
            // id is in groupIds. With neither list holding entries the layout default stays, and
            // as in the group row the state is set before the listener is attached.
            if (classIds != null && classIds.size() > 0 && classIds.contains(list.get(groupPosition).getId())) {
                checkBox.setChecked(true);
            } else if (groupIds.size() > 0) {
                if (groupIds.contains(groupBeanList.get(childPosition - 1).getId() + "")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reports class id, group id string and new state, then refreshes so the class
                    // header's selected-student count is recomputed.
                    lisner.setRemoveStuId(list.get(groupPosition).getId(), groupBeanList.get(childPosition - 1).getId() + "", isChecked);
                    notifyDataSetChanged();
                }
            });
            // Shows e.g. "Group A (5)" using the group's own studentCount rather than the size of
            // its member list.
            tvGroupName.setText(groupBeanList.get(childPosition - 1).getName() + " (" + groupBeanList.get(childPosition - 1).getStudentCount() + ")");
        } else {
            view = View.inflate(context, R.layout.item_chid_headview, null);
            LinearLayout linear_group = (LinearLayout) view.findViewById(R.id.relat_group);
            linear_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header row opens the grouping screen in create mode for this class, with
                    // no group passed.
                    NewGroupingActivity.show(context, "新建分组", list.get(groupPosition).getId());
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void checkPosition(int possition) {
        // Each pass writes the key possition, then isB is set to false and the list is refreshed.
        for (int i = 0; i < mapType.size(); i++) {
            if (possition == i) {
                mapType.put(possition, true);
            } else {
                mapType.put(possition, false);
            }
        }
        isB = false;
        notifyDataSetChanged();
    }
}
