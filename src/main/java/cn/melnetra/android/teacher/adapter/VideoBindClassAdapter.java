/*
 * Lists classes as checkboxes in a RecyclerView, keeping each checked state in the shared hashMap
 * keyed by class id. Binding reads the state from the map. Each toggle writes the new state back
 * and then reports the class id and state to the listener. The map needs an entry for every class
 * id in classList, because a missing key unboxes null in setChecked and throws. Because the state
 * lives in the map and not in the views, recycled holders always show the state of the item they
 * are bound to.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.GetVideoGroupListBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;

import java.util.HashMap;
import java.util.List;

public class VideoBindClassAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private CommentInterface.isCheckVideoClassListener listener;
    private List<GetVideoGroupListBean> classList;

    /**
     * Shared with the caller and changed in place on every toggle.
     */
    private HashMap<String, Boolean> hashMap;

    public VideoBindClassAdapter(Activity activity, HashMap<String, Boolean> hashMap,
                                 List<GetVideoGroupListBean> classList,
                                 CommentInterface.isCheckVideoClassListener listener) {
        this.activity = activity;
        this.classList = classList;
        this.hashMap = hashMap;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_video_bind_class, null);
        return new AbilityTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GetVideoGroupListBean classBean = classList.get(position);
        AbilityTagViewHolder viewHolder = (AbilityTagViewHolder) holder;

        // The string concatenation turns a null class name into the text "null" instead of
        // failing.
        viewHolder.choiceCheckBox.setText(""+classBean.getClassName());
        // A recycled holder still carries the previous item's listener
        viewHolder.choiceCheckBox.setOnCheckedChangeListener(null);
        // With the listener detached, this call fires nothing. Otherwise it would write this row's
        // state under the previous item's class id.
        viewHolder.choiceCheckBox.setChecked(hashMap.get(classBean.getClassId()));
        viewHolder.choiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The map is updated before the listener is called, so the listener already sees
                // the new state.
                hashMap.put(classBean.getClassId(),isChecked);
                listener.getClassId(classBean.getClassId(),isChecked);
            }
        });


    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    /**
     * Holds the row's single checkbox so binding does not look it up again.
     */
    class AbilityTagViewHolder extends RecyclerView.ViewHolder {
        private CheckBox choiceCheckBox;

        public AbilityTagViewHolder(View itemView) {
            super(itemView);
            choiceCheckBox = (CheckBox) itemView.findViewById(R.id.choiceCheckBox);
        }
    }
}
