package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

/**
 * List adapter for vote comments: each row shows one student's real name followed by their comment
 * on a single line.
 */
public class VotetudentsAdapter extends ArrayListAdapter<SimpleStudentBean> {

    private Activity context;

    public VotetudentsAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the layout is inflated only when no view is passed in. Size,
        // padding and text are set again on every call.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_task_mark, null);
        }
        SimpleStudentBean item = getItem(position);
        TextView tvStudentName = ViewHolder.get(convertView, R.id.tv_student_name);
        // setTextSize(float) is in sp, while setPadding below is in pixels, so the two 14s do not
        // scale the same way.
        tvStudentName.setTextSize(14);
        tvStudentName.setPadding(0, 0, 0, 14);
        // The name is in dark grey with a full-width colon, and the comment is in light grey. Both
        // strings are HTML-encoded first, so they are shown as plain text.
        tvStudentName.setText(Html.fromHtml("<font color=\"#FF333333\">" + TextUtils.htmlEncode(String.valueOf(item.getRealName())) + "：" + "</font>" + "<font color=\"#999999\">" + TextUtils.htmlEncode(String.valueOf(item.getStingComment())) + "</font>"));
        return convertView;
    }
}
