/*
 * Shows the current teacher's books as a three-column grid inside one of two SwipeRefreshLayouts,
 * the list layout when there are books and the empty-message layout otherwise, with one visible at
 * a time. Each view creation renders the held list, starts a spinner and queues a book-list job.
 * An OnBookListUpdateEvent then delivers the books to showData. Every non-empty list shown also
 * queues one content job per book. Pulling either layout reloads, and tapping a book opens
 * ChooseBookQuestionActivity with it.
 */
package cn.melnetra.android.teacher.assign.book;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.assign.ChooseBookQuestionActivity;
import cn.melnetra.android.teacher.assign.async.OnBookListUpdateEvent;
import cn.melnetra.android.teacher.assign.biz.ResourceJobCaller;
import cn.melnetra.android.teacher.common.EventBaseFragment;

import java.util.List;

/**
 * 课本列表
 */
public class BookListFragment extends EventBaseFragment {
  @Bind(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @Bind(R.id.swipe_container)
  protected SwipeRefreshLayout swipeRefreshLayout;
  @Bind(R.id.swipeRefreshLayoutEmptyView)
  protected SwipeRefreshLayout swipeRefreshLayoutEmptyView;
  @Bind(R.id.emptyTextView)
  protected
  TextView emptyTextView;

  /**
   * Last list delivered by OnBookListUpdateEvent; null until the first event, and kept while this
   * fragment object lives.
   */
  private List<Book> data;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int setFragmentLayout() {
    return R.layout.fg_book_list;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

    swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
    swipeRefreshLayoutEmptyView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: with data still null, showData finds the list layout visible and switches to
    // the empty layout, so showLoading, which checks visibility, then spins the empty layout.
    showDataView();
    showData(data);
    showLoading();
    loadData();
  }

  public void onEventMainThread(OnBookListUpdateEvent event) {
    // Saved so a recreated view shows this list at once.
    data = event.getBooks();
    showData(data);
  }

  void showData(List<Book> data) {
    // A null list and an empty list are treated alike as nothing to show.
    boolean show = data != null && data.size() > 0;
    // List layout visible: stop its spinner, then either set a new adapter or switch to the empty
    // layout.
    if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
      if (swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(false);
      }
      if (show) {
        // A fresh adapter per update, and content jobs are queued for every book each time,
        // including after each refresh.
        mRecyclerView.setAdapter(new BookAdapter(data));
        //资源任务
        ResourceJobCaller.getBookContents(data);
      } else {
        showEmptyView();
      }
    } else if (show) {
      //隐藏空
      showDataView();
      mRecyclerView.setAdapter(new BookAdapter(data));
      //资源任务
      ResourceJobCaller.getBookContents(data);
    } else {
      showEmptyView();
    }
  }

  void loadData() {
    ResourceJobCaller.getBookList();
  }

  @Override
  public void showLoading() {
    // Only a visible layout gets the spinner; post defers setRefreshing(true) to the view's
    // message queue instead of running it during setup.
    if (swipeRefreshLayout.getVisibility() == View.VISIBLE) {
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

  //显示空View
  protected void showEmptyView() {
    // Hides the list layout, stops both spinners and gives the empty layout its own refresh
    // listener, since only the visible layout can be pulled.
    swipeRefreshLayout.setVisibility(View.GONE);
    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayoutEmptyView.setVisibility(View.VISIBLE);
    swipeRefreshLayoutEmptyView.setRefreshing(false);
    swipeRefreshLayoutEmptyView.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            loadData();
          }
        });
  }

  //显示数据View
  protected void showDataView() {
    // Mirror of showEmptyView: the list layout becomes visible and takes the refresh listener.
    swipeRefreshLayout.setVisibility(View.VISIBLE);
    swipeRefreshLayout.setRefreshing(false);
    swipeRefreshLayoutEmptyView.setVisibility(View.GONE);
    swipeRefreshLayoutEmptyView.setRefreshing(false);
    swipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            loadData();
          }
        });
  }

  /**
   * Keeps the reference to the list it is given and reads it on every bind and click.
   */
  class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {
    List<Book> bookList;

    public BookAdapter(List<Book> bookList) {
      this.bookList = bookList;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      BookViewHolder viewHolder =
          new BookViewHolder(
              LayoutInflater.from(getActivity()).inflate(R.layout.list_book_item, parent, false));
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, final int position) {
      holder.type.setText(bookList.get(position).getType());
      holder.name.setText(bookList.get(position).getTitle());
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Book book = bookList.get(position);
          Intent i = new Intent(getActivity(), ChooseBookQuestionActivity.class);
          // The whole Book goes under the "book" extra, and the slide-in animations run with the
          // new activity.
          i.putExtra("book", book);
          getActivity().startActivity(i);
          getActivity().overridePendingTransition(R.anim.horizontal_open_in_anim,
              R.anim.horizontal_open_out_anim);
        }
      });
    }

    @Override
    public int getItemCount() {
      return bookList.size();
    }

    class BookViewHolder extends RecyclerView.ViewHolder {
      TextView type;
      TextView name;

      public BookViewHolder(View view) {
        super(view);
        type = (TextView) view.findViewById(R.id.bookTypeTextView);
        name = (TextView) view.findViewById(R.id.bookNameTextView);
      }
    }
  }
}
