/*
 * Renders a tree of knowledge points as list rows and lets the user mark leaf points. Marked
 * points live in a caller-supplied map keyed by node id, and that map must be given through setMap
 * before any row is drawn. Tapping a leaf toggles its choose flag and its map entry, then
 * updateIcon recomputes the flags of its ancestors. Tapping any other node expands or collapses it
 * through the base adapter. Each top-level row recounts the chosen leaves beneath it into the
 * shared markedCount field every time it is drawn.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.treeview.TreeListeViewAdapter;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.view.RemindRuleDialog;
import cn.melnetra.android.common.view.RemingRuleListener;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.WebViewActivity;

import java.util.List;
import java.util.Map;

public class SimpleTreeAdapter extends TreeListeViewAdapter {
    /**
     * Chosen leaf beans keyed by node id. setMap must assign it before the list binds a row,
     * because getConvertView and updateData read it directly.
     */
    private Map<String,KnowledgeTreeBean> map;
    /**
     * Only the six-argument constructor sets datas, context and uid. updateData iterates datas,
     * and the dialog and listener use context.
     */
    private List<Node>datas;
    private Context context;
    private String uid;
    /**
     * Zero, the default, turns on the creator check when a point is unmarked. Any other value lets
     * every chosen leaf be unmarked freely.
     */
    private int region;
    /**
     * A new dialog is created each time the creator check refuses an unmark. The listener
     * dismisses whichever dialog was assigned last.
     */
    private RemindRuleDialog dialog;

    /**
     * Both actions close the dialog. seeRules also starts WebViewActivity with a title extra, and
     * it casts context to Activity, so the adapter needs an Activity context.
     */
    private RemingRuleListener listener= new RemingRuleListener() {
        @Override
        public void confirm() {
            dialog.dismiss();
        }

        @Override
        public void seeRules() {
            dialog.dismiss();
            Intent intent = new Intent(context, WebViewActivity.class);
            Activity activity = (Activity) context;
            intent.putExtra("title", "错误知识点标记规则");
            activity.startActivity(intent);
        }
    };

    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas,
                             int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);

    }

    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas,
                             int defaultExpandLevel, int icon_expand, int icon_noexpand) {
        super(mTree, context, datas, defaultExpandLevel, icon_expand,
                icon_noexpand);
        this.context=context;
        this.datas=datas;
        // Read once at construction. It is compared with each bean's creator id when region is 0.
        this.uid= SharedPrefsUtils.getStringPreference(context, "UID");

    }

    /**
     * Binds one row: it recycles or inflates the view, rewires the tap handler, syncs the choose
     * flag from the map, and styles the row by its level. Level 0 rows get large text, an optional
     * icon and the marked count. Deeper rows get indent columns, a grey background, and either an
     * expand arrow or a selection badge.
     */
    @Override
    public View getConvertView(final Node node,final int position,  View convertView,
                               ViewGroup parent) {
        View view;
        final ViewHolder viewHolder;

        // A freshly inflated row caches its subviews in a ViewHolder stored as the tag. Recycled
        // rows read them back from the tag instead of searching again.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linearLayout=(LinearLayout)view.findViewById(R.id.linearLayout);
            viewHolder.cb = (CheckBox) view.findViewById(R.id.cb_select_tree);
            viewHolder.label = (TextView) view.findViewById(R.id.id_treenode_label);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.iconRight= (ImageView) view.findViewById(R.id.icon_right);
            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            viewHolder.count=(TextView)view.findViewById(R.id.tv_count);
            viewHolder.contentLayout=(LinearLayout)view.findViewById(R.id.contentLayout);
            viewHolder.iconStatus=(ImageView)view.findViewById(R.id.iv_status);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // The bean and node are captured on every bind. The click listener is replaced on every
        // bind too, so a recycled row always acts on the node it currently shows.
        final KnowledgeTreeBean bean= (KnowledgeTreeBean) node.getBean();
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An isLeaf value of 1 toggles selection; any other value expands or collapses the
                // node at this position.
                if(bean.getIsLeaf()==1) {
                    boolean isChoose = node.isChoose();
                    String id = (String) node.getId();
                    // Marking always succeeds: the bean is stored under the node id, the flag
                    // flips, the ancestors are recomputed, and the list redraws.
                    if (!isChoose) {
                        map.put(id, bean);
                        node.setChoose(!isChoose);
                        updateIcon(node);
                        notifyDataSetChanged();
                    } else {
                        if(region==0) {
                            // With region 0, an unmark is allowed only when the creator id equals
                            // the stored UID or is "0". Otherwise the mark stays and the rule
                            // dialog opens.
                            if (bean.getCreatorId().equals(uid) || bean.getCreatorId().equals("0")) {
                                map.remove(id);
                                node.setChoose(!isChoose);
                                updateIcon(node);
                                notifyDataSetChanged();
                            } else {
                                dialog=new RemindRuleDialog(context,R.style.dialog);
                                dialog.setRemindListener(listener);
                                dialog.show();
                            }
                        }else{
                            map.remove(id);
                            node.setChoose(!isChoose);
                            updateIcon(node);
                            notifyDataSetChanged();
                        }
                    }
                }else{
                    expandOrCollapse(position);
                }

            }
        });
        //回显知识点已选
        if(map.containsKey(node.getId()) && !node.isChoose()){
            // A node whose id is in the map but is not yet flagged gets flagged here. Because of
            // the isChoose guard, the redraw is requested once per newly flagged node, not on
            // every bind.
            node.setChoose(true);
            updateIcon(node);
            notifyDataSetChanged();
        }

        //显示已标记数量
        int i=node.getLevel();
        // Only level 0 rows show a count. markedCount is reset, the flags are re-synced from the
        // map, and then the subtree is counted. Example: a root with chapters holding leaves A
        // (chosen), B, and C (chosen) shows 2.
        if(i==0){
            markedCount=0;
            updateData();
            calculateCount(node);
            node.setMarkedCount(markedCount);
            // A zero count hides the badge instead of showing 0.
            if(node.getMarkedCount()==0){
                viewHolder.count.setVisibility(View.GONE);
            }else {
                viewHolder.count.setText(markedCount+"");
                viewHolder.count.setVisibility(View.VISIBLE);
            }
        }else {
            viewHolder.count.setVisibility(View.GONE);
        }

        //显示线条
       viewHolder.linearLayout.removeAllViews();
       // Adds one indent column per level, so a level 2 row gets two columns and a level 0 row
       // gets none. Only the last column shows its indicator, in the selected drawable for a
       // chosen non-leaf. The container is emptied just above because a recycled row still holds
       // the columns of its previous node.
       for(int j=0;j<i;j++){
           View v= View.inflate(mContext, R.layout.line_view,null);
           ImageView iv_c = (ImageView) v.findViewById(R.id.iv_choose);
           if(j<i-1){
               iv_c.setVisibility(View.GONE);
           }else{
               iv_c.setVisibility(View.VISIBLE);
               if(bean.getIsLeaf()==0){
                   if(node.isChoose()){
                       iv_c.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selected));
                   }else {
                       iv_c.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.noselect));
                   }
            }else{
                   iv_c.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.noselect));
               }
           }
           LinearLayout.LayoutParams layoutParams;
           // Each column is 30 px wide, has height -1 (MATCH_PARENT) and weight 1.
           layoutParams=new LinearLayout.LayoutParams(30,-1,1);
           v.setLayoutParams(layoutParams);
           viewHolder.linearLayout.addView(v);
        }

        // Top-level rows keep the label at its wrap size and use a white background.
        if(i==0){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.label.setLayoutParams(layoutParams);
            viewHolder.icon.setVisibility(View.VISIBLE);
            //没有图标的默认为-1,不显示小图标
            if (node.getIcon() == -1) {
                viewHolder.icon.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.icon.setVisibility(View.VISIBLE);
                viewHolder.icon.setImageResource(node.getIcon());
            }
            viewHolder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.c_white));
            // A top-level leaf shows the selection badge, filled when chosen and transparent
            // otherwise. The arrow is hidden.
            if(bean.getIsLeaf()==1) {
                viewHolder.iconRight.setVisibility(View.GONE);
                viewHolder.iconStatus.setVisibility(View.VISIBLE);
                if(node.isChoose()){
                    viewHolder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selected_btn));
                }else{
                    viewHolder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
                }
            }else{
                viewHolder.iconStatus.setVisibility(View.GONE);
                viewHolder.iconRight.setVisibility(View.GONE);
            }
        }else {
            // On deeper rows the label gets weight 1, so it takes up the space left beside the
            // indent columns.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
            viewHolder.label.setLayoutParams(layoutParams);
            viewHolder.icon.setVisibility(View.INVISIBLE);
            if(bean.getIsLeaf()==1) {
                viewHolder.iconRight.setVisibility(View.GONE);
                viewHolder.iconStatus.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams contentParmas = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                viewHolder.contentLayout.setLayoutParams(contentParmas);
                if(node.isChoose()){
                    viewHolder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selected_btn));
                }else{
                    viewHolder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
                }

            }else{
                // A non-leaf content area takes the remaining weight. Its arrow points down when
                // expanded and right when collapsed. A node with no children uses INVISIBLE, which
                // keeps the space so the labels stay aligned.
                LinearLayout.LayoutParams contentParmas = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
                viewHolder.contentLayout.setLayoutParams(contentParmas);
                viewHolder.iconRight.setVisibility(View.VISIBLE);
                viewHolder.iconStatus.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
                if (node.isExpand()) {
                    viewHolder.iconRight.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.down_grey));
                } else {
                    viewHolder.iconRight.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.right_grey));
                }
                if(node.getChildren().size()==0){
                    viewHolder.iconRight.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.itemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.background_grey));
        }

        // Text size is set in sp: 20 for top-level rows and 18 for all deeper rows.
        if(i==0){
            viewHolder.label.setTextColor(mContext.getResources().getColor(R.color.text_color));
            viewHolder.label.setTextSize(20);
        }else {
            viewHolder.label.setTextColor(mContext.getResources().getColor(R.color.text_color_two));
            viewHolder.label.setTextSize(18);
        }
        viewHolder.label.setText(node.getName());
       

        return view;

    }
    /**
     * A scratch counter shared between getConvertView and calculateCount. It is reset to 0 before
     * each top-level count.
     */
    private int markedCount;
    /**
     * Walks the subtree depth first and adds one for each chosen node that has no children. The
     * flags of inner nodes are ignored, and so is the isLeaf field of the bean.
     */
    private void calculateCount(Node node){
        List<Node> nodes=node.getChildren();
        if(nodes.size()==0){
            if(node.isChoose()){
                markedCount++;
            }
        }else{
            for(Node nd:nodes){
                calculateCount(nd);
            }
        }
    }
    /**
     * Sets the parent's flag to true if any child is chosen, and to false otherwise. It then
     * recurses upward until it has processed a level 0 parent. Example: unmarking a level 3 leaf
     * with no chosen siblings recomputes its level 2, level 1 and level 0 ancestors in that order.
     * The return value is not used by the callers.
     */
    private Node updateIcon(Node node){

        Node parent =node.getParent() ;
        if(parent==null) return null;
        List<Node> nodes=parent.getChildren();
        for(Node nn:nodes){
            if(nn.isChoose()){
                parent.setChoose(true);
                break;
            }else {
                parent.setChoose(false);
            }

        }
        if(parent.getLevel()==0){
            return parent;
        }else {
            updateIcon(parent);
            return null;
        }
    }
    /**
     * Holds the subviews found once per inflated row, so recycled rows skip findViewById.
     */
    private final class ViewHolder
    {
        TextView label;
        CheckBox cb;
        ImageView icon;
        ImageView iconRight;
        ImageView iconStatus;
        LinearLayout linearLayout;
        LinearLayout itemLayout;
        TextView count;
        LinearLayout contentLayout;

    }

    /**
     * Stores the map and immediately flags every node in datas whose id is a key, along with its
     * ancestors. It does not call notifyDataSetChanged.
     */
    public void setMap(Map<String,KnowledgeTreeBean> map){
        this.map=map;
        updateData();
    }
    /**
     * Only sets flags to true. A node whose id has left the map keeps its flag until it is tapped.
     */
    private void updateData(){
        for(Node node:datas){
            if(map.containsKey(node.getId())){
                node.setChoose(true);
                updateIcon(node);
            }
        }
    }

    /**
     * Returns the same instance, so the caller sees every mark and unmark made through taps.
     */
    public Map<String,KnowledgeTreeBean> getMap(){
        return map;
    }

    public void setRegion(int region){
        this.region=region;
    }
}
