/*
 * Lets the user edit each student's in-class number in an EditText row. Values live in numberMap
 * keyed by student id; edits are written back as integer strings. The text watcher attaches only
 * when a field gains focus and is removed before any programmatic setText, so loading a row never
 * writes back into the map. index remembers the last touched row so focus can return to it after
 * rows are rebound. isNumber reports whether any two stored numbers are equal, isEditor is its
 * negation, and getNumber returns the same map that was passed in.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.StudentBean;
import cn.melnetra.android.teacher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EditorNumberInClassAdapter extends RecyclerView.Adapter<EditorNumberInClassAdapter.NumberInClassHolder> {
    private Activity activity;
    private List<StudentBean> content;
    /**
     * -1 means no row has been touched yet, so no row is refocused on bind.
     */
    private int index = -1;
    /**
     * Flips on the first bind, so only the first bound row ever gets the initial focus request.
     */
    private boolean back = false;
    private Map<String, String> numberMap;

    public EditorNumberInClassAdapter(Activity activity, List<StudentBean> content, Map<String, String> numberMap) {
        this.activity = activity;
        this.content = content;
        this.numberMap = numberMap;
    }

    @Override
    public NumberInClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_editor_number, parent, false);
        return new NumberInClassHolder(view);
    }

    @Override
    public void onBindViewHolder(NumberInClassHolder holder, final int position) {
        StudentBean studentBean = content.get(position);
        holder.tvName.setText(studentBean.getRealName() + "");
        if (!back) {
            back = true;
            holder.tvNumber.setFocusable(true);
            holder.tvNumber.setFocusableInTouchMode(true);
            holder.tvNumber.requestFocus();
        }
        // The position is stored as the tag, so the watcher writes edits under the current row's
        // student, not a previous one.
        holder.tvNumber.setTag(position);
        holder.tvNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Records the touched row on release; onBindViewHolder uses it to restore
                    // focus after recycling.
                    index = position;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isNumber();
                }
                // Returning false lets the EditText handle the touch normally, so it still gains
                // focus and places the cursor.
                return false;
            }
        });

        holder.tvNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.tvNumber.setTextColor(Color.parseColor("#333333"));
                    // Removing before adding keeps the watcher registered at most once however
                    // often focus returns.
                    holder.tvNumber.removeTextChangedListener(holder.textWatch);
                    holder.tvNumber.addTextChangedListener(holder.textWatch);
                } else {
                    holder.tvNumber.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        // Detaching first stops afterTextChanged from firing for the setText below, which would
        // store the loaded value back under this position.
        holder.tvNumber.removeTextChangedListener(holder.textWatch);
        holder.tvNumber.setText(numberMap.get(studentBean.getId()));
        // All rows lose focus on bind; only the row matching index asks for it again.
        holder.tvNumber.clearFocus();
        if (index != -1) {
            if (index == position) {
                holder.tvNumber.requestFocus();
            }
        }
    }

    /**
     * Compares every pair of stored values and counts matches above a starting count of 1,
     * returning true if any pair is equal. Example: values "1", "2", "1" give one match (first and
     * third), count 2, result true; "1", "2", "3" leave count at 1, result false. An empty or
     * single-entry map has no pairs and returns false.
     */
    public boolean isNumber() {
        Collection<String> c = numberMap.values();
        int size = c.size();
        List<Object> list = new ArrayList<>(c);
        String[] s = new String[size];
        numberMap.values().toArray(s);
        int count = 1;
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    count++;
                }
            }
        }
        if (count > 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return content.size();
    }

    /**
     * True only when every stored number is distinct.
     */
    public boolean isEditor() {
        return !isNumber();
    }

    public Map<String, String> getNumber() {
        return numberMap;
    }

    public class NumberInClassHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        EditText tvNumber;
        MyTextWatch textWatch;

        public NumberInClassHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNumber = (EditText) itemView.findViewById(R.id.edit_number);
            textWatch = new MyTextWatch(tvNumber);
        }


    }

    /**
     * Writes the field's text into numberMap under the student at the field's tagged position.
     */
    public class MyTextWatch implements TextWatcher {

        EditText editText;

        public MyTextWatch(EditText editText) {

            this.editText = editText;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag is set in onBindViewHolder before the watcher can be attached, so it holds
            // this row's position.
            int pos = (int) editText.getTag();
            int str;
            // Empty text is stored as "0"; other text goes through Integer.parseInt, so "007" is
            // stored as "7".
            if (!TextUtils.isEmpty(s.toString())) {
                str = Integer.parseInt(s.toString());
            } else {
                str = 0;
            }
            numberMap.put(content.get(pos).getId(), str + "");
        }
    }
}
