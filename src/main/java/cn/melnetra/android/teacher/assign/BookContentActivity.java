/*
 * Lets the user pick an entry from a book's table of contents and returns its id to the caller.
 * onCreate reads the book, the current entry and the flat entry list from the intent extras.
 * ContentAdapter indents each row by its depth, highlights the current entry, and makes only
 * entries with questions clickable. A row tap, the home button and the back key all end in
 * chooseContent, which sets the result and finishes.
 */
package cn.melnetra.android.teacher.assign;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import java.util.ArrayList;

public class BookContentActivity extends BaseActivity {

    /**
     * The same key carries the incoming current BookContent as a Parcelable and the outgoing
     * chosen id as an int.
     */
    public final static String BUNDLE_CURRENT_CONTENT = "CurrentBookContent";
    public final static String BUNDLE_CONTENT = "BookContent";

    RecyclerView mRecyclerView;
    ContentAdapter mAdapter;
    ArrayList<BookContent> contents;
    public static int RESULT_CHOOSE_CONTENT_CODE = 1;


    /**
     * May be null when the caller passes none. Then no row gets a color set, and back returns the
     * first entry that has questions.
     */
    BookContent currentContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_book_content;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //bundle data
        final Book book = (Book) getIntent().getExtras().getSerializable("book");
        currentContent = ((BookContent) getIntent().getExtras().getParcelable(BUNDLE_CURRENT_CONTENT));
        //contents
        contents = getIntent().getExtras().getParcelableArrayList(BUNDLE_CONTENT);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        getSupportActionBar().setTitle(book.getTitle());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_clear_mtrl_alpha);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ContentAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
        case android.R.id.home:
            onPressBack();
            handled = true;
            break;
        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }

    /**
     * Always produces an id, even without a tap: the current entry's id, otherwise the first entry
     * with questions. For question counts 0, 3, 5 that is the second entry's id; with no such
     * entry it is 0.
     */
    private void onPressBack() {
        int contentId;
        if (currentContent == null) {
            contentId = 0;
            // 没有当前目录时选择第一个有题目的目录
            for (BookContent content : contents) {
                if (content.getQuestionCount() > 0) {
                    contentId = content.getId();
                    break;
                }
            }
        } else {
            contentId = currentContent.getId();
        }
        chooseContent(contentId);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the default finish, which would set no result, never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPressBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * The result code is always RESULT_CHOOSE_CONTENT_CODE (1), even on back. The id goes under
     * BUNDLE_CURRENT_CONTENT.
     */
    private void chooseContent(int contentId) {
        Intent mIntent = new Intent();
        mIntent.putExtra(BUNDLE_CURRENT_CONTENT, contentId);
        Log.e("mira", "传送选择结果 = " + contentId);
        BookContentActivity.this.setResult(RESULT_CHOOSE_CONTENT_CODE, mIntent);
        finish();
        onFinishAnimation();
    }

    class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentItemViewHolder> {

        @Override
        public ContentAdapter.ContentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ContentItemViewHolder holder = new ContentItemViewHolder(LayoutInflater.from(BookContentActivity.this).inflate(R.layout.list_book_content_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final ContentAdapter.ContentItemViewHolder holder, int position) {

            final BookContent content = contents.get(position);
            final int contentId = content.getId();

            StringBuffer buffer = new StringBuffer();
            // Four spaces per depth level, so an entry at depth 2 is prefixed with eight spaces.
            for (int i = 0; i < content.getDepth(); i++) {
                buffer.append("    ");
            }
            holder.name.setText(buffer.toString() + content.getTitle());
            // Colors are set on every bind because holders are recycled, and the else branch stops
            // a reused row from keeping the highlight. When currentContent is null, no color is
            // set at all.
            if (currentContent != null) {
                if (currentContent.getId() == contentId) {
                    holder.name.setTextColor(getResources().getColor(R.color.book_content_highlights));
                    holder.number.setTextColor(getResources().getColor(R.color.book_content_highlights));
                } else {
                    holder.name.setTextColor(getResources().getColor(R.color.book_content_normal));
                    holder.number.setTextColor(getResources().getColor(R.color.book_content_normal));
                }
            }
            // Entries with questions get a page number and a click listener. All others get empty
            // text and a null listener, so a recycled holder cannot keep a stale listener from a
            // clickable row.
            if (content.getQuestionCount() > 0) {
                // A page of 0 or less shows empty text instead of a number.
                if (content.getPage() > 0) {
                    holder.number.setText("" + content.getPage());
                } else {
                    holder.number.setText("");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row is highlighted just before the result is sent and the
                        // screen finishes.
                        holder.name.setTextColor(getResources().getColor(R.color.book_content_highlights));
                        holder.number.setTextColor(getResources().getColor(R.color.book_content_highlights));
                        chooseContent(contentId);
                    }
                });
            } else {
                holder.number.setText("");
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }

        class ContentItemViewHolder extends RecyclerView.ViewHolder {

            TextView number;
            TextView name;

            public ContentItemViewHolder(View view) {
                super(view);
                number = (TextView) view.findViewById(R.id.contentPageNumberTextView);
                name = (TextView) view.findViewById(R.id.contentNameTextView);
            }
        }
    }
}
