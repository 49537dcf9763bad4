/*
 * Lists grade books as clickable grade names, and shows the row whose name equals the gradeName
 * given at construction as selected and pressed. A click hands the listener the book id as a
 * string and the grade name. The adapter never changes gradeName, so the highlight stays where it
 * is until a new adapter is built.
 */
package cn.melnetra.android.teacher.reconstruct.oral.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.GradeBookIdsBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

public class oralSelectGradeAdapter extends ArrayListAdapter<GradeBookIdsBean> {
    private String gradeName;
    private CommentInterface.oralSelectGradeListener listener;
    private GradeBookIdsBean bean;

    public oralSelectGradeAdapter(Activity context, String gradeName, CommentInterface.oralSelectGradeListener listener) {
        super(context);
        this.gradeName = gradeName;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dialog_select_grade, null);
        }
        final GradeBookIdsBean gradeBookIdsBean = getItem(position);
        TextView tv_grade_name = ViewHolder.get(convertView, R.id.tv_grade_name);
        // Both branches set the state because a recycled view keeps the selected and pressed flags
        // from its previous row.
        if (TextUtils.equals(gradeBookIdsBean.getGradeName(), gradeName)) {
            tv_grade_name.setSelected(true);
            tv_grade_name.setPressed(true);
        }else{
            tv_grade_name.setSelected(false);
            tv_grade_name.setPressed(false);
        }
        tv_grade_name.setText(gradeBookIdsBean.getGradeName() + "");
        tv_grade_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the book id into a string, giving "null" when the id is null.
                listener.selectGradeBookId(gradeBookIdsBean.getBookId() + "",gradeBookIdsBean.getGradeName());
            }
        });
        return convertView;
    }
}
