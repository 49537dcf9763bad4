/*
 * Generic tree node built from flat data. id and pId are compared with equals to find a parent,
 * while parent and children are filled in from outside through setParent and getChildren. Its
 * level is computed by walking up the parents, and collapsing a node collapses its whole subtree.
 * The icon, chosen flag and marked count are display state kept on the node.
 */
package cn.melnetra.android.common.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：id 与父 id 把平铺的数据连成树，bean 是节点上的数据。
 */
public class Node<B> {

    /**
     * Ids are plain Objects, so matching depends on their equals: an Integer 1 and a String "1"
     * never match.
     */
    private Object id;
    private Object pId;
    private String name;
    private B bean;

    private Node<?> parent;
    /**
     * Raw-typed list, so children with any bean type can sit together and callers must cast
     * getBean themselves.
     */
    private List<Node> children = new ArrayList<>();

    private boolean isExpand;
    private int icon = -1;
    private boolean isChoose;
    private int markedCount;

    public Node(Object id, Object pId, String name, B bean) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.bean = bean;
    }

    public Object getId() {
        return id;
    }

    public Object getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public B getBean() {
        return bean;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node<?> parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 根为 0 级 */
    public int getLevel() {
        // Recursive walk to the root: a root gives 0, its child 1 and a grandchild 2. Parents must
        // not form a cycle, or this recursion never ends.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** 收起时子孙一并收起 */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Expanding touches only this node, so its children keep their own state. Collapsing
        // clears the whole subtree, so reopening shows just one level again.
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /** 父节点都展开时才显示 */
    public boolean isParentExpand() {
        // Checks only the direct parent, not the whole chain; TreeListeViewAdapter walks the full
        // chain itself.
        return parent == null || parent.isExpand();
    }

    /** 叶子为 -1（不显示图标） */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getMarkedCount() {
        return markedCount;
    }

    public void setMarkedCount(int markedCount) {
        this.markedCount = markedCount;
    }
}
