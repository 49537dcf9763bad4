/*
 * Shows one book's table of contents as a flat list and opens question selection for a tapped
 * entry. onCreate reads the BOOK bean and the current catalog id and asks the presenter for the
 * chapter tree. showChapterDialog flattens that tree into catalogList and builds the adapter. A
 * tap stores the choice, starts TchChooseQuestionActivity and records selectBookId, which onResume
 * hands to the adapter when the user comes back.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.CatalogAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnCatalogItemClickListener;
import cn.melnetra.android.teacher.presenter.BookCatalogPresenter;
import cn.melnetra.android.teacher.view.IBookCatalogView;

import java.util.ArrayList;
import java.util.List;

public class TchBookCatalogActivity extends BaseActivity implements IBookCatalogView {

    RecyclerView mRecyclerView;

    private BookInfoBean bookInfoBean;
    private String bookId;
    private String currentContentId;
    private String selectBookId;

    private BookCatalogPresenter presenter;

    private List<CatalogBean> catalogList = new ArrayList<>();

    private CatalogAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BOOK must be present, since its id and name are read at once.
        bookInfoBean = (BookInfoBean) getIntent().getSerializableExtra("BOOK");
        currentContentId = getIntent().getStringExtra("CATALOG_ID");
        bookId = bookInfoBean.getId();

        initTitle(bookInfoBean.getName());
        setTitleBgWhite();

        presenter = new BookCatalogPresenter(this, this);
        presenter.getBookIdChapterList(bookId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_book_catalog;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
        }
    }

    @Override
    public void showChapterDialog(CatalogBean catalogBean) {
        // The root goes first and divideCatalogs then appends the subtree depth first: a root R
        // with children A (holding A1 and A2) and B gives R, A, A1, A2, B.
        catalogList.add(catalogBean);
        divideCatalogs(catalogBean.getCatalogs());

        LinearLayoutManager mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CatalogAdapter(this, catalogList, listener, currentContentId, selectBookId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showError(String msg) {
        Util.toastString(this, msg);
    }

    private void divideCatalogs(List<CatalogBean> lists) {
        // Every node's getCatalogs must be non-null; a leaf returns an empty list, which ends the
        // recursion.
        for (CatalogBean bean : lists) {
            catalogList.add(bean);
            if (bean.getCatalogs().size() != 0) {
                divideCatalogs(bean.getCatalogs());
            }
        }
    }

    private OnCatalogItemClickListener listener = new OnCatalogItemClickListener() {
        @Override
        public void catalogItemClicked(CatalogBean id) {
            // Saves the tapped entry for this book, then passes the whole bean under CATALOG_ID,
            // unlike the plain string this screen itself reads under that key.
            Util.saveChooseCatalog(TchBookCatalogActivity.this, bookId, id.getId());
            Intent intent = new Intent(TchBookCatalogActivity.this, TchChooseQuestionActivity.class);
            intent.putExtra("BOOK", bookInfoBean);
            intent.putExtra("CATALOG_ID", id);
            startActivity(intent);
            selectBookId = id.getId();
        }
    };
    @Override
    public void onResume() {
        // mAdapter is null until the chapter tree arrives; after that, each return to this screen
        // redraws the list with the last tapped id.
        if (mAdapter != null) {
            mAdapter.setSelectBookId(selectBookId);
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
