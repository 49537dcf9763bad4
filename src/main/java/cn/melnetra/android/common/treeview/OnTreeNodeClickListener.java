/*
 * Callback for a click on a tree node, given the node and its position.
 */
package cn.melnetra.android.common.treeview;

public interface OnTreeNodeClickListener {


  void onClick(Node node, int position);
}
