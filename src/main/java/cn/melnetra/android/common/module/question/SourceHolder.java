/*
 * Tree node view holder that renders a node's QuestionPathViewModel as a single text row showing
 * its source name, inside a container styled by TreeNodeStyleCustom.
 */
package cn.melnetra.android.common.module.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.R;

import com.unnamed.b.atv.model.TreeNode;

public class SourceHolder extends TreeNode.BaseNodeViewHolder<QuestionPathViewModel> {

    public SourceHolder(Context context) {
        super(context);
    }

    @Override
    public void toggle(boolean active) {

    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    @Override
    public View createNodeView(final TreeNode treeNode, final QuestionPathViewModel vm) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, which leaves attaching the view to the caller.
        final View view = inflater.inflate(R.layout.layout_book_content, null, false);
        TextView tvValue = (TextView) view.findViewById(R.id.content);
        // Only getSourceName is read, so a view model built from a QuestionPath shows no text
        // here.
        tvValue.setText(vm.getSourceName());
        return view;
    }
}
