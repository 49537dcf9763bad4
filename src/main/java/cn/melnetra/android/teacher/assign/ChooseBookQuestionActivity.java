/*
 * Shows a chosen book one table-of-contents entry at a time and lets the teacher pick questions
 * from it. onCreate reads the book from the intent and queues a background job for its contents.
 * The OnGetBookContentEvent handler splits the flat list into index entries (contents) and
 * per-entry question lists (questionContents), then reopens the last-chosen entry or the contents
 * picker. chooseContent updates the shared currentContentId, hands the fragment its list and
 * rewires the previous/next buttons. BookContentActivity returns the picked id through
 * onActivityResult.
 */
package cn.melnetra.android.teacher.assign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.melnetra.android.common.model.entity.Book;
import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.async.GetBookContentJob;
import cn.melnetra.android.teacher.assign.async.OnGetBookContentEvent;
import cn.melnetra.android.teacher.assign.biz.BookBiz;
import cn.melnetra.android.teacher.assign.book.BookQuestionListFragment;
import cn.melnetra.android.teacher.main.async.ThrowableEvent;

import icepick.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChooseBookQuestionActivity extends AssignCartBaseActivity {

    public static final String BUNDLE_BOOK = "book";
    /**
     * Also saved and restored as instance state, together with currentContentId and
     * questionContents.
     */
    @State
    public Book book;

    /**
     * -1 means no entry is selected yet. showBookContentDialog only passes a current entry when
     * this is positive.
     */
    @State
    int currentContentId = -1;
    /**
     * Keyed by index-entry id. Each value holds that entry followed by the question rows after it
     * in formalData.
     */
    @State
    HashMap<Integer, List<BookContent>> questionContents;
    /**
     * The flat list from the last OnGetBookContentEvent. Unlike the fields above, it and contents
     * are not kept in saved state.
     */
    List<BookContent> formalData;


    private BookQuestionListFragment mFragment;

    /**
     * Only the index entries, in the server's order, rebuilt by divideBookContentData.
     */
    ArrayList<BookContent> contents;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_assign_choose_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Linear search of contents by id, returning null when no index entry matches.
     */
    public BookContent getContent(int id) {
        BookContent returnContent = null;
        for (BookContent content : contents) {
            if (content.getId() == id) {
                returnContent = content;
                break;
            }
        }
        return returnContent;
    }

    /**
     * Scans forward: once the current id is seen, the first later index entry with at least one
     * question is the target. For example, with contents ids [3, 5, 8], current 5 and entry 8
     * having 2 questions, the button jumps to 8. If nothing qualifies, or the id is not positive,
     * the button is disabled.
     */
    public void initHasNextChapterButton(final int contentId) {
        // -1 until the current content has been found
        int diviertPos = -1;
        int finalGoNextContentId = 0;
        for (int i = 0; i < contents.size(); i++) {
            BookContent bc = contents.get(i);

            if (bc.getId() == contentId) {
                diviertPos = i;
            } else if (diviertPos >= 0 && bc.isIndex() && bc.getQuestionCount() > 0) {
                finalGoNextContentId = bc.getId();
                break;
            }
        }
        if (finalGoNextContentId > 0) {
            final int goNextContentId = finalGoNextContentId;
            mFragment.nextChapterButton.setEnabled(true);
            mFragment.nextChapterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseContent(goNextContentId);
                }
            });
        } else {
            mFragment.nextChapterButton.setEnabled(false);
        }
    }

    /**
     * Mirror of initHasNextChapterButton, scanning backward from the end. The found position must
     * be above 0 to look further, and a current entry at index 0 already ends the loop with no
     * earlier entries left.
     */
    public void initHasLastChapterButton(final int contentId) {
        int diviertPos = 0;
        int finalGoLastContentId = 0;
        for (int i = contents.size() - 1; i >= 0; i--) {
            BookContent bc = contents.get(i);

            if (bc.getId() == contentId) {
                diviertPos = i;
            } else if (diviertPos > 0 && bc.isIndex() && bc.getQuestionCount() > 0) {
                finalGoLastContentId = bc.getId();
                break;
            }
        }
        if (finalGoLastContentId > 0) {
            final int goLastContentId = finalGoLastContentId;
            mFragment.lastChapterButton.setEnabled(true);
            mFragment.lastChapterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseContent(goLastContentId);
                }
            });
        } else {
            mFragment.lastChapterButton.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // The caller must put a Book under BUNDLE_BOOK, because its id is used at once.
        book = (Book) data.getSerializable(BUNDLE_BOOK);

        // The contents come back asynchronously through onEventMainThread(OnGetBookContentEvent).
        TeacherApplication.getJobManager().addJobInBackground(new GetBookContentJob(book.getId()));
    }

    public void chooseContent(int id) {
        // Choosing the already shown entry is ignored, so its views are not cleared and reloaded.
        if (id != currentContentId) {
            BookQuestionListFragment mFragment = (BookQuestionListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.chooseQuestionFragment);
            mFragment.container.removeAllViews();
            showLoading();
            // Persisted per book so loadLastChoose can reopen this entry next time.
            BookBiz.saveBookLastChoiceContentId(book.getId(), id);
            // Set before the button setup so that the stored selection matches the one being
            // shown.
            currentContentId = id;
            initHasLastChapterButton(id);

            initHasNextChapterButton(id);
            BookContent titleContent = getContent(id);
            // Can be null when no group was created for this id.
            List<BookContent> bookContents = questionContents.get(id);
            mFragment.showContent(titleContent, bookContents);
        }
    }


    /**
     * Walks formalData in order and tracks the latest index id in parentId. Each index entry
     * starts a group under its own id, and later non-index rows join that group. Example:
     * [A(index, id 4), q1, q2, B(index, id 7)] gives contents [A, B] and {4: [A, q1, q2], 7: [B]}.
     * Rows that come before any index use key 0. LinkedHashMap keeps the groups in book order.
     */
    void divideBookContentData() {
        contents = new ArrayList<>();
        questionContents = new LinkedHashMap<>();
        int parentId = 0;
        for (BookContent c : formalData) {
            if (c.isIndex()) {
                contents.add(c);
                parentId = c.getId();
                if (c.getQuestions() != null && c.getQuestions().size() >= 0) {
                    ArrayList<BookContent> questionDatas = new ArrayList<BookContent>();
                    questionDatas.add(c);
                    questionContents.put(parentId, questionDatas);
                }
            } else if (c.getParentId() == parentId && !questionContents.containsKey(parentId)) {
                ArrayList<BookContent> questionDatas = new ArrayList<BookContent>();
                questionDatas.add(c);
                questionContents.put(parentId, questionDatas);
            } else {
                if (questionContents.containsKey(parentId)) {
                    questionContents.get(parentId).add(c);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEventMainThread(OnGetBookContentEvent event) {
        formalData = event.getBookContents();
        String bookTitle = book.getTitle();
        // Long titles are split in half across title and subtitle. A 14-character title gives 7
        // and 7, and an 11-character one gives 5 and 6.
        if (bookTitle.length() > 10) {
            int diviertPos = bookTitle.length() / 2;
            String title = bookTitle.substring(0, diviertPos);
            String subTitle = bookTitle.substring(diviertPos, bookTitle.length());
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subTitle);
        } else {
            getSupportActionBar().setTitle(bookTitle);
        }
        // Kept in the field because the chapter-button methods use it.
        mFragment = (BookQuestionListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.chooseQuestionFragment);
        // An empty or null list leaves the loading indicator up and builds no groups.
        if (formalData != null && formalData.size() > 0) {
            divideBookContentData();
            loadLastChoose();
        } else {
            showLoading();
        }
    }

    public void onEventMainThread(ThrowableEvent event) {
        String reason = event.getReason();
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_question, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.show_content:
                showBookContentDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void loadLastChoose() {
        // A stored id above 0 reopens that entry. Otherwise the teacher must first pick one from
        // the contents screen.
        int lastChooseContentId = BookBiz.getBookLastChoiceContentId(book.getId());
        if (lastChooseContentId > 0) {
            chooseContent(lastChooseContentId);
        } else {
            showBookContentDialog();
        }
    }

    /**
     * Sends only the index entries, plus the current entry when one is selected, and waits for a
     * result with request code 0.
     */
    void showBookContentDialog() {
        Intent intent = new Intent(this, BookContentActivity.class);
        intent.putParcelableArrayListExtra("BookContent", contents);
        if (currentContentId > 0) {
            intent.putExtra("CurrentBookContent", (Parcelable) getContent(currentContentId));
        }
        intent.putExtra(BUNDLE_BOOK, book);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked; only this result code leads to a selection.
        if (resultCode == BookContentActivity.RESULT_CHOOSE_CONTENT_CODE) {
            int contentId = data.getIntExtra("CurrentBookContent", -1);
            // A non-positive id means nothing was picked, so the loading indicator is hidden
            // instead.
            if (contentId > 0) {
                chooseContent(contentId);
            } else {
                hideLoading();
            }
        }
    }
}
