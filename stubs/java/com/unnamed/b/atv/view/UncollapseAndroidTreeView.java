// Stand-in for UncollapseAndroidTreeView, which the served atv 1.2.9 lacks: an AndroidTreeView whose
// nodes, once expanded, stay expanded when clicked.
package com.unnamed.b.atv.view;

import android.content.Context;

import com.unnamed.b.atv.model.TreeNode;

public class UncollapseAndroidTreeView extends AndroidTreeView {

    public UncollapseAndroidTreeView(Context context, TreeNode root) {
        super(context, root);
    }

    @Override
    public void toggleNode(TreeNode node) {
        if (!node.isExpanded()) {
            expandNode(node);
        }
    }
}
