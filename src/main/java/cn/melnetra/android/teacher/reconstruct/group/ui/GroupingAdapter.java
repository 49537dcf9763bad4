/*
 * Row adapter for a group's students in which each row can swipe open to reveal a remove action,
 * and only one row stays open at a time. getView binds the name, lets the edit icon open the row's
 * swipe layout, and makes the remove action report the student id to the listener. A swipe
 * listener, added only when a row is first inflated, records the row that opened in
 * currentExpandedSwipeLayout. When a different row starts opening, that listener closes the
 * recorded one.
 */
package cn.melnetra.android.teacher.reconstruct.group.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

import com.daimajia.swipe.SwipeLayout;

public class GroupingAdapter extends ArrayListAdapter<StudentBean> {
    /**
     * Receives the id of a student whose remove action was clicked; removing the student from the
     * data is left to it.
     */
    private CommentInterface.IRemoveStuId lintener;
    /**
     * Shared by all rows; it is set when a row finishes opening and is not cleared when that row
     * closes.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    public GroupingAdapter(Activity context, CommentInterface.IRemoveStuId lintener) {
        super(context);
        this.lintener = lintener;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already carry the swipe listener, and adding it again on every bind would
        // stack up duplicates.
        final boolean firstBind = convertView == null;
        if (firstBind) {
            convertView = inflater.inflate(R.layout.item_editor_grop, null);
        }
        final StudentBean bean = getItem(position);
        TextView tv_student_name = (TextView) ViewHolder.get(convertView, R.id.tv_student_name);
        ImageView img_editor_group = (ImageView) ViewHolder.get(convertView, R.id.img_editor_group);
        final SwipeLayout swipe_layout = (SwipeLayout) ViewHolder.get(convertView, R.id.swip_layout);
        LinearLayout ll_remove = (LinearLayout) ViewHolder.get(convertView, R.id.linear_remove);
        RelativeLayout bottom_wrapper = (RelativeLayout) ViewHolder.get(convertView, R.id.bottom_wrapper);
        // Padding values are in pixels.
        bottom_wrapper.setPadding(20,20,0,20);
        swipe_layout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // A drag from the left edge pulls out the child view tagged "Bottom2".
        swipe_layout.addDrag(SwipeLayout.DragEdge.Left, swipe_layout.findViewWithTag("Bottom2"));
        if (firstBind) swipe_layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                // For example, if row A is open and the user starts opening row B, A closes with
                // animation.
                if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != swipeLayout)
                    currentExpandedSwipeLayout.close(true);
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                currentExpandedSwipeLayout = swipeLayout;
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

            }
        });
        // Replaced on each bind so that a recycled row reports the id of the student it now shows.
        ll_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lintener.setRemoveStuId(bean.getId());
            }
        });
        img_editor_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit icon opens the row with animation, as an alternative to swiping.
                swipe_layout.open(true);
            }
        });
        tv_student_name.setText(bean.getRealName());

        return convertView;
    }

}
