/*
 * Lets the teacher pick a textbook, browse its catalog tree and return one catalog entry to the
 * caller. onCreate takes the subject from the current teacher and asks the presenter for that
 * teacher's books. getTeacherBook picks the book remembered in shared preferences, or the first
 * book, and requests its catalog tree. getBookCatalogTree installs a tree adapter whose selection
 * callback sets RESULT_OK with CATALOG_ID and NAME and finishes. showPop opens a dropdown of books
 * for switching the current one, and the choice is saved for the next visit.
 */
package cn.melnetra.android.teacher.reconstruct.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogVideoTreeBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.presenter.CatalogVideoTreePresenter;
import cn.melnetra.android.teacher.reconstruct.video.adapter.SimCatalogTreeAdapter;
import cn.melnetra.android.teacher.reconstruct.video.adapter.SimClassAdapter;
import cn.melnetra.android.teacher.view.ICatalogVideoView;

import java.util.ArrayList;
import java.util.List;

public class CatalogVideoTreeActivity extends BaseActivity implements ICatalogVideoView {

    View view;
    TextView className;
    ListView mListView;

    private CatalogVideoTreePresenter presenter;
    /**
     * Default used when the teacher has no subject info.
     */
    private int subjectId = 2;
    private String userId;
    private PopupWindow window;
    private String currentBookId;
    /**
     * Books from the presenter; null until getTeacherBook runs, and onResume and showPop do
     * nothing while it is null.
     */
    private List<BookInfoBean> list;

    private SimCatalogTreeAdapter mAdapter;
    private String catalogId;
    private List<Node> nodes = new ArrayList<>();
    private int isShow = 0;

    /**
     * Started for a result with request code 100; the caller receives CATALOG_ID and NAME when an
     * entry is picked.
     */
    public static void show(Activity activity, int isShow, String catalogId) {
        Intent intent = new Intent(activity, CatalogVideoTreeActivity.class);
        intent.putExtra("isShow", isShow);
        intent.putExtra("CATALOG_ID", catalogId);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_catalog_tree;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogId = getIntent().getStringExtra("CATALOG_ID");
        isShow = getIntent().getIntExtra("isShow", 0);
        userId = TeacherUserBiz.getCurrentTch(this).getId();
        // Only the first subject of the current teacher is used.
        if (TeacherUserBiz.getCurrentTch(this).getSubjectInfos() != null
                && TeacherUserBiz.getCurrentTch(this).getSubjectInfos().size() > 0) {
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0)).getId();
        }
        presenter = new CatalogVideoTreePresenter(this, this);
        presenter.getTeacherBook(subjectId);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the tree when the screen returns, but only once books are known, so the first
        // resume before getTeacherBook does nothing here.
        if (list != null) {
            presenter.getBookCatalogTree(currentBookId);
        }
    }

    // Recursively flattens the catalog tree into nodes
    private void divideData(CatalogVideoTreeBean catalogVideoTreeBean) {
        // Depth-first: each child is appended before its own children, nodes is never cleared
        // here, and both id arguments of the Node are the parent id.
        List<CatalogVideoTreeBean> dataList = catalogVideoTreeBean.getChildren();
        for (int i = 0; i < dataList.size(); i++) {
            Node node = new Node<CatalogVideoTreeBean>(dataList.get(i).getParentId(), dataList.get(i).getParentId(), dataList.get(i).getName(), dataList.get(i));
            nodes.add(node);
            divideData(dataList.get(i));
        }
    }

    void showPop() {
        if (list == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Status bar height is estimated as full display height minus visible frame height; for
        // example 1920 minus 1848 gives 72.
        int statusBarHeight = dm.heightPixels - rect.height();
        View v = this.getLayoutInflater().inflate(
                R.layout.popupwindow, null);
        ListView listView = (ListView) v.findViewById(R.id.listView);
        SimClassAdapter classAdapter = new SimClassAdapter(this, list, currentBookId);
        listView.setAdapter(classAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Picking the current book again does nothing; otherwise the label, tree and list
                // highlight change and the book id is saved under catalogBookId.
                if (!TextUtils.equals(currentBookId, list.get(position).getId())) {
                    currentBookId = list.get(position).getId();
                    className.setText(list.get(position).getName() + "");
                    presenter.getBookCatalogTree(currentBookId);
                    classAdapter.notifyDataSetChanged();
                    SharedPrefsUtils.setStringPreference(CatalogVideoTreeActivity.this, "catalogBookId", currentBookId);
                }
            }
        });
        // The popup spans the screen width and the height below the anchor view. For example, 1920
        // minus a y of 200 minus 72 gives a height of 1648.
        int moveY = (int) this.view.getY();
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight() - moveY - statusBarHeight;
        window = new PopupWindow(v, width, height);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22222222")));
        // With focus, outside touch and a background drawable set, a touch outside the popup
        // dismisses it.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(this.view, 0, 0);

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void getTeacherBook(List<BookInfoBean> list) {

        // A saved book id takes priority. If it matches none of the books, the label is left
        // unchanged and the saved id is still used for the tree request.
        currentBookId = SharedPrefsUtils.getStringPreference(this, "catalogBookId");
        if (TextUtils.isEmpty(currentBookId)) {
            this.list = list;
            className.setText(this.list.get(0).getName());
            currentBookId = this.list.get(0).getId();
        } else {
            this.list = list;
            for (int i = 0; i < list.size(); i++) {
                if (currentBookId.equals(list.get(i).getId())) {
                    className.setText(this.list.get(i).getName());
                    currentBookId = this.list.get(i).getId();
                }
            }
        }
        presenter.getBookCatalogTree(currentBookId);

    }

    @Override
    public void getBookCatalogTree(CatalogVideoTreeBean catalogVideoTreeBean) {
        // Closes the book popup, which is open when the tree arrives after a switch.
        if (window != null) {
            window.dismiss();
        }
        // A new adapter is built for each tree and receives catalogId from the intent; picking an
        // entry returns its catalog id and name to the caller.
        mAdapter = new SimCatalogTreeAdapter(this, true, catalogId, new CommentInterface.CatalogLinstener() {
            @Override
            public void getCatalogBean(CatalogVideoTreeBean catalogVideoTreeBean) {
                Intent intent = new Intent();
                intent.putExtra("CATALOG_ID", catalogVideoTreeBean.getCatalogId());
                intent.putExtra("NAME", catalogVideoTreeBean.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Only the root's children form the top level; the root itself is not listed.
        mAdapter.setList(catalogVideoTreeBean.getChildren());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void addSuccess() {

    }

}
