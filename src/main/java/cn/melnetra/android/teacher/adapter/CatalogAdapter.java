/*
 * Shows a flat list of catalog entries in a RecyclerView, indenting and colouring each row by its
 * depth (0 to 3). Rows whose id equals the current content id or the selected id are drawn in a
 * teal highlight. Only entries with questions respond to taps: a tap stores the entry's id as the
 * selected id and passes the entry to the listener. setSelectBookId changes the selection without
 * notifying, so the new highlight appears only when rows are next bound.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnCatalogItemClickListener;

import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ContentItemViewHolder> {

    private Context context;
    private List<CatalogBean> catalogList;
    private OnCatalogItemClickListener listener;
    private String selectBookId;
    /**
     * Highlighted like selectBookId but never changed after construction.
     */
    private String currentContentId;

    public CatalogAdapter(Context context, List<CatalogBean> catalogList, OnCatalogItemClickListener listener, String currentContentId, String selectBookId) {
        this.context = context;
        this.catalogList = catalogList;
        this.listener = listener;
        this.selectBookId = selectBookId;
        this.currentContentId = currentContentId;
    }

    @Override
    public ContentItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_book_content_item, viewGroup, false);
        return new ContentItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentItemViewHolder holder, final int position) {
        // Each bind first restores default colours, size and divider visibility, because a
        // recycled holder still carries the styling of whatever row it showed before.
        final CatalogBean catalogBean = catalogList.get(position);
        holder.number.setText(catalogList.get(position).getPage() + "");
        holder.v1.setVisibility(View.GONE);
        holder.name.setTextColor(Color.parseColor("#000000"));
        holder.number.setTextColor(Color.parseColor("#000000"));
        holder.name.setTextSize(14);
        // Depth 0 rows are headings: larger grey text, and a divider above every heading except
        // the first row of the list.
        if (catalogBean.getDepth() == 0) {
            if (position == 0) {
                holder.v1.setVisibility(View.GONE);
            } else {
                holder.v1.setVisibility(View.VISIBLE);
            }
            holder.name.setTextSize(16);
            holder.name.setText(catalogList.get(position).getName());
            holder.name.setTextColor(Color.parseColor("#999999"));
            holder.number.setTextColor(Color.parseColor("#999999"));
            // Left padding grows with depth (50, 120, 200, 300 px for depths 0 to 3), which gives
            // the tree its indentation.
            holder.name.setPadding(50, 0, 100, 0);
            holder.item.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (catalogBean.getDepth() == 1) {
            holder.name.setPadding(120, 0, 100, 0);
            holder.name.setText(catalogList.get(position).getName() + "");
            holder.item.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        } else if (catalogBean.getDepth() == 2) {
            holder.name.setPadding(200, 0, 100, 0);
            holder.name.setText(catalogList.get(position).getName() + "");
            holder.item.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (catalogBean.getDepth() == 3) {
            holder.name.setPadding(300, 0, 100, 0);
            holder.name.setText(catalogList.get(position).getName() + "");
            holder.item.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        //高亮当前目录项和已选目录项
        if (!TextUtils.isEmpty(currentContentId) && TextUtils.equals(currentContentId, catalogBean.getId())) {
            holder.number.setTextColor(Color.parseColor("#FF51CCBA"));
            holder.name.setTextColor(Color.parseColor("#FF51CCBA"));
        }
        if (!TextUtils.isEmpty(selectBookId) && TextUtils.equals(selectBookId, catalogBean.getId())) {
            holder.number.setTextColor(Color.parseColor("#FF51CCBA"));
            holder.name.setTextColor(Color.parseColor("#FF51CCBA"));
        }
        //是否有题、无题的目录项不击不响应事件
        if (catalogBean.getHasQuestion() != 0) {
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates the selection for later binds; the previously highlighted row keeps
                    // its colour until it is bound again.
                    selectBookId = catalogBean.getId();
                    // Only depth 2 and 3 rows are recoloured at once; other depths show the
                    // highlight after the next bind.
                    if (catalogBean.getDepth() == 2 || catalogBean.getDepth() == 3) {
                        holder.number.setTextColor(Color.parseColor("#FF51CCBA"));
                        holder.name.setTextColor(Color.parseColor("#FF51CCBA"));
                    }
                    listener.catalogItemClicked(catalogBean);
                }
            });
        } else {
            holder.item.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return catalogList.size();
    }

    public void setSelectBookId(String selectBookId) {
        this.selectBookId = selectBookId;
    }

    /**
     * Caches the row's views; v1 is the divider toggled for headings.
     */
    class ContentItemViewHolder extends RecyclerView.ViewHolder {

        View v1;
        TextView name;
        TextView number;
        RelativeLayout item;

        public ContentItemViewHolder(View itemView) {
            super(itemView);
            v1 = itemView.findViewById(R.id.v1);
            number = (TextView) itemView.findViewById(R.id.contentPageNumberTextView);
            name = (TextView) itemView.findViewById(R.id.contentNameTextView);
            item = (RelativeLayout) itemView.findViewById(R.id.item_catalog);
        }


    }
}
