/*
 * Shows the selected knowledge tags as removable chips, one per value in an ordered map shared
 * with the caller. Each row's delete control hands its bean back through the listener, and nothing
 * here edits the map itself.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;

import java.util.LinkedHashMap;

public class SearchSelectorKnowAdapter extends RecyclerView.Adapter {
    /**
     * The map's own insertion order sets the row order, and this field holds the caller's map
     * rather than a copy. Entries the caller adds or removes appear once the adapter is notified.
     */
    private LinkedHashMap<String, SearchKnowledgeBean> linkedHashMap;
    private Activity activity;
    private CommentInterface.IselectKnowledgeTagLisinter lisinter;

    public SearchSelectorKnowAdapter(Activity activity, LinkedHashMap<String, SearchKnowledgeBean> linkedHashMap, CommentInterface.IselectKnowledgeTagLisinter lisinter) {
        this.activity = activity;
        this.lisinter = lisinter;
        this.linkedHashMap = linkedHashMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_knowledge_select, parent, false);
        return new SearchSelectorKnowViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The map's values are copied to an array on every bind and indexed by position. For
        // example, with keys a, b and c inserted in that order, position 1 binds b's bean.
        final SearchKnowledgeBean searchKnowledgeBean = (SearchKnowledgeBean) (linkedHashMap.values().toArray())[position];
        SearchSelectorKnowViewHolder viewHolder = (SearchSelectorKnowViewHolder) holder;
        viewHolder.textView.setText(searchKnowledgeBean.getName());
        // Removing the entry and refreshing the list are left to the listener, since this adapter
        // never changes the map.
        viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisinter.deleteTag(searchKnowledgeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null map gives zero rows, so onBindViewHolder never runs without a map.
        return null == linkedHashMap ? 0 : linkedHashMap.size();
    }

    class SearchSelectorKnowViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RelativeLayout ll_delete;

        public SearchSelectorKnowViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_item_lable);
            ll_delete = (RelativeLayout) itemView.findViewById(R.id.ll_delete);
        }
    }
}
