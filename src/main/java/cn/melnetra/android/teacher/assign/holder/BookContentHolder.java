/*
 * Tree-view holder for book content nodes. It inflates the same layout for every node, and its
 * toggle does nothing.
 */
package cn.melnetra.android.teacher.assign.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import cn.melnetra.android.teacher.R;

import com.unnamed.b.atv.model.TreeNode;

public class BookContentHolder extends TreeNode.BaseNodeViewHolder<BookQuestionItem> {
    CheckBox selector;
    TreeNode treeNode;

    public BookContentHolder(Context context) {
        super(context);
    }

    @Override
    public void toggle(boolean active) {

    }

    @Override
    public int getContainerStyle() {
        return R.style.TreeNodeStyleCustom;
    }

    /**
     * The BookQuestionItem is not read, so every node gets an identical view.
     */
    @Override
    public View createNodeView(TreeNode treeNode, BookQuestionItem bookQuestionItem) {
        // 目录
        View view = LayoutInflater.from(context).inflate(R.layout.layout_book_content, null, false);
        return view;
    }
}
