/*
 * Builds the view for one node of a book contents tree from a MarkQuestionTreeItem. It shows the
 * item's content text and, when one is set, its page number, inside the custom tree node container
 * style.
 */
package cn.melnetra.android.teacher.mark.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.teacher.R;

import com.unnamed.b.atv.model.TreeNode;

public class BookContentHolder extends TreeNode.BaseNodeViewHolder<MarkQuestionTreeItem> {

    public BookContentHolder(Context context) {
        super(context);
    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(TreeNode node, MarkQuestionTreeItem value) {
        // A new view is inflated without a parent for each node.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_book_content, null, false);
        final TextView tvValue = (TextView) view.findViewById(R.id.content);
        final TextView pageValue = (TextView) view.findViewById(R.id.page);
        tvValue.setText(value.content);
        // A page of 0 (the item's default) or below leaves the page text as inflated; page 12
        // shows "P12".
        if (value.page > 0){
            pageValue.setText("P" + value.page);
        }
        return view;
    }
}
