/*
 * Android list adapter that turns a flat list of Node into an expandable tree. The constructor
 * links children to parents by comparing pId with id. It then lists every node root by root, in
 * pre-order, into mAllNodes, expanding those above defaultExpandLevel. mNodes holds the rows
 * currently shown, meaning the nodes whose ancestors are all expanded. expandOrCollapse toggles
 * one row and rebuilds mNodes, and subclasses draw each row in getConvertView.
 */
package cn.melnetra.android.common.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的树形列表：把平铺的节点按 id 与父 id 连成树，按先序显示父节点都展开了的节点。
 * 子类用 {@link #getConvertView} 画一行。
 */
public abstract class TreeListeViewAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ListView mTree;
    /** 全部节点（先序） */
    protected List<Node> mAllNodes;
    /** 显示的节点 */
    protected List<Node> mNodes;

    /**
     * -1 means no icon; these two are the icons given to non-leaf nodes when open and when closed.
     */
    private int iconExpand = -1;
    private int iconNoExpand = -1;

    public TreeListeViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, -1, -1);
    }

    /**
     * @param defaultExpandLevel 这一级之上的节点默认展开
     */
    public TreeListeViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                                int iconExpand, int iconNoExpand) {
        this.mTree = mTree;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        // mAllNodes must be built before visibleNodes runs, since visibleNodes reads it.
        mAllNodes = sortNodes(datas, defaultExpandLevel);
        mNodes = visibleNodes();
    }

    private List<Node> sortNodes(List<Node> datas, int defaultExpandLevel) {
        // Clears links from any earlier build, so passing the same Node objects again does not
        // duplicate children.
        for (Node n : datas) {
            n.getChildren().clear();
            n.setParent(null);
        }
        for (Node n : datas) {
            // Compares every pair, so 100 nodes take 10,000 checks. If two nodes share an id, a
            // child is added to both children lists, but its parent ends as whichever comes later
            // in datas.
            for (Node m : datas) {
                // m != n stops a node whose pId equals its own id from becoming its own child. A
                // node with a null pId, or one matching no id, stays a root.
                if (m != n && m.getpId() != null && m.getpId().equals(n.getId())) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
            }
        }
        List<Node> result = new ArrayList<>();
        for (Node n : datas) {
            // Roots keep the order they had in datas, and each root's whole subtree follows right
            // after it.
            if (n.isRoot()) {
                addNode(result, n, defaultExpandLevel);
            }
        }
        return result;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        // With defaultExpandLevel 1 only roots (level 0) open; with 0 nothing opens. A node that
        // is already expanded is never collapsed here.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        setNodeIcon(node);
        for (Object child : node.getChildren()) {
            addNode(result, (Node) child, defaultExpandLevel);
        }
    }

    private void setNodeIcon(Node node) {
        // Leaves get -1 whatever their state; an open parent gets iconExpand and a closed one
        // iconNoExpand.
        node.setIcon(node.isLeaf() ? -1 : node.isExpand() ? iconExpand : iconNoExpand);
    }

    private List<Node> visibleNodes() {
        List<Node> result = new ArrayList<>();
        for (Node node : mAllNodes) {
            boolean visible = true;
            // Walks the whole ancestor chain, so a node under a collapsed grandparent is hidden
            // even if its own parent is open.
            for (Node p = node.getParent(); p != null; p = p.getParent()) {
                visible &= p.isExpand();
            }
            if (visible) {
                // Icons are refreshed on every rebuild because expanding or collapsing changes
                // which icon a parent needs.
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 展开或收起显示中的第 position 行
     */
    public void expandOrCollapse(int position) {
        // position indexes mNodes, the shown rows, not mAllNodes; an out-of-range position makes
        // get throw IndexOutOfBoundsException.
        Node node = mNodes.get(position);
        // Leaves are ignored, so tapping one neither changes state nor refreshes the list.
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // The shown list must be rebuilt before notifyDataSetChanged, otherwise the ListView
            // would redraw from the old rows.
            mNodes = visibleNodes();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a node's id changes whenever rows above it open or close.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Hands the shown node for this row, with its position and the recycled view, to the
        // subclass.
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
