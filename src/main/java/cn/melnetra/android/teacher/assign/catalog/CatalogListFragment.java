/*
 * Shows cached catalogs as a three-level tree inside a pull-to-refresh layout, and switches to a
 * second refresh layout with an empty message when there is nothing to show. On view creation it
 * draws the cache from CatalogBiz, starts the spinner and calls ResourceJobCaller for a fresh
 * catalog. Each OnCatalogUpdateEvent redraws from the cache and stops the spinner, and pulling
 * either layout calls loadData again. Tapping a leaf that has questions opens
 * CatalogQuestionListActivity for that catalog.
 */
package cn.melnetra.android.teacher.assign.catalog;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.Catalog;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.assign.biz.ResourceJobCaller;
import cn.melnetra.android.teacher.assign.catalog.async.OnCatalogUpdateEvent;
import cn.melnetra.android.teacher.common.EventBaseFragment;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.List;

public class CatalogListFragment extends EventBaseFragment {

    /**
     * Flat list from the cache, replaced on each showData; buildTree nests it using getDepth.
     */
    List<Catalog> data;

    @Bind(R.id.container)
    RelativeLayout container;

    private AndroidTreeView tView;

    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.swipeRefreshLayoutEmptyView)
    protected SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    @Bind(R.id.emptyTextView)
    protected TextView emptyTextView;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_catalog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayoutEmptyView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // showDataView runs first so the main layout is visible and showData takes its first
        // branch; showLoading comes after showData so that first draw cannot cancel the spinner
        // started for loadData.
        showDataView();
        showData();
        showLoading();
        loadData();
    }

    @Override
    public void showLoading() {
        // show the refresh indicator on whichever layout is visible
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            // The setRefreshing call is posted to the view's message queue instead of being run
            // now, so it runs after the current setup pass.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
        if (swipeRefreshLayoutEmptyView.getVisibility() == View.VISIBLE) {
            swipeRefreshLayoutEmptyView.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayoutEmptyView.setRefreshing(true);
                }
            });
        }
    }

    /**
     * Reads the cache again on every call. With the main layout visible, it stops that layout's
     * spinner and then either rebuilds the tree or switches to the empty view. With the empty view
     * showing, data switches back through showDataView, which stops both spinners. Null and an
     * empty list both count as empty.
     */
    void showData() {
        data = CatalogBiz.getCatalogCaches();
        boolean isNotEmpty = data != null && data.size() > 0;

        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            if (isNotEmpty)
                buildTree();
            else
                showEmptyView();
        } else {
            if (isNotEmpty) {
                showDataView();
                buildTree();
            } else {
                showEmptyView();
            }
        }
    }

    void loadData() {
        ResourceJobCaller.getCatalog();
    }

    public void onEventMainThread(OnCatalogUpdateEvent event) {
        showData();
    }

    /**
     * Nests the flat list in one pass and depends on its order: depth 1 goes under the root, depth
     * 2 under the latest depth-1 node, and depth 3 under the latest depth-2 node. A node whose
     * parent has not been seen yet is dropped, and other depths are ignored. For example, depths
     * 1,2,3,3 give one top node with one child that holds two grandchildren.
     */
    void buildTree() {
        TreeNode root = TreeNode.root();
        TreeNode level1 = null;
        TreeNode level2 = null;
        for (Catalog catalog : data) {
            TreeNode node = createNode(catalog);
            if (catalog.getDepth() == 1) {
                root.addChild(node);
                level1 = node;
            } else if (catalog.getDepth() == 2) {
                if (level1 != null) {
                    level1.addChild(node);
                    level2 = node;
                }
            } else if (catalog.getDepth() == 3) {
                if (level2 != null)
                    level2.addChild(node);
            }
        }
        // A new tree view is built on every call, so container is emptied before the new view is
        // added.
        tView = new AndroidTreeView(getActivity(), root);
        container.removeAllViews();
        container.addView(tView.getView());
        tView.setDefaultAnimation(true);
        tView.setSelectionModeEnabled(true);
        tView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                // Only a leaf with at least one question opens the question list; taps on any
                // other node do nothing here.
                if (node.getChildren() == null || node.getChildren().size() == 0) {
                    Catalog catalog = (Catalog) node.getValue();
                    if (catalog.getQuestionCount() > 0) {
                        Intent i = new Intent(getActivity(), CatalogQuestionListActivity.class);
                        i.putExtra(CatalogQuestionListActivity.BUNDLE_CATALOG_ID, ((Catalog) value).getId());
                        i.putExtra(CatalogQuestionListActivity.BUNDLE_CATALOG_NAME, ((Catalog) value).getTitle());
                        startActivity(i);
                    }
                }
            }
        });
    }

    TreeNode createNode(Catalog catalog) {
        TreeNode node = new TreeNode(catalog).setViewHolder(new CatalogItemHolder(getActivity()));
        node.setSelectable(false);
        return node;
    }

    /**
     * Hides the main layout and shows the empty one with both spinners off. The empty layout gets
     * its own refresh listener because a GONE layout receives no pull gesture.
     */
    protected void showEmptyView() {
        swipeRefreshLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayoutEmptyView.setVisibility(View.VISIBLE);
        swipeRefreshLayoutEmptyView.setRefreshing(false);
        swipeRefreshLayoutEmptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }


    /**
     * The reverse of showEmptyView: main layout visible, empty layout gone, both spinners stopped,
     * and pulling the main layout reloads.
     */
    protected void showDataView() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayoutEmptyView.setVisibility(View.GONE);
        swipeRefreshLayoutEmptyView.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

    }
}
