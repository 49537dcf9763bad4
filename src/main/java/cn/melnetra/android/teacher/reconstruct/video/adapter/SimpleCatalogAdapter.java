/*
 * Renders a two-level catalog tree in a ListView and keeps one catalog highlighted. Each
 * getConvertView call inflates a fresh row and colors its label by whether the node's bean catalog
 * id equals the stored catalogId. It then styles the row by level: level 0 rows show the node's
 * icon, and level 1 rows are indented and may show a video-count badge. Tapping a level 1 row
 * stores that row's catalog id, refreshes the list so the highlight moves, and then passes the
 * bean to the listener. setCatalogId lets the caller preselect a catalog before the list draws.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.treeview.TreeListeViewAdapter;
import cn.melnetra.android.teacher.R;

import java.util.List;

public class SimpleCatalogAdapter extends TreeListeViewAdapter {
    /**
     * Badge flag: 0 hides the video count on level 1 rows, and any other value shows it.
     */
    private int isShow;
    private CommentInterface.CatalogLinstener listener;

    public SimpleCatalogAdapter(int isShow, ListView mTree, Context context, List<Node> datas,
                                int defaultExpandLevel, int icon_expand, int icon_collapse,
                                CommentInterface.CatalogLinstener listener) {
        super(mTree, context, datas, defaultExpandLevel, icon_expand, icon_collapse);
        this.isShow = isShow;
        this.listener = listener;
    }

    /**
     * Id of the highlighted catalog. While it is null, TextUtils.equals matches no non-null bean
     * id, so no row is highlighted.
     */
    private String catalogId;

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    @Override
    public View getConvertView(final Node node,  int position,  View convertView,  ViewGroup parent) {
        // convertView is never reused, so each bind inflates a new row and no styling carries over
        // from a recycled row.
        convertView = mInflater.inflate(R.layout.list_catalog_item, parent, false);
        int level = node.getLevel();
        TextView label = (TextView) convertView.findViewById(R.id.id_treenode_label);

        LinearLayout layoutTm = (LinearLayout) convertView.findViewById(R.id.layout_tm);
        View v_head = (View) convertView.findViewById(R.id.v_head);
        View v_foot = (View) convertView.findViewById(R.id.v_foot);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        ImageView icon_right = (ImageView) convertView.findViewById(R.id.icon_right);
        LinearLayout item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
        TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        // The bean of every node, including level 0, is cast to CatalogVideoTreeBean, so the tree
        // must hold only that bean type or a ClassCastException is thrown here.
        if (TextUtils.equals(catalogId, ((CatalogVideoTreeBean)node.getBean()).getCatalogId())){
            label.setTextColor(Color.parseColor("#51CCBA"));
        }else{
            label.setTextColor(Color.parseColor("#333333"));
        }
        CatalogVideoTreeBean bean = null;
        if (node.getLevel() == 0) {

            v_head.setBackgroundColor(Color.parseColor("#51CCBA"));
            v_foot.setBackgroundColor(Color.parseColor("#51CCBA"));
            label.setText(node.getName());
            icon.setVisibility(View.VISIBLE);
            // Only level 0 rows show the node's icon; level 1 rows hide it below.
            icon.setImageResource(node.getIcon());
        } else if (level == 1) {

            // Level 1 is set apart by leading spaces in the text rather than by padding.
            label.setText("      "+node.getName());
            icon.setVisibility(View.GONE);
            bean = (CatalogVideoTreeBean)node.getBean();
            if (bean.getVideoCount() == 0){
                tv_count.setVisibility(View.GONE);
            }else {
                tv_count.setText(bean.getVideoCount()+"");
            }
            // This check runs after the count check, so isShow decides the badge's final
            // visibility.
            if (isShow == 0) {
                tv_count.setVisibility(View.GONE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
            }
            // Only level 1 rows get a click handler in this method.
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CatalogVideoTreeBean bean = (CatalogVideoTreeBean)node.getBean();
                    catalogId = bean.getCatalogId();
                    // Rebinds every visible row, so the previous row loses the highlight color and
                    // the tapped row gains it.
                    notifyDataSetChanged();
                    // listener is dereferenced without a check, so the constructor must receive a
                    // non-null one.
                    listener.getCatalogBean(bean);
                }
            });
        }
        return convertView;
    }

}
