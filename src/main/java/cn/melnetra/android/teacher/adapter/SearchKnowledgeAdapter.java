/*
 * Shows knowledge search results in a RecyclerView with an optional header at the top and an
 * optional footer at the bottom. Each result is marked checked or unchecked by whether its id is
 * in the shared selection map. getItemCount and getItemViewType both depend on whether each extra
 * view is set, and positions map to list indices by skipping the header. Tapping a result passes
 * its bean to selectTag, and tapping the footer's tv_set_up calls creatTag; the adapter itself
 * never changes the map.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.teacher.R;

import java.util.LinkedHashMap;
import java.util.List;

public class SearchKnowledgeAdapter extends RecyclerView.Adapter {
    private List<SearchKnowledgeBean> searchKnowledgeBeans;
    private Activity activity;
    private CommentInterface.IselectKnowledgeTagLisinter lisinter;
    /**
     * Keys are result ids converted to strings; the map is only read here.
     */
    private LinkedHashMap<String, SearchKnowledgeBean> linkedHashMap;
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private final int TYPE_NORMAL = 1000;
    private final int TYPE_HEADER = 1001;
    private final int TYPE_FOOTER = 1002;
    /**
     * Set once through addHeaderView or addFooterView. Each is wrapped directly by a holder rather
     * than inflated per holder.
     */
    private View VIEW_FOOTER;
    private View VIEW_HEADER;

    public SearchKnowledgeAdapter(Activity activity, List<SearchKnowledgeBean> searchKnowledgeBeans, LinkedHashMap<String, SearchKnowledgeBean> linkedHashMap, CommentInterface.IselectKnowledgeTagLisinter lisinter) {
        this.activity = activity;
        this.lisinter = lisinter;
        this.searchKnowledgeBeans = searchKnowledgeBeans;
        this.linkedHashMap = linkedHashMap;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than normal or header falls through to the footer branch.
        if (viewType==TYPE_NORMAL){
            View view = LayoutInflater.from(activity).inflate(R.layout.item_search_knowledge, parent, false);
            return new SearchKnowledgeHolder(view);
        }else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(VIEW_HEADER);
        } else {
            return new FooterViewHolder(VIEW_FOOTER);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case TYPE_NORMAL:
                // With a header, the list index is one less than the position, so position 1 reads
                // item 0.
                int finalPosition = haveHeaderView()?position-1:position;
                SearchKnowledgeHolder searchKnowledgeHolder = (SearchKnowledgeHolder) holder;
                final SearchKnowledgeBean searchKnowledgeBean = searchKnowledgeBeans.get(finalPosition);
                searchKnowledgeHolder.tv_knowledg.setText(searchKnowledgeBean.getName());
                // A null map takes the else branch, so in that case every result shows as checked.
                if (linkedHashMap!=null&&!linkedHashMap.containsKey(searchKnowledgeBean.getId()+"")) {
                    searchKnowledgeHolder.img_check.setImageResource(R.drawable.check_box_catalog_false);
                } else {
                    searchKnowledgeHolder.img_check.setImageResource(R.drawable.check_box_catalog_true);
                }
                searchKnowledgeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lisinter.selectTag(searchKnowledgeBean);

                    }
                });
                break;
            case TYPE_HEADER:
                //头部
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header is hidden whenever a footer exists, and nothing here makes it visible
                // again.
                if (haveFooterView()) {
                    headerViewHolder.itemView.setVisibility(View.GONE);
                }
                break;
            case TYPE_FOOTER:
                //尾部
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.setUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lisinter.creatTag();
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // For example, 3 results with a header and a footer give 5: header at 0, results at 1 to
        // 3, footer at 4.
        int count = searchKnowledgeBeans.size();
        if (VIEW_FOOTER != null) {
            count++;
        }
        if (VIEW_HEADER != null) {
            count++;
        }
        return count;
    }

    public void addFooterView(View footer) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免布局的HeadView和FootView的布局状况和RecyclerView的布局状况存在差异的问题
            //这里的headView和footView的参数会在onCreateViewHolder里面被用到。
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Stored before notifying so that getItemCount already includes the footer and
            // getItemCount() - 1 is its new position.
            VIEW_FOOTER = footer;
            //仅仅刷新一个item就是了，动画显然也仅仅在这个item上面展现
            notifyItemInserted(getItemCount() - 1);
        }

    }

    public void addHeaderView(View header) {
        if (haveHeaderView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免布局的HeadView和FootView的布局状况和RecyclerView的布局状况存在差异的问题
            //这里的headView和footView的参数会在onCreateViewHolder里面被用到。
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The header always takes position 0, so the existing rows shift down by one.
            VIEW_HEADER = header;
            //仅仅刷新一个item就是了，动画显然也仅仅在这个item上面展现
            notifyItemInserted(0);
        }

    }

    //获取当前是否有footerView
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    //获取当前是否有HeaderView
    public boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    private boolean isFooterView(int position) {
        // Because this relies on getItemCount, once a footer is set the last position maps to it.
        return haveFooterView() && position == getItemCount() - 1;//position为最后一条
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;//position为第一条
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is tested first, so with a footer and no results, position 0 is the footer
        // even when a header is set.
        if (isFooterView(position))
            return TYPE_FOOTER;
        if (isHeaderView(position))
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    class SearchKnowledgeHolder extends RecyclerView.ViewHolder {
        private TextView tv_knowledg;
        private ImageView img_check;

        public SearchKnowledgeHolder(View itemView) {
            super(itemView);
            tv_knowledg=(TextView) itemView.findViewById(R.id.tv_knowledg);
            img_check=(ImageView) itemView.findViewById(R.id.img_check);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);

        }
    }
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView setUp;
        public FooterViewHolder(View itemView) {
            super(itemView);
             // The footer view passed to addFooterView must contain tv_set_up, because
             // onBindViewHolder sets a listener on it without a null check.
             setUp=(TextView) itemView.findViewById(R.id.tv_set_up);

        }
    }
}
