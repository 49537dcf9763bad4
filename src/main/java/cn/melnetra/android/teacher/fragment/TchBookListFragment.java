/*
 * Shows the current teacher's books for one subject in a three-column grid, and opens a
 * question-choosing screen for a tapped book. Once the activity exists, onActivityCreated sets up
 * the grid and pull-to-refresh, creates the presenter, then takes the id of the first subject in
 * the teacher's list and asks the presenter for books. The presenter answers through loadBookList,
 * which stops the refresh spinner and installs a new adapter. A pull repeats the same request with
 * the stored subjectId.
 */
package cn.melnetra.android.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.BookListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.OnBookItemClickListener;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.newcode.TchChooseQuestionActivity;
import cn.melnetra.android.teacher.presenter.BookListPresenter;
import cn.melnetra.android.teacher.view.IBookListView;

import java.util.List;

public class TchBookListFragment extends BaseFragment implements IBookListView {
    /**
     * Stays 0 when the teacher has no subjects; a later pull then requests books for 0.
     */
    private int subjectId;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created after the refresh listener is attached, but the listener only reads it when a pull
     * fires, by which time it is set.
     */
    private BookListPresenter presenter;
    @Bind(R.id.swipe_container)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_books_list;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The spinner cycles through these four colours in turn.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getBookList(subjectId);
            }
        });
        // The presenter is created before the subject check, so pull-to-refresh still has a
        // presenter when the early return below is taken.
        presenter = new BookListPresenter(getActivity(), this);
        // Only the first subject is used. If the teacher's subject list is empty, nothing is loaded.
        List<?> subjectInfos = TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos();
        if (subjectInfos == null || subjectInfos.isEmpty()) {
            return;
        }
        subjectId = TeacherUserBiz.getCurrentTch(getActivity()).getSubjectInfos().get(0).getId();
        presenter.getBookList(subjectId);
    }

    /**
     * A field initializer, so the listener exists before any adapter receives it. The whole bean
     * travels as the "BOOK" extra, which requires BookInfoBean to be Serializable or Parcelable.
     */
    private OnBookItemClickListener listener = new OnBookItemClickListener() {
        @Override
        public void bookItemClicked(BookInfoBean bookInfoBean) {
            Intent intent = new Intent(getActivity(), TchChooseQuestionActivity.class);
            intent.putExtra("BOOK", bookInfoBean);
            startActivity(intent);
        }
    };

    /**
     * Called by the presenter with a result. Each call builds a new adapter over the given list
     * rather than updating the previous one.
     */
    @Override
    public void loadBookList(List<BookInfoBean> list) {
        // Stops the spinner a pull may have started.
        swipeRefreshLayout.setRefreshing(false);
        BookListAdapter mAdapter = new BookListAdapter(getActivity(), list, listener);
        mRecyclerView.setAdapter(mAdapter);
    }
}
