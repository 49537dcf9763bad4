/*
 * Shows a list of books in a three-column grid and opens TchBookCatalogActivity for a tapped book.
 * newInstance stores the list in the arguments under "TASK". onActivityCreated reads it back, and
 * initView sets the grid, adding the BookListAdapter only when the list is non-empty. setCancel
 * copies entries of a new list over the held one by index and refreshes the adapter.
 */
package cn.melnetra.android.teacher.reconstruct.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.BookListAdapter;
import cn.melnetra.android.teacher.common.BaseFragment;
import cn.melnetra.android.teacher.listener.OnBookItemClickListener;
import cn.melnetra.android.teacher.reconstruct.task.ui.TchBookCatalogActivity;

import java.io.Serializable;
import java.util.List;

public class TchBookListFragment extends BaseFragment {
    RecyclerView mRecyclerView;
    private BookListAdapter mAdapter;
    private List<BookInfoBean> list;


    public static TchBookListFragment newInstance(List<BookInfoBean> list) {
        Bundle args = new Bundle();
        // The cast only satisfies the compiler. The list object itself must be Serializable for
        // the Bundle.
        args.putSerializable("TASK",(Serializable) list);
        TchBookListFragment fragment = new TchBookListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Adds nothing of its own and defers to BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = (List<BookInfoBean>) getArguments().getSerializable("TASK");
        initView();

    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3);
        mRecyclerView.setLayoutManager(layoutManager);
        // For a null or empty list no adapter is set, and mAdapter stays null.
        if(list!=null&&list.size()>0){
            mAdapter = new BookListAdapter(getActivity(), list, listener);
            mRecyclerView.setAdapter(mAdapter);
        }

    }



    /**
     * Overwrites held position i with incoming item i. This needs the held list to be non-empty,
     * so that mAdapter exists, and at least as long as the incoming list. Example: with 5 held
     * items and 2 incoming, positions 0 and 1 are replaced and positions 2 to 4 are kept.
     */
    public void setCancel(List<BookInfoBean> list) {
        if(list!=null&&list.size()>0){
            for (int i = 0; i <list.size() ; i++) {
                this.list.set(i, list.get(i));
            }

            mAdapter.notifyDataSetChanged();
        }


    }


    private OnBookItemClickListener listener = new OnBookItemClickListener() {
        @Override
        public void bookItemClicked(BookInfoBean bean) {
            Intent intent = new Intent(getActivity(), TchBookCatalogActivity.class);
            // The tapped book is passed to the catalog screen under the "BOOK" extra.
            intent.putExtra("BOOK", bean);
            startActivity(intent);
        }
    };

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_books_list;
    }

}
