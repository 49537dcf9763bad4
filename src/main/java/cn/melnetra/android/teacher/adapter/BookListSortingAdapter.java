/*
 * Binds a list of BookInfoBean entries to book cards, showing each book's name under a cover that
 * is either loaded from its cover URL with Glide or a local placeholder. A null list counts as
 * zero rows. The adapter only displays: it has no click handling and no methods to change the
 * list.
 */
package cn.melnetra.android.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.EnumBookType;
import cn.melnetra.android.teacher.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class BookListSortingAdapter extends RecyclerView.Adapter<BookListSortingAdapter.BookViewHolder> {
    private Context context;

    private List<BookInfoBean> list;


    public BookListSortingAdapter(Context context, List<BookInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BookListSortingAdapter.BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the card's layout params from its XML.
        View view = LayoutInflater.from(context).inflate(R.layout.list_book_item, parent, false);
        return new BookListSortingAdapter.BookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookListSortingAdapter.BookViewHolder holder, final int position) {
        BookInfoBean bookItem = list.get(position);
        // bookName is set for every row, while name and bookType get text only on the placeholder
        // path.
        holder.bookName.setText(bookItem.getName());
        // With no cover, the name and book type are drawn over the homepage_bg placeholder. When a
        // cover exists, that text is cleared and only the image is loaded.
        if (TextUtils.isEmpty(bookItem.getCoverUrl())) {
            holder.name.setText(bookItem.getName());
            holder.bookType.setText(EnumBookType.getBookName(bookItem.getType()));
            holder.imgCover.setImageResource(R.drawable.homepage_bg);
        } else {
            holder.name.setText("");
            holder.bookType.setText("");
            Glide.with(context)
                    .load(bookItem.getCoverUrl())
                    .into(holder.imgCover);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCover;
        TextView name;
        TextView bookType;
        TextView bookName;
        public RelativeLayout ll_item;

        public BookViewHolder(@NonNull View view) {
            super(view);
            imgCover = (ImageView) view.findViewById(R.id.img_cover);
            name = (TextView) view.findViewById(R.id.bookNameTextView);
            bookType = (TextView) view.findViewById(R.id.book_type);
            bookName = (TextView) view.findViewById(R.id.book_name);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
        }
    }
}
