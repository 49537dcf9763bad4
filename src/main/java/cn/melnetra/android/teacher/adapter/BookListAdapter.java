/*
 * Lets the parent adapter bind each book's row, then attaches a click listener that looks the book
 * up by the bound position in the same list given to the parent.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.teacher.listener.OnBookItemClickListener;

import java.util.List;

/**
 * The book grid of TchBookListFragment: the rows of BookListSortingAdapter, and a tap on one hands
 * its book to the listener.
 */
public class BookListAdapter extends BookListSortingAdapter {
    private List<BookInfoBean> list;
    private OnBookItemClickListener listener;

    public BookListAdapter(Context context, List<BookInfoBean> list, OnBookItemClickListener listener) {
        super(context, list);
        this.list = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; listener must not be null, as it is
                // called without a check.
                listener.bookItemClicked(list.get(position));
            }
        });
    }
}
