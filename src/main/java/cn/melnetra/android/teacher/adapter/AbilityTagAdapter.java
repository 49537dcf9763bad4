/*
 * Each bind sets a chip's tick from checkedIds and gives it a click listener that adds or removes
 * that tag's id, so the list that getList returns changes as the user taps.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ability tags as chips to tick. getList holds the ids of the ticked ones, starting with the
 * tags already chosen, and follows each tick.
 */
public class AbilityTagAdapter extends RecyclerView.Adapter<AbilityTagAdapter.TagViewHolder> {
    private final Activity activity;
    private final List<SearchKnowledgeBean> tags;
    /**
     * Ids are kept as strings; getList hands out this same list, not a copy.
     */
    private final List<String> checkedIds = new ArrayList<>();

    public AbilityTagAdapter(Activity activity, List<SearchKnowledgeBean> tags, List<SearchKnowledgeBean> chosen) {
        this.activity = activity;
        this.tags = tags;
        if (chosen != null) {
            for (SearchKnowledgeBean bean : chosen) {
                // Ids become strings by concatenation, e.g. id 12 gives "12", so they match the
                // strings made in onBindViewHolder.
                checkedIds.add(bean.getId() + "");
            }
        }
    }

    public List<String> getList() {
        return checkedIds;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(View.inflate(activity, R.layout.item_ability_tag, null));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        final String id = tags.get(position).getId() + "";
        holder.tag.setText(tags.get(position).getName());
        holder.tag.setOnClickListener(null);
        // The tick comes from checkedIds, not from the recycled view, so a reused chip shows its
        // new tag's state.
        holder.tag.setChecked(checkedIds.contains(id));
        holder.tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    // The contains check keeps an id from being added twice.
                    if (!checkedIds.contains(id)) checkedIds.add(id);
                } else {
                    checkedIds.remove(id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null tag list shows no chips.
        return tags == null ? 0 : tags.size();
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        final CheckBox tag;

        TagViewHolder(View itemView) {
            super(itemView);
            tag = (CheckBox) itemView.findViewById(R.id.cb_tag);
        }
    }
}
