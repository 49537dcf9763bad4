/*
 * Shows a two-level catalog tree. Each top-level section row holds a nested MYListView filled by a
 * SimCatalogTreeSectionAdapter for that section's children. The selected catalogId is passed down
 * to every child adapter. When a child is tapped, the select callback stores the new id here and
 * calls notifyDataSetChanged, which rebuilds every section's child adapter so the highlight moves.
 * The outer CatalogLinstener is also passed down and receives the tapped child bean. Tapping a
 * section row toggles whether its children are shown, and that state is kept in collapsedSections.
 */
package cn.melnetra.android.teacher.reconstruct.video.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.MYListView;
import cn.melnetra.android.teacher.ui.ViewHolder;

public class SimCatalogTreeAdapter extends ArrayListAdapter<CatalogVideoTreeBean> {

    /**
     * Sections whose child list is currently hidden.
     */
    private final Set<CatalogVideoTreeBean> collapsedSections = new HashSet<CatalogVideoTreeBean>();
    private boolean hideCount=false;
    private CommentInterface.CatalogLinstener listener;
    private SimCatalogTreeSectionAdapter mAdapter;
    private String  catalogId="";

    /**
     * hideCount keeps its default of false, so video counts are shown.
     */
    public SimCatalogTreeAdapter(Activity activity,String catalogId,CommentInterface.CatalogLinstener listener) {
        super(activity);
        this.listener=listener;
        this.catalogId=catalogId;
    }

    public SimCatalogTreeAdapter(Activity activity,boolean hideCount ,String  catalogId,CommentInterface.CatalogLinstener listener) {
        super(activity);
        this.listener=listener;
        this.catalogId=catalogId;
        this.hideCount=hideCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_catalogtree_section, null);
        }
        final CatalogVideoTreeBean videoTreeBean = getItem(position);

        final  MYListView mListView=(MYListView) ViewHolder.get(convertView, R.id.mListView);
        final  ImageView img_selector=(ImageView) ViewHolder.get(convertView,R.id.img_selector);

        TextView tv_name=(TextView) ViewHolder.get(convertView,R.id.tv_name);
        TextView tv_sum=(TextView) ViewHolder.get(convertView,R.id.tv_sum);
        tv_name.setText(videoTreeBean.getName());
        tv_sum.setText(""+videoTreeBean.getVideoCount());
       if (hideCount) {
           tv_sum.setVisibility(View.GONE);
       }else{
           tv_sum.setVisibility(View.VISIBLE);
       }

        // A new child adapter is created on every getView because convertView may be recycled from
        // another section; mAdapter only ever holds the last one built.
        mAdapter=new SimCatalogTreeSectionAdapter(mContext,hideCount,catalogId, new CommentInterface.CatalogSelectLinstener() {
            @Override
            public void getCatalogSelectBean(String catalogId) {
              // Updates the shared selection and redraws all sections, so the old highlight clears
              // in every other section too.
              SimCatalogTreeAdapter.this.catalogId=catalogId;
              notifyDataSetChanged();
            }
        },listener);
       mAdapter.setList(videoTreeBean.getChildren());
       mListView.setAdapter(mAdapter);
        // Applied on each bind because recycled rows may still show another section's expanded or
        // collapsed state.
        if (collapsedSections.contains(videoTreeBean)) {
            mListView.setVisibility(View.GONE);
            img_selector.setImageResource(R.drawable.catalog_tree_right);
        } else {
            mListView.setVisibility(View.VISIBLE);
            img_selector.setImageResource(R.drawable.catalog_tree_btm);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add returns true only if the section was not already collapsed. The first tap
                // hides the children and shows the right arrow; the second tap removes the section
                // from the set and shows them again.
                if (collapsedSections.add(videoTreeBean)) {
                    mListView.setVisibility(View.GONE);
                    img_selector.setImageResource(R.drawable.catalog_tree_right);
                } else {
                    collapsedSections.remove(videoTreeBean);
                    mListView.setVisibility(View.VISIBLE);
                    img_selector.setImageResource(R.drawable.catalog_tree_btm);
                }
            }
        });






        return convertView;
    }
}
