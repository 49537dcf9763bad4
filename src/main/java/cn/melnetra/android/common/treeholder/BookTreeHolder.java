/*
 * Renders one tree node for a book: it inflates layout_book_content, writes the item's book name
 * into the content text and paints the main layout white. createNodeView is the override the tree
 * library uses to build the node's view.
 */
package cn.melnetra.android.common.treeholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.bean.QuestionBookItem;

import com.unnamed.b.atv.model.TreeNode;

public class BookTreeHolder extends TreeNode.BaseNodeViewHolder<QuestionBookItem> {

    private Context context;

    public BookTreeHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createNodeView(TreeNode node, QuestionBookItem value) {
        // A null root with attachToRoot false returns the view unattached, so the tree can add it
        // to its own container; root layout params from the XML are not applied.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_book_content, null, false);

        TextView content = (TextView) view.findViewById(R.id.content);
        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.layout_main);
        content.setText(value.getBookName());
        mainLayout.setBackgroundColor(Color.WHITE);


        return view;
    }
}
