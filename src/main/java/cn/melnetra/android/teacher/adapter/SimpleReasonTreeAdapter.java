/*
 * Renders a tree of wrong-answer reasons in which leaf nodes can be checked and branch nodes
 * expand or collapse. Checked leaves are kept in a map keyed by node id, shared with the caller
 * through setWrongReasonMap and getWrongReasonMap. Checking or unchecking a leaf updates the map,
 * and updateIcon then marks every ancestor as chosen if any of its children is chosen. Each
 * top-level row shows how many leaves under it are checked, using updateData to sync choices from
 * the map and calculateCount to count them.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.treeview.TreeListeViewAdapter;
import cn.melnetra.android.teacher.R;

import java.util.List;
import java.util.Map;

/**
 * 简单的树形列表Adapter
 */
public class SimpleReasonTreeAdapter extends TreeListeViewAdapter {
    private Context context;
    private List<Node> datas;
    /**
     * This map must be set through setWrongReasonMap before any row is drawn, because
     * getConvertView reads it on every call.
     */
    private Map<String, WrongReasonTree> wrongReasonMap;
    /**
     * Scratch total reused for each top-level row. It is reset to 0 before calculateCount adds to
     * it.
     */
    private int markedCount;

    public SimpleReasonTreeAdapter(ListView mTree, Context context,
                                   List<Node> datas, int defaultExpandLevel, int closeIcon, int openIcon) {
        super(mTree, context, datas, defaultExpandLevel, closeIcon, openIcon);
        this.context = context;
        this.datas = datas;
    }

    /**
     * Binding runs in a fixed order: the click handler, syncing choice from the map, the count for
     * level-0 rows, indentation lines, then icons and label styling.
     */
    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb_select_tree);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.iconRight = (ImageView) convertView.findViewById(R.id.icon_right);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
            viewHolder.iconStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final WrongReasonTree bean = (WrongReasonTree) node.getBean();
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 当条目被点击，如果没有子节点，则更新相应的Icon
                if (bean.getIsLeaf() == 1) {
                    boolean choose = node.isChoose();
                    node.setChoose(!choose);
                    // The node's id is cast to String to match the map's key type.
                    String nodeId = (String) node.getId();
                    if (!choose) {// 如果不是选中状态
                        wrongReasonMap.put(nodeId, bean);
                    } else {//选中状态
                        wrongReasonMap.remove(nodeId);
                    }
                    updateIcon(node);
                    // Redrawing is needed because checking one leaf can change ancestor icons and
                    // the count of a top-level row that is not this one.
                    notifyDataSetChanged();
                } else {
                    // Non-leaf rows do not toggle; they are passed by position to the base
                    // adapter's expandOrCollapse.
                    expandOrCollapse(position);
                }
            }
        });
        // A node whose id is in the map but is not yet chosen, for example a map supplied after
        // the nodes were built, is marked chosen here. The redraw then lets its ancestors reflect
        // it.
        if (wrongReasonMap.containsKey(node.getId()) && !node.isChoose()) {
            node.setChoose(true);
            updateIcon(node);
            notifyDataSetChanged();
        }
        int level = node.getLevel();
        if (level == 0) {
            // The count is rebuilt from scratch for each top-level row. For example, a root with
            // two branches holding one checked leaf each shows 2, and a total of 0 hides the
            // badge.
            markedCount = 0;
            updateData();
            calculateCount(node);
            node.setMarkedCount(markedCount);
            if (node.getMarkedCount() == 0) {
                viewHolder.count.setVisibility(View.GONE);
            } else {
                viewHolder.count.setText(markedCount + "");
                viewHolder.count.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.count.setVisibility(View.GONE);
        }
        // Recycled rows still hold the lines from their last node, so they are cleared before this
        // node's indentation is added.
        viewHolder.linearLayout.removeAllViews();
        // One 30px line view is added per tree level. Only the innermost one shows a mark, and
        // branches show it filled when any descendant is chosen.
        for (int i = 0; i < level; i++) {
            View view = View.inflate(context, R.layout.line_view, null);
            ImageView cb = (ImageView) view.findViewById(R.id.iv_choose);
            if (i < level - 1) {
                cb.setVisibility(View.GONE);
            } else {
                cb.setVisibility(View.VISIBLE);
                if (bean.getIsLeaf() == 0) {
                    if (node.isChoose()) {
                        cb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected));
                    } else {
                        cb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.noselect));
                    }
                } else {
                    cb.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.noselect));
                }

            }
            // Each line view is 30 wide with weight 1.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            viewHolder.linearLayout.addView(view);
        }
        if (level == 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.label.setLayoutParams(params);
            viewHolder.icon.setVisibility(View.VISIBLE);
            // An icon of -1 keeps the slot invisible rather than gone, so labels of top-level rows
            // stay aligned.
            if (node.getIcon() == -1) {
                viewHolder.icon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(node.getIcon());
            }
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.c_white));
            if (bean.getIsLeaf() == 1) {
                viewHolder.iconRight.setVisibility(View.GONE);
                viewHolder.iconStatus.setVisibility(View.VISIBLE);
                if (node.isChoose()) {
                    viewHolder.iconStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_btn));
                } else {
                    viewHolder.iconStatus.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));

                }
            } else {
                viewHolder.iconStatus.setVisibility(View.GONE);
                viewHolder.iconRight.setVisibility(View.GONE);
            }

        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            viewHolder.label.setLayoutParams(params);
            viewHolder.icon.setVisibility(View.INVISIBLE);
            // Checked leaves show the selected badge, and unchecked leaves show a transparent one
            // so the row layout does not shift.
            if (bean.getIsLeaf() == 1) {
                viewHolder.iconRight.setVisibility(View.GONE);
                viewHolder.iconStatus.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams paramResult = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                viewHolder.contentLayout.setLayoutParams(paramResult);
                if (node.isChoose()) {
                    viewHolder.iconStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_btn));
                } else {
                    viewHolder.iconStatus.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
                }
            } else {
                LinearLayout.LayoutParams paramResult = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                viewHolder.contentLayout.setLayoutParams(paramResult);
                viewHolder.iconRight.setVisibility(View.VISIBLE);
                viewHolder.iconStatus.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
                if (node.isExpand()) {
                    viewHolder.iconRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down_grey));
                } else {
                    viewHolder.iconRight.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.right_grey));
                }
                // A branch with no children hides its arrow but keeps its space.
                if (node.getChildren().size() == 0) {
                    viewHolder.iconRight.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.background_grey));
        }
        // Top-level labels use size 20 and the primary colour, and deeper levels use size 18 and
        // the secondary colour.
        if (level == 0) {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.text_color));
            viewHolder.label.setTextSize(20);
        } else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.text_color_two));
            viewHolder.label.setTextSize(18);
        }
        viewHolder.label.setText(node.getName());

        return convertView;
    }

    /**
     * Counts chosen nodes that have no children, walking down recursively. The test is the child
     * list being empty, not the bean's leaf flag.
     */
    private void calculateCount(Node node) {
        List<Node> children = node.getChildren();
        if (children.size() == 0) {
            if (node.isChoose()) {
                markedCount += 1;
            }
        } else {
            for (Node n : children) {
                calculateCount(n);
            }
        }
    }

    /**
     * 根据子节点的选中状态，逐级更新父节点的选中状态
     */
    private Node updateIcon(Node node) {
        Node parent = node.getParent();
        if (parent == null) {
            return null;
        }
        // The loop ends with the parent chosen if any child is chosen, and unchosen only when
        // every child is unchosen.
        List<Node> children = parent.getChildren();
        for (Node n : children) {
            if (n.isChoose()) {
                parent.setChoose(true);
                break;
            } else {
                parent.setChoose(false);
            }
        }
        // Recursion stops once it reaches a level-0 parent. Only a call whose direct parent is at
        // level 0 returns that parent; deeper calls return null, and the callers here ignore the
        // result.
        if (parent.getLevel() == 0) {
            return parent;
        } else {
            updateIcon(parent);
        }
        return null;
    }

    /**
     * 将已选错因对应的节点设为选中，并更新父节点选中状态
     */
    private void updateData() {
        // Only marks nodes as chosen and never clears them, so a node removed from the map stays
        // chosen until it is clicked.
        for (Node node : datas) {
            if (wrongReasonMap.containsKey(node.getId())) {
                node.setChoose(true);
                updateIcon(node);
            }
        }
    }

    /**
     * Stores the caller's map itself, not a copy, and immediately marks the matching nodes in
     * datas.
     */
    public void setWrongReasonMap(Map<String, WrongReasonTree> wrongReasonMap) {
        this.wrongReasonMap = wrongReasonMap;
        updateData();
    }

    /**
     * Returns the same map instance that clicks have been adding to and removing from.
     */
    public Map<String, WrongReasonTree> getWrongReasonMap() {
        return wrongReasonMap;
    }

    private final class ViewHolder {
        CheckBox cb;
        TextView label;
        ImageView icon, iconRight, iconStatus;
        TextView count;
        LinearLayout linearLayout, contentLayout, itemLayout;
    }
}
