/*
 * Shows a teacher's textbook catalog as an expandable tree and opens the question list for a
 * chosen chapter. onCreate reads the current teacher and their first subject, then getTeacherBook
 * loads that subject's books. It picks the saved book, or else the first one, and passes it to
 * getBookCatalogTree. That call flattens the catalog into nodes for SimpleCatalogAdapter. showPop
 * opens a book picker whose choice is saved under "BOOK" and reloads the tree. The list,
 * currentBookId, nodes and window fields are shared by the network callbacks, the popup and both
 * adapters, all on the main thread.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogTreeBean;
import cn.melnetra.android.common.post.teacher.GetBookCatalogTreePostBody;
import cn.melnetra.android.common.post.teacher.GetCatalogTreePostBody;
import cn.melnetra.android.common.post.teacher.GetInPutBookPostBody;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.treeview.TreeListeViewAdapter;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 目录树
 */
public class CatalogTreeActivity extends BaseActivity {
    @Bind(R.id.catalog_listView)
    ListView mListView;
    @Bind(R.id.layout)
    RelativeLayout layout;
    private SimpleCatalogAdapter mAdapter;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_class_name)
    TextView className;
    /**
     * The value 2 is only a start value; onCreate replaces it with the teacher's first subject id.
     */
    private int subjectId = 2;
    /**
     * Flat list of tree nodes, cleared and refilled on each catalog load and handed to a new
     * SimpleCatalogAdapter.
     */
    private List<Node> nodes = new ArrayList<>();
    private String userId;
    /**
     * Read from the "REGION" intent extra, defaulting to 0, and only passed on to
     * InputQuestionActivity.
     */
    private int region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        region = getIntent().getIntExtra("REGION", 0);
        userId = TeacherUserBiz.getCurrentTch(this).getId();
        // Precondition: the current teacher has at least one subject, or get(0) throws.
        subjectId = TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0).getId();
        getTeacherBook(this, subjectId);
    }

    /**
     * Id of the book whose tree is shown; it is also read by SimClassAdapter to highlight the
     * matching row.
     */
    private String currentBookId;
    /**
     * Books from the last getTeacherBook result; showPop does nothing while this is still null.
     */
    private List<BookInfoBean> list;

    /**
     * Requests the teacher's books for the subject and chooses which book's catalog to load; any
     * request error is only shown as a toast.
     */
    private void getTeacherBook(final Context context, final int subjectId) {
        GetInPutBookPostBody body = new GetInPutBookPostBody(context, subjectId);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Observable<List<BookInfoBean>> observable = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getTeacherBooks(map);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // onNext may touch views directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<BookInfoBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(List<BookInfoBean> books) {
                currentBookId = SharedPrefsUtils.getStringPreference(context, "BOOK");
                // With no saved book the first entry is used; an empty list loads nothing.
                if (TextUtils.isEmpty(currentBookId)) {
                    if (books == null || books.isEmpty()) {
                        return;
                    }
                    list = books;
                    className.setText(list.get(0).getName());
                    currentBookId = list.get(0).getId();
                } else {
                    list = books;
                    for (int i = 0; i < books.size(); i++) {
                        if (currentBookId.equals(books.get(i).getId())) {
                            className.setText(list.get(i).getName());
                            currentBookId = list.get(i).getId();
                        }
                    }
                }
                // Reached in both branches, so a saved book always triggers a tree request, even
                // when the list is empty.
                getBookCatalogTree(context, currentBookId);
            }
        });

    }

    /**
     * Loads the catalog tree of one book and replaces the list's adapter with a new tree built
     * from it.
     */
    private void getBookCatalogTree(final Context context, String bookId) {
        GetBookCatalogTreePostBody body = new GetBookCatalogTreePostBody(context, bookId);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Observable<CatalogTreeBean> observable = NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .getBookCatalogTree(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CatalogTreeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(CatalogTreeBean catalogTreeBean) {
                // divideData only appends, so the old nodes must be cleared first or the previous
                // book's chapters would stay in the tree.
                if (nodes != null) {
                    nodes.clear();
                }
                // Closes the book picker once the chosen book's tree has arrived.
                if (window != null) {
                    window.dismiss();
                }
                divideData(catalogTreeBean);
                // Expand level 1 and the blue arrow drawables are passed straight to
                // TreeListeViewAdapter.
                mAdapter = new SimpleCatalogAdapter(mListView, context, nodes, 1, R.drawable.down_blue, R.drawable.right_blue);
                mListView.setAdapter(mAdapter);
            }
        });
    }

    /**
     * Same flow as getBookCatalogTree, but it asks by course and grade. The course id sent comes
     * from the teacher's first subject, not from the subjectId argument.
     */
    private void getCatalogTree(final Context context, int subjectId, int gradeId) {
        int courseId = TeacherUserBiz.getCurrentTch(context).getSubjectInfos().get(0).getId();
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        GetCatalogTreePostBody body = new GetCatalogTreePostBody(context, courseId, gradeId);
        Map<String, String> map = Util.parseBody(body);
        Observable<CatalogTreeBean> observable = NewApi.getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .getCatalogTree(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CatalogTreeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(CatalogTreeBean catalogTreeBean) {
                if (nodes != null) {
                    nodes.clear();
                }
                if (window != null) {
                    window.dismiss();
                }
                divideData(catalogTreeBean);
                mAdapter = new SimpleCatalogAdapter(mListView, context, nodes, 1, R.drawable.down_blue, R.drawable.right_blue);
                mListView.setAdapter(mAdapter);
            }
        });
    }

    /**
     * Flattens the tree depth first, adding each catalog before its children. For example,
     * chapters A and B, where A has sections A1 and A2, give nodes in the order A, A1, A2, B.
     * Recursion stops at a catalog whose child list is empty.
     */
    private void divideData(CatalogTreeBean catalogTreeBean) {
        List<CatalogTreeBean> catalogs = catalogTreeBean.getCatalogs();
        for (int i = 0; i < catalogs.size(); i++) {
            Node node = new Node(catalogs.get(i).getId(),
                    catalogs.get(i).getParentId(), catalogs.get(i).getName(),
                    catalogs.get(i));
            nodes.add(node);

            divideData(catalogs.get(i));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_catalog_tree;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Book picker popup, created by each showPop and dismissed when a new catalog tree loads.
     */
    private PopupWindow window;

    /**
     * Opens the book picker as a popup that fills the screen from the anchor view down. It does
     * nothing until the book list has loaded.
     */
    @OnClick(R.id.classLayout)
    void showPop() {
        if (list == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // Status bar height is taken as the full display height minus the visible frame, e.g. 1920
        // − 1860 = 60 pixels.
        int statusBar = dm.heightPixels - outRect1.height();

        View v = getLayoutInflater().inflate(R.layout.popupwindow, null);
        ListView listView = (ListView) v.findViewById(R.id.listView);
        final SimClassAdapter simClassAdapter = new SimClassAdapter(this, list);
        listView.setAdapter(simClassAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the book already shown does nothing. Any other book reloads the tree
                // and is saved under "BOOK", so the next onCreate opens that same book.
                if (!TextUtils.equals(currentBookId, list.get(position).getId())) {
                    currentBookId = list.get(position).getId();
                    getBookCatalogTree(CatalogTreeActivity.this, currentBookId);
                    // Redraws the rows so the highlight moves to the newly chosen book.
                    simClassAdapter.notifyDataSetChanged();
                    SharedPrefsUtils.setStringPreference(CatalogTreeActivity.this, "BOOK", currentBookId);
                }


            }
        });
        int y2 = (int) view.getY();
        int w = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // The popup height fills the screen below the anchor: with a 1920 display, the anchor at y
        // 200 and a 60 pixel status bar, it is 1920 − 200 − 60 = 1660.
        int h = getWindow().getWindowManager().getDefaultDisplay().getHeight() - y2 - statusBar;
        window = new PopupWindow(v, w, h);
        // Setting a background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22222222")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(view, 0, 0);
    }

    /**
     * Tree adapter with two row styles. Level 0 rows show the node's expand icon. Level 1 rows are
     * indented, show a question count and open the question list when tapped. Deeper rows get the
     * bare layout with no text set.
     */
    class SimpleCatalogAdapter extends TreeListeViewAdapter {

        public SimpleCatalogAdapter(ListView tree, Context context,
                                    List<Node> datas, int defaultExpandLevel, int closeImgId,
                                    int iconOpenId) {
            super(tree, context, datas, defaultExpandLevel, closeImgId, iconOpenId);
        }

        @Override
        public View getConvertView(final Node node, int position, View convertView,
                                   ViewGroup parent) {
            // A new row is inflated for every position; convertView is never reused.
            convertView = mInflater.inflate(R.layout.list_catalog_item, parent, false);

            int level = node.getLevel();

            TextView label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);

            ImageView iconCatalog = (ImageView) convertView.findViewById(R.id.icon);
            ImageView iconRight = (ImageView) convertView.findViewById(R.id.icon_right);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            TextView count = (TextView) convertView.findViewById(R.id.tv_count);
            if (node.getLevel() == 0) {

                label.setText(node.getName());
                iconCatalog.setVisibility(View.VISIBLE);
                iconRight.setVisibility(View.GONE);
                iconCatalog.setImageResource(node.getIcon());
            } else if (level == 1) {
                label.setText("      " + node.getName());
                iconCatalog.setVisibility(View.GONE);
                iconRight.setVisibility(View.VISIBLE);
                iconRight.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.right_grey));
                CatalogTreeBean bean = (CatalogTreeBean) node.getBean();
                // A count of zero hides the count view instead of showing "0".
                if (bean.getQuestionCount() == 0) {
                    count.setVisibility(View.GONE);
                } else {
                    count.setText(bean.getQuestionCount() + "");
                }
                // The click listener is on the inner item layout, so a tap on a level 1 row opens
                // its questions instead of going to the list's own item handling.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CatalogTreeBean bean = (CatalogTreeBean) node.getBean();
                        showCatalogQuestion(bean);
                    }
                });

            }
            return convertView;
        }


    }

    /**
     * Opens InputQuestionActivity for one catalog node, passing its id, its name as the title and
     * the region this activity was given.
     */
    private void showCatalogQuestion(CatalogTreeBean bean) {
        Intent intent = new Intent(CatalogTreeActivity.this, InputQuestionActivity.class);
        intent.putExtra("CATALOG_ID", bean.getId());
        intent.putExtra("REGION", region);
        intent.putExtra("TITLE", bean.getName());
        startActivity(intent);
    }

    /**
     * Adapter for the book picker; it keeps its own reference to the book list and highlights the
     * row whose id equals currentBookId.
     */
    private class SimClassAdapter extends BaseAdapter {
        private Context context;
        private List<BookInfoBean> list;

        public SimClassAdapter(Context context, List<BookInfoBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the rows have no stable ids of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh, so a row that is not the current book always starts from
            // the layout's default text color.
            View view = LayoutInflater.from(context).inflate(R.layout.pop_class_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_pop_class);
            if (TextUtils.equals(currentBookId, list.get(position).getId())) {
                textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            textView.setText(list.get(position).getName());
            return view;
        }
    }
}
