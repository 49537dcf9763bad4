/*
 * Renders the child rows inside one catalog section for SimCatalogTreeAdapter. Each row draws a
 * connector line above and below its icon, colored by where the row sits in the list. The row
 * whose catalogId matches the current selection is highlighted. A tap first reports the new
 * catalogId through selectLinstener, so the parent adapter can update the selection everywhere,
 * and then passes the full bean to listener. The parent supplies catalogId and both listeners when
 * it builds the adapter in its own getView.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.ViewHolder;

public class SimCatalogTreeSectionAdapter extends ArrayListAdapter<CatalogVideoTreeBean> {

    private CommentInterface.CatalogLinstener listener;
    private CommentInterface.CatalogSelectLinstener selectLinstener;
    private String catalogId;
    private boolean hideCount=false;

    public SimCatalogTreeSectionAdapter(Activity activity ,boolean hideCount,String catalogId,CommentInterface.CatalogSelectLinstener selectLinstener,CommentInterface.CatalogLinstener listener) {
        super(activity);
        this.catalogId=catalogId;
        this.listener = listener;
        this.hideCount=hideCount;
        this.selectLinstener = selectLinstener;
    }

    /**
     * Every visual property is set on each call, because convertView may be a recycled row from
     * another position or another selection.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_catalogtree_adapter, null);
        }
        final CatalogVideoTreeBean videoTreeBean=getItem(position);

        TextView tv_name=(TextView) ViewHolder.get(convertView,R.id.tv_name);
        TextView tv_sum=(TextView) ViewHolder.get(convertView,R.id.tv_sum);
        LinearLayout view_layout=(LinearLayout) ViewHolder.get(convertView,R.id.view_layout);
        ImageView img_icon=(ImageView) ViewHolder.get(convertView,R.id.img_icon);
        ImageView img_right=(ImageView) ViewHolder.get(convertView,R.id.img_right);
        View v_head=(View)ViewHolder.get(convertView,R.id.v_head);
        View v_foot=(View) ViewHolder.get(convertView,R.id.v_foot);
        // The head piece faces outward on the first row and the foot piece on the last, so the
        // connector stops at the ends. For example, with three rows: row 0 has a plain head and a
        // "#CFEDE8" foot, row 1 has "#CFEDE8" on both, and row 2 has a "#CFEDE8" head and a plain
        // foot.
        if (position==0){
            v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
        }else if (position+1==getCount()){
            v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
            v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
        }else{
            v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
            v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
        }

        // This check runs after the position branches and overrides the position==0 case, so a
        // single row shows no connector at either end.
        if (getCount()==1){
            v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
        }


        tv_sum.setVisibility(View.VISIBLE);
        // img_right and view_layout are hidden on every row.
        img_right.setVisibility(View.GONE);
        view_layout.setVisibility(View.GONE);
        // TextUtils.equals is null-safe; if both ids are null, the row still counts as selected.
        if (TextUtils.equals(catalogId,videoTreeBean.getCatalogId())){
            tv_name.setTextColor(Color.parseColor("#51CCBA"));
            tv_sum.setTextColor(Color.parseColor("#51CCBA"));
            img_icon.setImageResource(R.drawable.tree_img_l);
        }else{
            img_icon.setImageResource(R.drawable.tree_img_s);
            tv_name.setTextColor(Color.parseColor("#333333"));
            tv_sum.setTextColor(Color.parseColor("#999999"));
        }

        // Decides the final visibility of the count, after it was made visible above.
        if (hideCount) {
            tv_sum.setVisibility(View.GONE);
        }else{
            tv_sum.setVisibility(View.VISIBLE);
        }


        tv_name.setText(videoTreeBean.getName());
        tv_sum.setText(""+videoTreeBean.getVideoCount());
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Neither listener is null-checked, so both must be supplied. selectLinstener runs
                // first so the parent's highlight updates before the outer listener handles the
                // chosen bean.
                selectLinstener.getCatalogSelectBean(videoTreeBean.getCatalogId());
                listener.getCatalogBean(videoTreeBean);

            }
        });



        return convertView;
    }
}
