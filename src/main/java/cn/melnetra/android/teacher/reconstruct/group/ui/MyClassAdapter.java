/*
 * Backs an expandable list in which each group is a class from list, and its children are that
 * class's student groupings, looked up in map by the class id. Child position 0 of every group is
 * a header row for creating a grouping. Every child count is therefore one higher than the
 * grouping list, and child positions above zero map to grouping index childPosition - 1. Grouping
 * rows are swipe rows whose hidden buttons either edit the grouping through NewGroupingActivity or
 * pass its id to the supplied listener for removal. The adapter remembers the last opened swipe
 * row so that opening another one closes it.
 */
package cn.melnetra.android.teacher.reconstruct.group.ui;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.Classmate;
import cn.melnetra.android.common.bean.ClazzBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassAdapter extends BaseExpandableListAdapter{
    private Activity context;
    private List<ClazzBean> list;
    /**
     * Groupings per class, keyed by the class bean's getId(); a class with no key here shows only
     * the header row.
     */
    private Map<String,List<Classmate>> map;
    /**
     * Last swipe row that finished opening; shared by all rows so only one row shows its buttons
     * at a time.
     */
    private SwipeLayout currentExpandedSwipeLayout;
    /**
     * Receives removal requests; the adapter itself never edits map.
     */
    private CommentInterface.item lisner;
    private Map<Integer, Boolean> mapType = new HashMap<Integer, Boolean>();
    private boolean isB = true;
    /**
     * Scratch list reused by every grouping row to join member names; emptied after each use.
     */
    private List<String> strings=new ArrayList<String>();
    public MyClassAdapter(Activity context, List<ClazzBean> list, Map<String,List<Classmate>> map, CommentInterface.item lisner) {

        this.context = context;
        this.list = list;
        this.map = map;
        this.lisner = lisner;

    }

    @Override
    public int getGroupCount() {
        return list.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: a class with 3 groupings reports 4 children (header plus 3), and a class
        // missing from map reports 1.
        List<Classmate> groupBeanList = map.get(list.get(groupPosition).getId());
        return groupBeanList != null ? groupBeanList.size()+1 : 1;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Classmate> groupBeanList = map.get(list.get(groupPosition).getId());
        // Returns null for the header at position 0 and when the class has no groupings; otherwise
        // position 2 returns grouping index 1.
        return groupBeanList != null && groupBeanList.size() != 0 && childPosition > 0 ? groupBeanList.get(childPosition - 1) : null;
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is unique only within its own group.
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
        // Inflates a fresh row on every call, so nothing set on an earlier row carries over.
        View view = View.inflate(context, R.layout.item_myclass_group, null);
        ImageView   checkBox = (ImageView) view.findViewById(R.id.cb_class_check);
        TextView textView = (TextView) view.findViewById(R.id.tv_class_name);
        // Grade name and class name are joined without a separator.
        String typeName = list.get(groupPosition).getGradeName() + list.get(groupPosition).getName();
        // The arrow image follows the expanded state that the list passes in.
        if(isExpanded) {
            checkBox.setImageResource(R.drawable.myclass_up);
        }else{
            checkBox.setImageResource(R.drawable.myclass_down);
        }
        checkBox.setPadding(5,18, 0, 18);
        String html2 = typeName + "(" + list.get(groupPosition).getStudentCount() + "人" + ")";
        // The label is parsed as HTML, so markup in a grade or class name is rendered instead of
        // shown as text.
        textView.setText(Html.fromHtml(html2));
        return view;
    }


    @Override
    public View getChildView(final int position, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        View itemView=null;
        // Position 0 is always the create-grouping header, whatever the grouping list holds.
        if(childPosition==0){
            itemView = View.inflate(context, R.layout.item_chid_headview, null);
            RelativeLayout relat_group = (RelativeLayout) itemView.findViewById(R.id.relat_group);
            relat_group.setPadding(20, 18, 0, 18);
            // Opens the create screen with this class's id so the new grouping is attached to the
            // tapped class.
            relat_group.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View view) {

                    // 点击新建分组按钮

                    NewGroupingActivity.show(context,"新建分组", list.get(position).getId());

                }

            });

        }else{
            itemView = View.inflate(context, R.layout.item_chid_myclass, null);
            // Fetched again for every row, and captured final so the click handlers below read the
            // list as it is when they run.
            final List<Classmate> groupBeanList = map.get(list.get(position).getId());
            final SwipeLayout swip_layout= (SwipeLayout) itemView.findViewById(R.id.swip_layout);
            RelativeLayout bottom_wrapper = (RelativeLayout) itemView.findViewById(R.id.bottom_wrapper);
            LinearLayout linear_editor = (LinearLayout) itemView.findViewById(R.id.linear_editor);
            LinearLayout linear_remove = (LinearLayout) itemView.findViewById(R.id.linear_remove);
            bottom_wrapper.setPadding(20, 0, 0, 0);
            // The edit screen gets the class id and the grouping at childPosition - 1, the same
            // offset getChild uses.
            linear_editor.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View view) {

                   
                    // 点击编辑按钮

                    NewGroupingActivity.show(context,"编辑分组", list.get(position).getId(), groupBeanList.get(childPosition - 1));

                }

            });
            //删除监听

            linear_remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The grouping id is turned into a string before being handed to the listener,
                    // and the row is then closed with animation.
                    lisner.removeGroups(groupBeanList.get(childPosition-1).getId()+"");

                    swip_layout.close(true);

                }

            });

           //左滑的处理
            swip_layout.setShowMode(SwipeLayout.ShowMode.PullOut);

            // Attaches the child view tagged Bottom2 in the row layout as the hidden content for
            // the left drag edge.
            swip_layout.addDrag(SwipeLayout.DragEdge.Left, swip_layout.findViewWithTag("Bottom2"));

            swip_layout.addSwipeListener(new SwipeLayout.SwipeListener() {

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Recorded only once opening has finished, so onStartOpen on another row can
                    // close this one.
                    currentExpandedSwipeLayout = layout;

                }

                @Override
                public void onStartOpen(SwipeLayout layout) {

                    // 让已经打开的swipeLayout关闭

                    if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != layout) {

                        // Closing the previous row when a different one starts opening keeps at
                        // most one set of row buttons visible.
                        currentExpandedSwipeLayout.close(true);

                    }

                }


                @Override
                public void onStartClose(SwipeLayout swipeLayout) {


                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout, int left, int top) {


                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float v, float v2) {


                }

                @Override
                public void onClose(SwipeLayout layout) {


                }

            });

            TextView tv_student= (TextView) itemView.findViewById(R.id.tv_student);
            TextView tv_group_name= (TextView) itemView.findViewById(R.id.tv_group_name);
            final ImageView cb_class_check= (ImageView) itemView.findViewById(R.id.cb_class_check);
            //设置昵称
            for (int i = 0; i <groupBeanList.get(childPosition-1).getClassmate().size() ; i++) {
                // Collects each member's real name of this grouping into the shared scratch list.
                strings.add(groupBeanList.get(childPosition-1).getClassmate().get(i).getRealName());

            }
            if(strings!=null){
                // The list's toString gives "[A, B]", and cutting off the first and last
                // characters leaves "A, B"; an empty grouping gives "[]", which becomes an empty
                // label.
                String substring = strings.toString().substring(1, strings.toString().length() - 1);
                tv_student.setText(substring);
                // Clearing here keeps the next row from inheriting these names, since the list is
                // shared across all rows.
                strings.clear();
            }
            // Tapping the icon opens the swipe row from code, which fires the same listener as a
            // drag.
            cb_class_check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    swip_layout.open(true);
                }
            });
            
            // The title is the grouping name followed by its student count in parentheses.
            tv_group_name.setText(groupBeanList.get(childPosition - 1).getName()+"("+groupBeanList.get(childPosition-1).getStudentCount()+"人"+")");
        }


        return itemView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for header and grouping rows.
        return true;
    }

}
