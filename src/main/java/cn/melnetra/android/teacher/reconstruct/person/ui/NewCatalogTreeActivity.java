/*
 * Shows a teacher's book catalog as an expandable two-level list. Startup takes the subject from
 * the current teacher's first subject info, then fetches the teacher's books. It picks the book
 * saved under the "BOOK" preference, or the first book, and then fetches that book's catalog tree.
 * Tapping a child catalog either returns its id as the activity result (REGION -1) or opens
 * InputQuestionActivity. A drop-down popup over the title lets the user switch books, which saves
 * the choice and reloads the tree. The callbacks, the popup and onResume share list,
 * currentBookId, catalogId and window.
 */
package cn.melnetra.android.teacher.reconstruct.person.ui;

import android.app.Activity;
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
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BookInfoBean;
import cn.melnetra.android.common.bean.CatalogTreeBean;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.teacher.GetBookCatalogTreePostBody;
import cn.melnetra.android.common.post.teacher.GetInPutBookPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.question.ui.InputQuestionActivity;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.MYListView;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewCatalogTreeActivity extends BaseActivity {
    View view;
    ListView mListView;
    LinearLayout mLayoutLeft;
    ImageView imgLage;
    /**
     * Fallback subject used when the teacher has no subject infos.
     */
    private int subjectId = 2;
    private String currentBookId;
    /**
     * Books from the last getTeacherBooks response; it stays null until a non-empty list arrives,
     * and showPop and onResume do nothing while it is null.
     */
    private List<BookInfoBean> list;
    /**
     * Read from the REGION extra, defaulting to 0; -1 switches catalog taps to result-returning
     * mode, and any other value is forwarded to InputQuestionActivity.
     */
    private int region;
    private NewCatalogTreeActivity.SimCatalogTreeAdapter adapter;
    /**
     * Last catalog the user tapped; each new SimCatalogTreeAdapter is seeded with it so the
     * highlight survives a reload.
     */
    private String catalogId;
    /**
     * Book-picker popup; kept so a newly arrived catalog tree can dismiss it.
     */
    private PopupWindow window;
    TextView tvPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        region = getIntent().getIntExtra("REGION", 0);
        // Only the first subject in the list is ever used.
        if (TeacherUserBiz.getCurrentTch(NewCatalogTreeActivity.this).getSubjectInfos() != null && TeacherUserBiz.getCurrentTch(NewCatalogTreeActivity.this).getSubjectInfos().size() > 0) {
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(NewCatalogTreeActivity.this).getSubjectInfos().get(0)).getId();
        }
        // A View holds one click listener, so whichever of this call and the binder's
        // setOnClickListener runs last decides the handler; onClickEvent and back() both just
        // finish().
        mLayoutLeft.setOnClickListener(this);
        getTeacherBook(this, subjectId);
    }

    void back() {
        finish();
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, because onNext
     * touches views.
     */
    private void getTeacherBook(final Context context, int subjectId) {
        Map<String, String> map = Util.parseBody(new GetInPutBookPostBody(context, subjectId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getTeacherBooks(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BookInfoBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<BookInfoBean> list) {
                        // An empty list stops here, so no tree is requested and list stays null.
                        if (list.size() <= 0) {
                            ToastUtil.showToast("暂无绑定章节");
                            return;
                        }
                        // Prefers the book chosen earlier in the popup; with no saved id the first
                        // book is used.
                        currentBookId = SharedPrefsUtils.getStringPreference(context, "BOOK");
                        String bookName = "";
                        if (TextUtils.isEmpty(currentBookId)) {
                            NewCatalogTreeActivity.this.list = list;
                            bookName = NewCatalogTreeActivity.this.list.get(0).getName();
                            currentBookId = NewCatalogTreeActivity.this.list.get(0).getId();
                        } else {
                            NewCatalogTreeActivity.this.list = list;
                            // The loop has no break, so the last matching book wins; if nothing
                            // matches, bookName stays empty, the title is left unchanged, and the
                            // saved id is still used for the tree request.
                            for (int i = 0; i < list.size(); i++) {
                                if (currentBookId.equals(list.get(i).getId())){
                                    bookName = NewCatalogTreeActivity.this.list.get(i).getName();
                                    currentBookId = NewCatalogTreeActivity.this.list.get(i).getId();
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(bookName)) {
                            // Titles are cut to their first 8 characters; a 12-character name
                            // shows only characters 0 to 7.
                            if (bookName.length() > 8) {
                                tvPageTitle.setText(bookName.substring(0, 8));
                            } else {
                                tvPageTitle.setText(bookName);
                            }
                        }
                        // The tree request is chained here so it only runs once currentBookId has
                        // been resolved.
                        getBookCatalogTree(context, currentBookId);
                    }

                });
    }

    private void getBookCatalogTree(final Context context, String bookId) {
        Map<String, String> map = Util.parseBody(new GetBookCatalogTreePostBody(context, bookId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .getBookCatalogTree(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CatalogTreeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(CatalogTreeBean bean) {
                        // Closes the book popup once the tree of a newly picked book has arrived.
                        if (window != null) {
                            window.dismiss();
                        }
                        if (list != null && list.size() > 0) {
                            // A new adapter is built on every response, carrying the current
                            // catalogId so the previously tapped child stays highlighted.
                            adapter = new NewCatalogTreeActivity.SimCatalogTreeAdapter(NewCatalogTreeActivity.this, catalogId, new CommentInterface.NewCatalogLinstener() {
                                @Override
                                public void getCatalogBean(CatalogTreeBean bean) {
                                    // Stored before acting so a later rebuild, such as the one
                                    // from onResume after returning from InputQuestionActivity,
                                    // highlights this catalog.
                                    catalogId = bean.getId();
                                    if (region == -1) {
                                        chooseCatalog(bean.getId());
                                    } else {
                                        showCatalogQuestion(bean);
                                    }

                                }
                            });
                            adapter.setList(bean.getCatalogs());
                            mListView.setAdapter(adapter);
                        }

                    }
                });
    }

    /**
     * Hands the chosen catalog id back to the starting activity under CATALOG_ID and closes this
     * screen.
     */
    private void chooseCatalog(String catalogId) {
        Intent intent = new Intent();
        intent.putExtra("CATALOG_ID", catalogId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens question input for the catalog, passing its id, the region and its name as the title;
     * this screen stays open, and onResume reloads the tree on return.
     */
    private void showCatalogQuestion(CatalogTreeBean bean) {

        Intent intent = new Intent(NewCatalogTreeActivity.this, InputQuestionActivity.class);
        intent.putExtra("CATALOG_ID", bean.getId());
        intent.putExtra("REGION", region);
        intent.putExtra("TITLE", bean.getName());
        startActivity(intent);
    }

    /**
     * Builds a full-width drop-down of books below the view field, sized to fill the display
     * beneath that view's top.
     */
    void showPop() {
        if (list == null) {
            return;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The status bar height is the display height minus the visible frame height; for example,
        // 1920 minus 1848 gives 72.
        int statusBarHeight = outMetrics.heightPixels - rect.height();
        final View popupView = getLayoutInflater().inflate(
                R.layout.popupwindow, null);
        final ListView listView = (ListView) popupView.findViewById(R.id.listView);
        final SimClassAdapter classAdapter = new SimClassAdapter(this, list);
        listView.setAdapter(classAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking another book updates the title and requests its tree, which dismisses
                // this popup. It also repaints the highlight and saves the id under BOOK so the
                // next startup opens this book.
                if (currentBookId != list.get(position).getId()) {
                    currentBookId = list.get(position).getId();
                    String bookName = "" + list.get(position).getName();
                    if (!TextUtils.isEmpty(bookName)) {
                        if (bookName.length() > 8) {
                            tvPageTitle.setText(bookName.substring(0, 8));
                        } else {
                            tvPageTitle.setText(bookName);
                        }
                    }
                    getBookCatalogTree(NewCatalogTreeActivity.this, currentBookId);
                    classAdapter.notifyDataSetChanged();
                    SharedPrefsUtils.setStringPreference(NewCatalogTreeActivity.this, "BOOK", currentBookId);
                }


            }
        });

        int popHeight = (int) view.getY();
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // For example, a 1920-pixel display, a view at y 144 and a 72-pixel status bar give a
        // popup 1704 pixels tall.
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight()
                - popHeight - statusBarHeight;
        window = new PopupWindow(popupView, width, height);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22222222")));
        // 这一句主要作用是：点击屏幕，或物理键，返回键，PopipWindow消失。
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(view, 0, 0);
        // The title arrow flips to catalog_arrow while the popup shows and back to catalog_down
        // when it is dismissed.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                imgLage.setImageResource(R.drawable.catalog_down);
            }
        });
        if (window != null && window.isShowing()) {
            imgLage.setImageResource(R.drawable.catalog_arrow);
        }
    }

    /**
     * Book rows for the popup; the row whose id is currentBookId gets the blue text color.
     */
    private class SimClassAdapter extends BaseAdapter {
        private Context context;
        private List<BookInfoBean> list;

        public SimClassAdapter(Context cxt, List<BookInfoBean> book) {
            this.context = cxt;
            this.list = book;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, so text colors
            // from an earlier book never carry over.
            convertView = LayoutInflater.from(context).inflate(R.layout.pop_class_item, null);
            TextView tv_pop_class = (TextView) convertView.findViewById(R.id.tv_pop_class);
            if (currentBookId == list.get(position).getId()) {
                tv_pop_class.setTextColor(context.getResources().getColor(R.color.bg_button_blue));
            }
            tv_pop_class.setText(list.get(position).getName());
            return convertView;
        }
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.layout_title_left) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (list != null) {
            getBookCatalogTree(NewCatalogTreeActivity.this, currentBookId);
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_catalog_tree_new;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Top-level catalog sections; each row embeds a MYListView of its child catalogs, backed by a
     * SimCatalogTreeSectionAdapter.
     */
    private class SimCatalogTreeAdapter extends ArrayListAdapter<CatalogTreeBean> {
        private SimCatalogTreeSectionAdapter mAdapter;
        private boolean hideCount = false;
        private CommentInterface.NewCatalogLinstener listener;
        /**
         * Child id to highlight; it is shared by every section, so a selection in one section
         * clears the highlight in the others on redraw.
         */
        private String catalogId;

        public SimCatalogTreeAdapter(Activity mContext, String catlogId, CommentInterface.NewCatalogLinstener lis) {
            super(mContext);
            listener = lis;
            catalogId = catlogId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogtree_section, null);
            }
            final CatalogTreeBean item = (CatalogTreeBean) getItem(position);
            final MYListView mListView = ViewHolder.get(convertView, R.id.mListView);
            final ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            final TextView titleView = ViewHolder.get(convertView, R.id.tv_name);
            final TextView countView = ViewHolder.get(convertView, R.id.tv_sum);
            titleView.setText(item.getName());
            // Sections with zero questions hide the count label.
            if (item.getQuestionCount() == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countView.setText("" + item.getQuestionCount());
            }
            //去掉做右侧显示题目数量
            if (hideCount || item.getQuestionCount() == 0) {
                countView.setVisibility(View.GONE);
            } else {
                countView.setVisibility(View.VISIBLE);
            }

            // A fresh child adapter is built on every getView. Its select callback records the
            // tapped child here and redraws all sections so the highlight moves, while listener is
            // passed through to the activity.
            mAdapter = new SimCatalogTreeSectionAdapter(mContext, hideCount, catalogId, new CommentInterface.CatalogSelectLinstener() {
                @Override
                public void getCatalogSelectBean(String str) {
                    catalogId = str;
                    SimCatalogTreeAdapter.this.notifyDataSetChanged();

                }
            }, listener);
            mAdapter.setList(item.getCatalogs());
            mListView.setAdapter(mAdapter);
            // Tapping a section row toggles its child list and swaps the arrow icon between
            // right-pointing and down-pointing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListView.getVisibility() == View.VISIBLE) {
                        mListView.setVisibility(View.GONE);
                        img_selector.setImageResource(R.drawable.catalog_tree_right);

                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        img_selector.setImageResource(R.drawable.catalog_tree_btm);

                    }
                }
            });


            return convertView;
        }

    }

    /**
     * Child catalog rows inside a section. They draw the connector strips, the highlight for the
     * selected id and the question count, and forward taps to both callbacks.
     */
    private class SimCatalogTreeSectionAdapter extends ArrayListAdapter<CatalogTreeBean> {

        private boolean hideCount = false;
        private String catalogId;
        private CommentInterface.NewCatalogLinstener listener;
        private CommentInterface.CatalogSelectLinstener selectLinstener;

        public SimCatalogTreeSectionAdapter(Activity mContext, boolean hideCount, String catalog, CommentInterface.CatalogSelectLinstener selectListener, CommentInterface.NewCatalogLinstener lis) {
            super(mContext);
            catalogId = catalog;
            listener = lis;
            this.hideCount = hideCount;
            selectLinstener = selectListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_videotree_parent, null);

            }
            final CatalogTreeBean catalogBean = (CatalogTreeBean) getItem(position);

            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_sum = ViewHolder.get(convertView, R.id.tv_sum);
            ImageView img_icon = ViewHolder.get(convertView, R.id.img_icon);
            View v_head = ViewHolder.get(convertView, R.id.v_head);
            View v_foot = ViewHolder.get(convertView, R.id.v_foot);
            //设置首尾背景色
            if (position == 0) {
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else if (position + 1 == getCount()) {
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else {
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            }
            //如果是整体列表只有一个总titile的话也不显示背景一片绿
            if (getCount() == 1) {
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }
            // TextUtils.equals also matches when both ids are null; otherwise only the selected
            // child gets the highlight color and the tree_img_l icon.
            if (TextUtils.equals(catalogId, catalogBean.getId())) {
                tv_name.setTextColor(Color.parseColor("#51CCBA"));
                tv_sum.setTextColor(Color.parseColor("#51CCBA"));
                img_icon.setImageResource(R.drawable.tree_img_l);
            } else {
                img_icon.setImageResource(R.drawable.tree_img_s);
                tv_name.setTextColor(Color.parseColor("#333333"));
                tv_sum.setTextColor(Color.parseColor("#999999"));
            }
            //设置是否显示子节点的数量
            if (hideCount) {
                tv_sum.setVisibility(View.GONE);
            } else {
                tv_sum.setVisibility(View.VISIBLE);
            }

            tv_name.setText(catalogBean.getName());
            // This runs after the hideCount block, so a zero count hides tv_sum whatever hideCount is.
            if (catalogBean.getQuestionCount() == 0) {
                tv_sum.setVisibility(View.GONE);
            } else {
                tv_sum.setVisibility(View.VISIBLE);
                tv_sum.setText("" + catalogBean.getQuestionCount());
            }
            // The parent adapter is notified first so the highlight is recorded, then the activity
            // listener returns the result or opens question input.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLinstener.getCatalogSelectBean(catalogBean.getId());
                    listener.getCatalogBean(catalogBean);
                }
            });
            return convertView;
        }

    }
}
