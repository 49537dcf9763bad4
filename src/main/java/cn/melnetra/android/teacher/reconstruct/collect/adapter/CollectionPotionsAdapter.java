/*
 * Draws one question's answer options as checkboxes in a grid, checks each option whose label
 * appears in the stored answer string, and reports clicks to the answer listener. It never changes
 * its own key. The parent rewrites the answer and redraws, which builds a new instance holding the
 * updated key.
 */
package cn.melnetra.android.teacher.reconstruct.collect.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

public class CollectionPotionsAdapter extends ArrayListAdapter<String> {
    private String key = "";
    private boolean isUpdate = false;
    private CommentInterface.sendAnswerLinstener linster;
    /**
     * key is the stored answer for this question and may be null or empty, in which case no box is
     * checked.
     */
    public CollectionPotionsAdapter(Activity activity, boolean isUpdate , String key,CommentInterface.sendAnswerLinstener linster) {
        super(activity);
        this.key = key;
        this.linster = linster;
        this.isUpdate = isUpdate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String s = getItem(position);
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.item_collection_options, null);
        }
        final CheckBox checkBox = ViewHolder.get(convertView,R.id.choiceCheckBox);
        checkBox.setText(s+"");
        // The two true/false labels are drawn at 14, smaller than the 18 used for the option
        // letters.
        if (TextUtils.equals(s,"正确") || TextUtils.equals(s,"错误")){
            checkBox.setTextSize(14);
        }else{
            checkBox.setTextSize(18);
        }
        // Uses a substring test: a key of "AC" checks both "A" and "C", and a key equal to a
        // true/false label checks that option.
        if(!TextUtils.isEmpty(key) && key.contains(checkBox.getText().toString())){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

        // Returning true when isUpdate is false consumes the touch, so the box neither toggles nor
        // fires its click listener. When isUpdate is true the touch passes through.
        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isUpdate;
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the clicked label. The listener combines it with the stored answer.
                linster.setAnswer(checkBox.getText().toString());
            }
        });
        return convertView;
    }
}
