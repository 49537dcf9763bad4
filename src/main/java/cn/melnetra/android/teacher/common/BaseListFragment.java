/*
 * Base for fragments that show a paged list with pull-to-refresh and switch between a list layout
 * and an empty or no-network layout. onViewCreated shows the list layout, starts the spinner and
 * calls loadData, which checks connectivity before calling the subclass's loadListData. The
 * subclass then hands each fetched page to onLoadData. That method records nextPage, stops the
 * spinner or the footer progress, clears the adapter on a first page, appends the rows and uses
 * setEndListener so that reaching the end fetches the next page. mAdapter is never assigned here,
 * so a subclass must set it before any data arrives.
 */
package cn.melnetra.android.teacher.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.common.view.BaseView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;

import com.joanzapata.android.QuickAdapter;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.RetrofitError;

public abstract class BaseListFragment<T extends Page, V> extends Fragment implements BaseView {
    @Bind(R.id.list)
    protected ExtendedListView mListView;
    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.swipeRefreshLayoutEmptyView)
    protected SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @Bind(R.id.emptyTextView)
    protected TextView emptyTextView;

    protected QuickAdapter<V> mAdapter;
    /**
     * Null means there is no further page, and setEndListener then removes the end-of-list fetch.
     */
    protected Page nextPage = null;
    /**
     * Holds the original empty-state text while the no-network message replaces it; showEmptyView
     * puts it back.
     */
    private CharSequence savedEmptyText = null;

    /**
     * Layout resource inflated in onCreateView; it must contain all four bound ids, or binding
     * fails.
     */
    public abstract int setFragmentLayout();

    /**
     * Fetches the page to show and is expected to report the result through onLoadData; it is
     * called for the first load, for pull-to-refresh and at the end of the list.
     */
    protected abstract void loadListData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(setFragmentLayout(), container, false);
        // Binding happens here, before onViewCreated runs, because that method uses the bound
        // layouts straight away.
        ButterKnife.bind(this, v);
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregistering is only logged, so tearing down the view cannot crash
        // on it.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger.e(e, "");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayoutEmptyView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // showDataView runs first so the list layout is visible, because showLoading only starts
        // the spinner on a visible layout.
        showDataView();
        showLoading();
        loadData();
    }

    /**
     * Replaces whatever is in containerId with the given fragment using slide animations; with
     * addToBackStack the unnamed entry lets Back reverse the swap.
     */
    protected void jumpToFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim,
                R.anim.horizontal_close_in_anim, R.anim.horizontal_close_out_anim);
        fragmentTransaction.replace(containerId, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    protected void loadData() {
        // When offline, the no-network view is shown instead of fetching; pulling it down calls
        // loadData again, so connectivity is checked on every retry.
        if (!TeacherApplication.getInstance().isNetConnected()) {
            showNetworkView();
        } else {
            //加载列表数据
            loadListData();
        }
    }

    @Override
    public void showLoading() {
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
            // The call is posted to the view's message queue, so the spinner is turned on after
            // the current layout pass instead of immediately.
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
     * This method and the two after it cast the host to BaseActivity, so the fragment only works
     * inside that activity type.
     */
    @Override
    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void handleError(RetrofitError e) {
        ((BaseActivity) getActivity()).handleError(e);
    }

    @Override
    public void showError(int resId) {
        ((BaseActivity) getActivity()).showError(resId);
    }

    /**
     * Example: a first page holding zero rows while the list is visible clears the adapter,
     * switches to the empty view and then appends nothing.
     */
    protected void onLoadData(T tPage, List<V> data){
        nextPage = tPage.getNextPage();
        if (swipeRefreshLayout.getVisibility() == View.VISIBLE){
            // A running spinner means an initial load or a pull-to-refresh; otherwise the request
            // came from the end-of-list footer, whose progress row is hidden instead.
            if (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }else{
                mAdapter.showIndeterminateProgress(false);
            }

            // A first page replaces the rows instead of appending, so a refresh does not duplicate
            // items.
            if (tPage.isFirstPage()){
                mAdapter.clear();
                if (data == null || data.size() == 0){
                    showEmptyView();
                }
            }

            // Null data still notifies the adapter so a cleared list redraws, but the end listener
            // is left as it was.
            if (data == null){
                mAdapter.notifyDataSetChanged();
                return;
            }

            // The listener is set from the nextPage just recorded, before the rows are added.
            setEndListener();
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
        }else{
            // From the empty layout, only a non-empty result switches back to the list; its rows
            // are appended without clearing the adapter.
            if (data != null && data.size() > 0){
                showDataView();
                setEndListener();
                mAdapter.addAll(data);
                mAdapter.notifyDataSetChanged();
            }else{
                showEmptyView();
            }
        }
    }

    /**
     * With no nextPage the listener is removed, so scrolling stops fetching. Otherwise each time
     * the end is reached, the footer progress shows and loadListData runs again.
     */
    protected void setEndListener(){
        if (nextPage == null) {
            mListView.setOnEndOfListListener(null);
        }else{
            mListView.setOnEndOfListListener(new ExtendedListView.OnEndOfListListener() {
                @Override
                public void onEndOfList(Object obj) {
                    mAdapter.showIndeterminateProgress(true);
                    loadListData();
                }
            });
        }
    }

    /**
     * Restores any text that showNetworkView replaced and then forgets it, so a later network view
     * saves the current text afresh.
     */
    protected void showEmptyView(){
        swipeRefreshLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        if (savedEmptyText != null) {
            emptyTextView.setText(savedEmptyText);
            savedEmptyText = null;
        }

        swipeRefreshLayoutEmptyView.setVisibility(View.VISIBLE);
        swipeRefreshLayoutEmptyView.setRefreshing(false);
        swipeRefreshLayoutEmptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    protected void showNetworkView(){
        swipeRefreshLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);

        // The text is saved only when nothing is saved yet, so repeated offline calls do not store
        // the network message as the original.
        if (savedEmptyText == null) {
            savedEmptyText = emptyTextView.getText();
        }
        emptyTextView.setText("无网络连接,请下拉重试");

        swipeRefreshLayoutEmptyView.setVisibility(View.VISIBLE);
        swipeRefreshLayoutEmptyView.setRefreshing(false);
        swipeRefreshLayoutEmptyView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    protected void showDataView(){
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayoutEmptyView.setVisibility(View.GONE);
        swipeRefreshLayoutEmptyView.setRefreshing(false);

        // In the list layout, pull-to-refresh calls loadListData directly and skips the
        // connectivity check that loadData makes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadListData();
            }
        });
    }
}
