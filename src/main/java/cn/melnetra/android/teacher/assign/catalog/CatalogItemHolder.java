/*
 * Builds the tree-view row for one catalog node, showing its title and, when it has questions, a
 * count badge.
 */
package cn.melnetra.android.teacher.assign.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.Catalog;
import cn.melnetra.android.teacher.R;

import com.unnamed.b.atv.model.TreeNode;

public class CatalogItemHolder extends TreeNode.BaseNodeViewHolder<Catalog> {

    public CatalogItemHolder(Context context) {
        super(context);
    }


    /**
     * Expanding or collapsing changes nothing in this row.
     */
    @Override
    public void toggle(boolean active) {

    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodePaddingStyleCustom;
    }

    @Override
    public View createNodeView(TreeNode treeNode, Catalog catalog) {
        // Inflated without a parent; the tree view attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_catalog_item, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.content);
        TextView txtCount = (TextView) view.findViewById(R.id.txtCount);
        tvValue.setText(catalog.getTitle());
        // A count of zero or less hides the badge with GONE, so it takes no space.
        if (catalog.getQuestionCount() > 0) {
            txtCount.setVisibility(View.VISIBLE);
            // Converted to a String because TextView.setText(int) would treat the number as a
            // string resource id.
            txtCount.setText(catalog.getQuestionCount()+"");
        } else {
            txtCount.setVisibility(View.GONE);
        }
        return view;
    }
}
