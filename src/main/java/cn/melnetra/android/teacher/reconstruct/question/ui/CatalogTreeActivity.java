/*
 * Shows a teacher's books as a pick list and the chosen book's chapter catalog as an expandable
 * tree, then routes a tap on a second-level entry either back to the caller or into the question
 * screen. onCreate reads the region extra and the teacher's first subject, then fetches the
 * teacher's books. The book response picks the remembered book from preferences, or else the first
 * book, and loads that book's catalog. Catalog responses are flattened into the shared nodes list
 * and handed to a tree adapter, while the popup picker switches books, stores the choice and
 * reloads.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CatalogTreeActivity extends BaseActivity{
    private SimpleCatalogAdapter mAdapter;
    /**
     * Flat list of catalog entries at every depth. divideData appends to it and each adapter is
     * built from it, so it is cleared before each reload.
     */
    private List<Node> nodes;
    private String userId;
    /**
     * Fallback subject used when the teacher has no subject infos; onCreate replaces it with the
     * first subject's id otherwise.
     */
    private int subjectId = 2;
    /**
     * Books from the server response; it stays null until a book response is accepted, which gates
     * onResume and showPop.
     */
    private List<BookInfoBean> list;
    private String currentBookId;
    ListView mListView;
    /**
     * Region extra from the launching intent, default 0; a value of -1 makes a catalog tap return
     * a result instead of opening the question screen.
     */
    private int region;
    private PopupWindow window;
    View view;
    TextView className;
    ImageView img_lage;
    public CatalogTreeActivity(){
        nodes=new ArrayList<>();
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
        region=getIntent().getIntExtra("REGION",0);
        userId= TeacherUserBiz.getCurrentTch(this).getId();
        if(TeacherUserBiz.getCurrentTch(this).getSubjectInfos()!=null&&TeacherUserBiz.getCurrentTch(this).getSubjectInfos().size()>0){
            subjectId=TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0).getId();
        }
        getTeacherBook(this,subjectId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // list is set only after the book response arrives, so the first resume right after
        // onCreate loads nothing here, while later returns to this screen reload the current
        // book's catalog.
        if (list != null) {
            getBookCatalogTree(this,currentBookId);
        }
    }
    //获取老师书籍列表
    private void getTeacherBook(final Context context, int subjectId) {
        Map<String,String> body= Util.parseBody(new GetInPutBookPostBody(context,subjectId));

        String TOKEN=SharedPrefsUtils.getStringPreference(context,"T_TOKEN");
        NewApi.getCommonAdapterWithToken(TOKEN).create(TeacherService.class).getTeacherBooks(body)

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
                        String classNameStr = "";
                        // A book id saved by an earlier popup choice takes precedence. With none
                        // saved, the first book of the response is used, and an empty response
                        // stops here without loading any catalog.
                        currentBookId = SharedPrefsUtils.getStringPreference(context,"BOOK");
                        if (TextUtils.isEmpty(currentBookId)) {
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            CatalogTreeActivity.this.list = list;
                            classNameStr = CatalogTreeActivity.this.list.get(0).getName();
                            currentBookId=CatalogTreeActivity.this.list.get(0).getId();
                        }else{

                            CatalogTreeActivity.this.list = list;
                            // The loop does not break, so with duplicate ids the last match wins.
                            // If the saved id is absent, the title is left as it was and the saved
                            // id is still sent for the catalog.
                            for (int i = 0; i < list.size(); i++) {
                                if(currentBookId.equals(list.get(i).getId())){
                                    classNameStr = CatalogTreeActivity.this.list.get(i).getName();
                                    currentBookId=CatalogTreeActivity.this.list.get(i).getId();
                                }
                            }
                        }
                        if(!TextUtils.isEmpty(classNameStr)){
                            // Titles longer than eight characters are cut to their first eight, so
                            // a ten-character book name loses its last two characters.
                            if (classNameStr.length() > 8) {
                                className.setText(classNameStr.substring(0, 8));
                            }else{
                                className.setText(classNameStr);
                            }
                        }
                        getBookCatalogTree(context,currentBookId);
                    }
                });
    }
    //获取图书目录树
    private void getBookCatalogTree(final Context context, String currentBookId) {
        Map<String,String> body=Util.parseBody(new GetBookCatalogTreePostBody(context,currentBookId));

        String token=SharedPrefsUtils.getStringPreference(context,"T_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getBookCatalogTree(body)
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
                    public void onNext(CatalogTreeBean catalogTreeBean) {
                        // divideData only appends, so the old nodes are cleared first or a reload
                        // would list every entry twice. The popup is dismissed so a book switch
                        // closes the picker once the new tree arrives.
                        if(nodes!=null){
                            nodes.clear();
                        }
                        if(window!=null) {
                            window.dismiss();
                        }
                        divideData(catalogTreeBean);
                        // A new adapter is built for each response, with 1 as the default expand
                        // level and the blue down and right icons passed as the expanded and
                        // collapsed icons.
                        mAdapter= new SimpleCatalogAdapter(mListView, context,nodes, 1, R.drawable.down_blue,R.drawable.right_blue);
                        mListView.setAdapter(mAdapter);
                    }
                });

    }
    /**
     * Loads a tree by subject and grade id instead of by book. The subject comes from the
     * teacher's first subject info.
     */
    private void getCatalogTree(final Context context, int type, int gradeId) {
        // Reads the first subject without the size check onCreate makes, so the teacher needs at
        // least one subject info here.
        int subjectId=TeacherUserBiz.getCurrentTch(context).getSubjectInfos().get(0).getId();
        String TOKEN=SharedPrefsUtils.getStringPreference(context,"T_TOKEN");
        Map<String,String> body=Util.parseBody(new GetCatalogTreePostBody(context,subjectId,gradeId));

        NewApi.getCommonAdapterWithToken(TOKEN)
                .create(TeacherService.class)
                .getCatalogTree(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CatalogTreeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context,e.getMessage());
                    }

                    @Override
                    public void onNext(CatalogTreeBean catalogTreeBean) {
                        if(nodes!=null){
                            nodes.clear();
                        }
                        if(window!=null) {
                            window.dismiss();
                        }
                        divideData(catalogTreeBean);
                        // Unlike the book path, the tree is shown only once a non-empty book list
                        // has been loaded.
                        if (list != null && list.size() != 0) {
                            mAdapter = new SimpleCatalogAdapter( mListView,context,nodes, 1, R.drawable.down_blue,R.drawable.right_blue);
                            mListView.setAdapter(mAdapter);
                        }
                    }
                });
    }
    /**
     * Walks the catalog depth-first, adding each child before its own children, so a parent
     * precedes its descendants in nodes. Each Node carries the id, parent id, name and the bean
     * itself, which getConvertView later reads back for counts and ids. The bean passed in is not
     * added itself.
     */
    private void divideData(CatalogTreeBean bean){
        List<CatalogTreeBean> list = bean.getCatalogs();
        for (int i = 0; i < list.size(); i++) {
            Node node = new Node<CatalogTreeBean>(list.get(i).getId(),list.get(i).getParentId(),list.get(i).getName(), list.get(i));
            nodes.add(node);
            divideData(list.get(i));
        }
    }
    void back() {
        this.finish();
    }
    void showPop(){
        if(list==null){
            return;
        }
        // The status-bar height is the full display height minus the visible frame height, e.g.
        // 1920 - 1848 = 72 pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect); //获取状态栏高度

        //内容高度
        int contentViewHeight =rect.height();
        int statusBarHeight = 0;
        statusBarHeight = dm.heightPixels - contentViewHeight;
        View popView = getLayoutInflater().inflate(R.layout.popupwindow, null);
        ListView listView = (ListView) popView.findViewById(R.id.listView);
        final SimClassAdapter adapter = new SimClassAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Picking a book updates the title the same way getTeacherBook does, reloads that
                // book's catalog, repaints the list so the highlight moves, and saves the id under
                // BOOK so later launches reopen it.
                if(currentBookId!=list.get(position).getId()){
                    currentBookId=list.get(position).getId();
                    String classNameStr = "";
                    classNameStr+=list.get(position).getName();
                    if (!TextUtils.isEmpty(classNameStr)) {
                        if (classNameStr.length()>8){
                            className.setText(classNameStr.substring(0, 8));
                        }else{
                            className.setText(classNameStr);
                        }
                    }
                    getBookCatalogTree(CatalogTreeActivity.this,currentBookId);
                    adapter.notifyDataSetChanged();
                    SharedPrefsUtils.setStringPreference(CatalogTreeActivity.this,"BOOK",currentBookId);
                }
            }
        });
        int locationY = (int) view.getY();
        int screenWidth =getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height= getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // The popup runs from the anchor view's y position to the screen bottom, less the status
        // bar, e.g. 1920 - 144 - 72 = 1704 pixels tall.
        int popHeight = height-locationY-statusBarHeight;
        window = new PopupWindow(popView, screenWidth, popHeight);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22222222")));
        window.setFocusable(true);//获取焦点
        window.setOutsideTouchable(true);//设为false点击外部不会消失,设为true点击外部会消失并调用onDissmissListener监听
        // 更新popupwindow的状态
        window.update();
        //显示的位置为当前view的左下角x,y轴偏移量为0,0
        window.showAsDropDown(view, 0, 0);
        // The arrow switches to the open icon while the popup shows and back to the down icon on
        // dismissal, whether by an outside touch or by a catalog reload.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                img_lage.setImageResource(R.drawable.catalog_down);
            }
        });
        if(window!=null&&window.isShowing()){
            img_lage.setImageResource(R.drawable.catalog_arrow);
        }
    }
    /**
     * 简单的treeview adapter
     */
    class SimpleCatalogAdapter extends TreeListeViewAdapter {
        public SimpleCatalogAdapter(ListView tree, Context context, List<Node> lists, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
            super(tree, context, lists, defaultExpandLevel, iconExpand, iconNoExpand);
        }

        @Override
        public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the visibility changes below never carry
            // over from a reused row.
            convertView=mInflater.inflate(R.layout.list_catalog_item,parent,false);
            int level=node.getLevel();
            TextView labelTv= (TextView) convertView.findViewById(R.id.id_treenode_label);
            ImageView iconIv= (ImageView) convertView.findViewById(R.id.icon);
            ImageView iconIvRight= (ImageView) convertView.findViewById(R.id.icon_right);
            LinearLayout item_layout= (LinearLayout) convertView.findViewById(R.id.item_layout);
            TextView countTv= (TextView) convertView.findViewById(R.id.tv_count);
            // Level 0 rows show the expand-state icon supplied by the tree. Level 1 rows are
            // indented with spaces, show a grey arrow and the question count (hidden at zero), and
            // only they get a click handler here. Deeper levels get the bare row with no label
            // set.
            if(node.getLevel()==0){
                labelTv.setText(node.getName());
                iconIv.setVisibility(View.VISIBLE);
                iconIvRight.setVisibility(View.GONE);
                iconIv.setImageResource(node.getIcon());
            }else if(level==1){
                labelTv.setText("      "+node.getName());
                iconIv.setVisibility(View.GONE);
                iconIvRight.setVisibility(View.VISIBLE);
                iconIvRight.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.right_grey));
                CatalogTreeBean bean= (CatalogTreeBean) node.getBean();
                if(bean.getQuestionCount()==0){
                    countTv.setVisibility(View.GONE);
                }else{
                    countTv.setText(bean.getQuestionCount()+"");
                }
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(region==-1){
                            CatalogTreeBean bean= (CatalogTreeBean) node.getBean();
                            chooseCatalog(bean.getId());
                        }else{
                            CatalogTreeBean bean= (CatalogTreeBean) node.getBean();
                            showCatalogQuestion(bean);
                        }
                    }
                });
            }
            return convertView;
        }
    }
    /**
     * Returns the chosen catalog id to the caller under CATALOG_ID and closes this screen; used
     * when region is -1.
     */
    private void chooseCatalog(String catalogId) {
        Intent intent = new Intent();
        intent.putExtra("CATALOG_ID", catalogId);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Opens the question screen for the catalog, passing its id, its name as the title and the
     * region unchanged.
     */
    private void showCatalogQuestion(CatalogTreeBean bean) {
        Intent intent = new Intent(this, InputQuestionActivity.class);
        intent.putExtra("CATALOG_ID", bean.getId());
        intent.putExtra("REGION",region);
        intent.putExtra("TITLE", bean.getName());
        startActivity(intent);
    }

    @Override
    public void onClickEvent(View v) {
    }

    /**
     * Backs the popup's book list. It holds the same list reference as the activity and colors the
     * row matching currentBookId with the primary color.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is freshly inflated, so the highlight color set below never spreads to
            // other rows.
            View view = LayoutInflater.from(context).inflate(R.layout.pop_class_item, null);
            TextView tv_class = (TextView) view.findViewById(R.id.tv_pop_class);
            if(currentBookId==list.get(position).getId()){
                tv_class.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            tv_class.setText(list.get(position).getName());
            return view;
        }
    }
}
