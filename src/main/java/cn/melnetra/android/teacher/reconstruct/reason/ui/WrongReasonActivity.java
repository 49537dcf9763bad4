/*
 * Lets a teacher pick wrong-answer reasons from a tree up to four levels deep and submit them for
 * one student answer. On start it seeds the picked set, from the server's saved picks in region 0
 * or from a REASON list in the intent in regions 1 and 2. It then fetches the tree and shows it
 * through four nested list adapters, one per level. All levels share reasonTreeMap, the picked
 * nodes keyed by id, and parentNodeMap, the picked descendants counted under each top row; each
 * pick toggles both maps and redraws the affected list. The right title button posts the picked
 * ids and returns the map to the caller as the activity result.
 */
package cn.melnetra.android.teacher.reconstruct.reason.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.SubjectInfosBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.GetWrongReasonTreePostBody;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.ui.ArrayListAdapter;
import cn.melnetra.android.teacher.ui.MYListView;
import cn.melnetra.android.teacher.ui.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongReasonActivity extends BaseActivity {
    @Bind(R.id.listview)
    ListView mlistView;
    private SimCatalogTreeAdapter adapter;
    /**
     * Mode taken from the REGION extra. 0 loads saved picks from the server, 1 and 2 take them
     * from the REASON extra, and any other value loads nothing and leaves the list empty.
     */
    int region = 0;
    private String studentId;
    private String schoolId;
    /**
     * Starts as the SUBJECT_ID extra, but for regions 0 to 2 initView replaces it with the
     * teacher's first subject, so the extra only survives for other region values.
     */
    private int subjectId;
    private String answerId;
    private String taskId;
    private String questionId;
    private List<Node> nodes = new ArrayList<>();
    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.act_knowledege_tree;
    }

    /**
     * Back finishes without calling setResult, so the caller gets RESULT_CANCELED. The right
     * button submits the same way in all three handled regions, and does nothing for any other
     * region value.
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;

            case R.id.title_ll_right:
                if (region==0){
                    submitWrongReasons(WrongReasonActivity.this);
                }else if (region==1){
                    submitWrongReasons(WrongReasonActivity.this);
                }else if (region==2){
                    submitWrongReasons(WrongReasonActivity.this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView because it branches on region, and the requests it
        // starts use answerId, taskId and questionId.
        region = getIntent().getIntExtra("REGION",0);
        studentId = getIntent().getStringExtra("STUDENT_ID");
        schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
        subjectId = getIntent().getIntExtra("SUBJECT_ID",0);
        answerId = getIntent().getStringExtra("ANSWER_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        initView();

        initTitle("错因");
        initTitleBarRightTextH5("<font color=\"#51CCBA\">" + "完成" + "</font>");
              setTitleBgWhite( );
    }

    /**
     * Each handled region first resets subjectId and schoolId from the current teacher; get(0)
     * needs the teacher to have at least one subject. Regions 1 and 2 run the same steps: the
     * REASON nodes become the initial picks and the tree is requested at once. Region 0 instead
     * waits for the saved picks from the server before asking for the tree.
     */
    private void initView() {
        if(region==0){
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch( WrongReasonActivity.this).getSubjectInfos().get(0)).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            getChoosedReason(WrongReasonActivity.this);
        }else if (region==1){
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch( WrongReasonActivity.this).getSubjectInfos().get(0)).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            // Callers must pass REASON for this region; getParcelableArrayListExtra returns null
            // when the extra is absent.
            ArrayList<WrongReasonTree> reasonList = getIntent().getParcelableArrayListExtra("REASON");
            for (WrongReasonTree reasonTree:reasonList){
                // A later node with the same id replaces an earlier one, so duplicates collapse
                // into a single pick.
                reasonTreeMap.put(reasonTree.getId(), reasonTree);
            }
            getWrongReasonTree(WrongReasonActivity.this, schoolId,subjectId, answerId);
        }else if (region==2){
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch( WrongReasonActivity.this).getSubjectInfos().get(0)).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            ArrayList<WrongReasonTree> reasonList = getIntent().getParcelableArrayListExtra("REASON");
            for (WrongReasonTree reasonTree:reasonList){
                reasonTreeMap.put(reasonTree.getId(), reasonTree);
            }
            getWrongReasonTree(WrongReasonActivity.this, schoolId,subjectId, answerId);
        }
    }
    private List<Observable> observables = new ArrayList<>();
    /**
     * Loads the reasons already saved for this task, question and answer, merges them into
     * reasonTreeMap, then loads the tree.
     */
    private void getChoosedReason(final Context context) {
        // The token stored under T_TOKEN is used to build the service from NewApi; every request
        // in this class does the same.
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Subscriber<List<WrongReasonTree>> subscriber = new Subscriber<List<WrongReasonTree>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // After a failure only a toast appears: the tree is never requested, adapter stays
                // null, and the right button then just closes the screen.
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(List<WrongReasonTree> reasonTree) {
                // In region 0 the map is empty before this point, so afterwards it holds exactly
                // the saved picks, one entry per id.
                for (WrongReasonTree reasonTree1:reasonTree){
                    reasonTreeMap.put(reasonTree1.getId(), reasonTree1);
                }
                // The tree is requested only after the saved picks are in reasonTreeMap,
                // because setAdapter counts selected descendants from that map when it builds the
                // badges.
                getWrongReasonTree(context, schoolId,subjectId, answerId);
            }
        };

        // The body carries the task, question and answer ids and is turned into a string map by
        // Util.parseBody.
        Map<String, String> map = Util.parseBody(new GetChooseReasonPostBody(context, taskId, questionId,answerId));

        // observeOn delivers onNext and onError on the main thread, so reasonTreeMap is changed on
        // the same thread as the click handlers, and the tree request starts from there.
        Observable<List<WrongReasonTree>> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .getChooseReasoV2(map)
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(subscriber);
    }
    /**
     * Fetches the whole tree for the school, subject and answer as one root node. subscribeOn
     * moves the request onto an io thread and observeOn brings the result back to the main thread,
     * where setAdapter builds the badge counts and attaches the list.
     */
    private  void getWrongReasonTree(final Context context, String schoolId, int subjectId,String answerId) {
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Subscriber<WrongReasonTree> subscriber = new Subscriber<WrongReasonTree>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list stays empty and adapter stays null, so the right button only
                // closes the screen.
                Util.toastString(context, e.getMessage());
            }

            @Override
            public void onNext(WrongReasonTree reasonTree) {

                // The root itself is never shown; only its children become top rows.
                setAdapter(reasonTree);
            }
        };

        Map<String, String> map = Util.parseBody(new GetWrongReasonTreePostBody(context, schoolId, subjectId, answerId));

        Observable<WrongReasonTree> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getWrongReasonTree(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(subscriber);
    }
    /**
     * Picked nodes of every level, keyed by id. containsKey decides which rows are highlighted,
     * insertion order sets the order of the submitted ids, and the whole map is returned as the
     * result.
     */
    private Map<String, WrongReasonTree> reasonTreeMap = new LinkedHashMap<String, WrongReasonTree>();
    /**
     * Maps a top-level row id to the ids of the picked nodes below it; the size of that list is
     * the number shown on the row's badge.
     */
    private Map<String, List<String>>  parentNodeMap = new HashMap<String,  List<String>>();
   /**
    * Builds parentNodeMap from the picks already in reasonTreeMap, so it must run after
    * they are loaded. For each top-level node it collects the ids of selected third-level nodes
    * that have no children and of selected fourth-level nodes. A third-level node with children is
    * never counted itself, and second-level leaves are not counted here. Example: top node A,
    * third-level leaf L selected, third-level B with children X and Y both selected, gives A ->
    * [L, X, Y]. Only top nodes that have children get an entry.
    */
   private void setAdapter(WrongReasonTree reasonTree) {
    if (reasonTree!=null&& reasonTree.getSubKnowledgePointList()!=null&& reasonTree.getSubKnowledgePointList().size()>0
            ){
        for (WrongReasonTree reasonTree1:reasonTree.getSubKnowledgePointList()){
            // A fresh list for each top node, so no id list is shared between two rows.
            List<String>  sonNodeList = new ArrayList<>();
            if (reasonTree1!=null&&reasonTree1.getSubKnowledgePointList()!=null&&reasonTree1.getSubKnowledgePointList().size()>0){
                for (WrongReasonTree reasonTree2:reasonTree1.getSubKnowledgePointList()){
                    if (reasonTree2!=null&& reasonTree2.getSubKnowledgePointList()!=null&&reasonTree2.getSubKnowledgePointList().size()>0){
                        for (WrongReasonTree reasonTree3:reasonTree2.getSubKnowledgePointList()){
                            if (reasonTree3!=null&&reasonTree3.getSubKnowledgePointList()!=null&&reasonTree3.getSubKnowledgePointList().size()>0){
                                for (WrongReasonTree reasonTree4:reasonTree3.getSubKnowledgePointList()){
                                    if (reasonTreeMap.containsKey(reasonTree4.getId())){
                                        // The contains check counts an id only once, even when the
                                        // tree lists it twice under the same top node.
                                        if (!sonNodeList.contains(reasonTree4.getId())){
                                            sonNodeList.add(reasonTree4.getId());
                                        }
                                    }
                                }
                            }else {
                                if (reasonTreeMap.containsKey(reasonTree3.getId())){
                                    if (!sonNodeList.contains(reasonTree3.getId())){
                                        sonNodeList.add(reasonTree3.getId());
                                    }
                                }
                            }
                        }
                    }

                }
                // Any list already stored for this id is replaced, not merged.
                parentNodeMap.put(reasonTree1.getId(),sonNodeList);
            }


        }
    }
        // Top-level leaf picks only toggle membership in reasonTreeMap. The badge shows the
        // node's own selection before any count, so parentNodeMap is not needed for them.
        adapter = new SimCatalogTreeAdapter(WrongReasonActivity.this, new CommentInterface.WrongReasonLinstener() {
            @Override
            public void getCatalogBean(WrongReasonTree reasonTree) {
                if (reasonTreeMap==null){
                    reasonTreeMap = new LinkedHashMap<String, WrongReasonTree>();
                }
                if (reasonTreeMap.containsKey(reasonTree.getId())){
                    reasonTreeMap.remove(reasonTree.getId());
                }else {
                    reasonTreeMap.put(reasonTree.getId(), reasonTree);
                }
                // Redraws the top adapter, which rebinds every top row together with its nested
                // lists.
                adapter.notifyDataSetChanged();
            }
        });
        // The top adapter gets the root's children; the list view then asks its getView for each
        // row.
        adapter.setList(reasonTree.getSubKnowledgePointList());
        mlistView.setAdapter(adapter);
    }
    //提交选择的错因
    private void submitWrongReasons(final Context context) {
        // adapter is null until a tree has arrived, so before that, or after a failed load, the
        // button closes the screen without posting anything or setting a result.
        if (adapter==null){
            finish();
            return;
        }
        // Ids follow reasonTreeMap's insertion order: picks loaded at start come first, then
        // clicks in the order made. A node that is unpicked and picked again moves to the end,
        // because remove followed by put appends it.
        List<String> reasonList = new ArrayList<>();
        for (Map.Entry<String, WrongReasonTree> entry : reasonTreeMap.entrySet()) {
            reasonList.add(entry.getValue().getId());
        }
        // Read from the intent again; this holds the same value as the field set in onCreate.
        String studentId = getIntent().getStringExtra("STUDENT_ID");
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");

        Subscriber<Boolean> subscriber = new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(context,e.getMessage());
            }

            @Override
            public void onNext(Boolean isSuccess) {
                // The Boolean is not inspected, so any emitted value, true or false, closes the
                // screen with the result; only onError keeps it open with a toast.
                backWithResult();
            }
        };

        SubmitChoosedPostBody postBody = new SubmitChoosedPostBody(this, answerId,taskId,questionId,studentId);
        Map<String, String> map = Util.parseBody(postBody);
        // toArray fills the pre-sized array. Picks a then b give id = {a, b}; with no picks the
        // array is empty and is still posted.
        String[] id = new String[reasonList.size()];
        id = reasonList.toArray(id);
        Observable<Boolean> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .submitChoose(map,id)
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(subscriber);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Observable o : observables) {
            o.unsubscribeOn(Schedulers.io());
        }
    }
     /**
      * Returns the whole id-to-node map under Constants.Map, including picks loaded at start that
      * were never touched. The cast works because the field is a LinkedHashMap.
      */
     public void backWithResult() {

        Intent intent = new Intent();
        intent.putExtra(Constants.Map, (Serializable) reasonTreeMap);
         setResult(RESULT_OK,intent);
        finish();
    }
//三级
    private class SimCatalogTreeSectionAdapter extends ArrayListAdapter<WrongReasonTree> {
        /**
         * Rebuilt on every row bind, so it only holds the adapter of the last bound row; each
         * row's nested list keeps the instance created for it.
         */
        private SimCatalogFoureSectionAdapter mAdapter;
        /**
         * Set by the second-level row that owns this list: true unless that row is the last or
         * only one in its list. It tints layout_tree and is passed on to the fourth level.
         */
        private boolean isShow = false;
        /**
         * Same rule as isShow, but for this adapter's own row; getView recomputes it before
         * creating the fourth-level adapter.
         */
        private boolean isShow2 = false;
        private CommentInterface.WrongReasonLinstener listener;
        /**
         * Expand state keyed by node id, created and filled by the top adapter and shared with it.
         * getView unboxes the value, so every third-level id has to be present.
         */
        private HashMap<String, Boolean> hashMap;
        /**
         * Id of the top-level row this list sits under, not of the second-level parent; picks made
         * here are counted under it.
         */
        private String parentId;
        private CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener;
        public SimCatalogTreeSectionAdapter(Activity context, String parentId, boolean isShow, HashMap<String, Boolean> hashMap,
                                            CommentInterface.WrongReasonLinstener listener, CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener) {
            super(context);
            this.listener = listener;
            this.isShow = isShow;
            this.hashMap = hashMap;
            this.parentId = parentId;
            this.changedLinstener = changedLinstener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogtree_parent, null);
            }
            final WrongReasonTree reasonBean = (WrongReasonTree) getItem(position);
            //获取控件


            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            ImageView img_right = ViewHolder.get(convertView, R.id.img_right);
            MYListView mListView = ViewHolder.get(convertView, R.id.mListView);
            ImageView img_icon = ViewHolder.get(convertView, R.id.img_icon);


                 View v_head = ViewHolder.get(convertView, R.id.v_head);
            View v_foot = ViewHolder.get(convertView, R.id.v_foot);
                 View layout_tree = ViewHolder.get(convertView, R.id.layout_tree);

            // Tints this row's layout_tree when the second-level row above continues with more
            // siblings.
            if (isShow) {
                layout_tree.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else {
                layout_tree.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }

            if (reasonBean.getSubKnowledgePointList() != null && reasonBean.getSubKnowledgePointList().size() > 0) {
                img_right.setVisibility(View.VISIBLE);
            } else {
                img_right.setVisibility(View.GONE);
            }

            // Three rows give: row 0 a plain head and tinted foot, row 1 both tinted, row 2 a
            // tinted head and plain foot; a single row gets both plain. isShow2 ends up true
            // except for the last or only row.
            if (getCount() == 1) {
                // 只有一个Item
                isShow2 = false;
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else if (position == 0) {
                // 每一组第一个
                isShow2 = true;
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else if (position == getCount() - 1) {
                //  每一组最后一个
                isShow2 = false;
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else {
                isShow2 = true;
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            }

            // A new fourth-level adapter for each bind. Its listener handles fourth-level picks:
            // it toggles the node in reasonTreeMap and in parentNodeMap under parentId, updates
            // the top row's badge through changedLinstener, then redraws this third-level list.
            mAdapter = new SimCatalogFoureSectionAdapter(mContext, isShow, isShow2, new CommentInterface.WrongReasonLinstener() {
                @Override
                public void getCatalogBean(WrongReasonTree reasonTree) {
                    if (reasonTreeMap.containsKey(reasonTree.getId())){
                        // Both branches remove the id, so region does not change how an unpick
                        // works.
                        if (region==0){
                            reasonTreeMap.remove(reasonTree.getId());
                        }else {
                            reasonTreeMap.remove(reasonTree.getId());
                        }

                    }else {
                        reasonTreeMap.put(reasonTree.getId(), reasonTree);
                    }
                   List<String>  sonNodeList  ;
                    // A missing or null list starts a new one, so the first pick under a top row
                    // creates its entry.
                    if (parentNodeMap.containsKey(parentId)&&parentNodeMap.get(parentId)!=null){
                        sonNodeList = parentNodeMap.get(parentId);
                    }else {
                        sonNodeList = new ArrayList<>();
                    }

                    // Same toggle as reasonTreeMap, kept under the top-level id rather than
                    // under this third-level node.
                    if (sonNodeList.contains(reasonTree.getId())){
                        sonNodeList.remove(reasonTree.getId());
                    }else {
                        sonNodeList.add(reasonTree.getId());
                    }
                    parentNodeMap.put(parentId,sonNodeList);
                    // Updates the top row's badge views directly, because only this nested list is
                    // redrawn next.
                    changedLinstener.adapterChanged();
                    notifyDataSetChanged();
                }

            });
            // True shows the child list with the down arrow; false hides it and shows the right
            // arrow.
            if (!hashMap.get(reasonBean.getId())) {
                img_right.setImageResource(R.drawable.catalog_tree_right);
                mListView.setVisibility(View.GONE);
            } else {
                img_right.setImageResource(R.drawable.catalog_tree_btm);
                mListView.setVisibility(View.VISIBLE);
            }

            // The selected look comes only from reasonTreeMap, so picks loaded at start are shown
            // without any click.
            if (reasonTreeMap!=null&& reasonTreeMap.containsKey(reasonBean.getId())) {
                tv_name.setTextColor(Color.parseColor("#51CCBA"));
                img_icon.setImageResource(R.drawable.tree_img_l);
                img_selector.setVisibility(View.VISIBLE);
            } else {
                img_icon.setImageResource(R.drawable.tree_img_s);
                tv_name.setTextColor(Color.parseColor("#333333"));
                img_selector.setVisibility(View.GONE);
            }
            mAdapter.setList(reasonBean.getSubKnowledgePointList());
            mListView.setAdapter(mAdapter);

            //设置数据
            tv_name.setText(reasonBean.getName());


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a leaf is picked here. Every click also flips the row's expand flag,
                    // which for a leaf only affects its empty child list.
                    if (reasonBean.getSubKnowledgePointList().size() == 0) {
                        listener.getCatalogBean(reasonBean);
                    }
                    hashMap.put(reasonBean.getId(), !hashMap.get(reasonBean.getId()));
                    // Redraws this third-level list so the new expand state and highlight show.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }
//四级
    private class SimCatalogFoureSectionAdapter extends ArrayListAdapter<WrongReasonTree> {
        /**
         * Both flags come from the enclosing rows and only tint layout_tree and layout_tree2;
         * nothing in this adapter changes them.
         */
        private boolean isShow = false;
        private boolean isShow2 = false;
        private CommentInterface.WrongReasonLinstener listener;

        public SimCatalogFoureSectionAdapter(Activity context, boolean isShow, boolean isShow2, CommentInterface.WrongReasonLinstener listener) {
            super(context);
            this.listener = listener;
            this.isShow = isShow;
            this.isShow2 = isShow2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogfour_parent, null);
            }
            final WrongReasonTree reasonBean = (WrongReasonTree) getItem(position);
            //获取控件
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            ImageView img_icon = ViewHolder.get(convertView, R.id.img_icon);
            View v_head = ViewHolder.get(convertView, R.id.v_head);
            View v_foot = ViewHolder.get(convertView, R.id.v_foot);
                View layout_tree = ViewHolder.get(convertView, R.id.layout_tree);
            View layout_tree2 = ViewHolder.get(convertView, R.id.layout_tree2);


            if (isShow) {
                layout_tree.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else {
                layout_tree.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }
            if (isShow2) {
                layout_tree2.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else {
                layout_tree2.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }
            // Same head and foot rules as the other levels, but the single-row case is applied
            // afterwards: one row first matches position 0 (plain head, tinted foot), then both
            // are set plain.
            if (position == 0) {
                // 每一组第一个
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else if (position + 1 == getCount()) {
                //  每一组最后一个
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else {
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            }
            if (getCount() == 1) {
                // 只有一个Item
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }


            if (reasonTreeMap!=null&& reasonTreeMap.containsKey(reasonBean.getId())) {
                tv_name.setTextColor(Color.parseColor("#51CCBA"));
                img_icon.setImageResource(R.drawable.tree_img_l);
                img_selector.setVisibility(View.VISIBLE);
            } else {
                img_icon.setImageResource(R.drawable.tree_img_s);
                tv_name.setTextColor(Color.parseColor("#333333"));
                img_selector.setVisibility(View.GONE);
            }
            //设置数据
            tv_name.setText(reasonBean.getName());


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click is passed up with no leaf check; the listener toggles the pick
                    // and redraws. The null check lets the adapter run without a listener.
                    if (listener != null) {
                        listener.getCatalogBean(reasonBean);
                    }
                }
            });
            return convertView;
        }
    }
//二级
    private class SimCataloTreeAdapter extends ArrayListAdapter<WrongReasonTree> {
        private SimCatalogTreeSectionAdapter mAdapter;
        /**
         * Recomputed per row in getView: true unless the row is the last or only one. It is handed
         * to the third-level adapter created for that row.
         */
        private boolean isShow = false;
        /**
         * The same map instance as the top adapter's, passed on unchanged to the third level.
         */
        private HashMap<String, Boolean> hashMap;
        /**
         * Id of the top-level row that owns this list; passed to the third level so deeper picks
         * are counted under it.
         */
        private String parentId;
        private CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener;
        private CommentInterface.WrongReasonLinstener listener;
        public SimCataloTreeAdapter(Activity context, HashMap<String, Boolean> hashMap, String parentId, CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener,
                                    CommentInterface.WrongReasonLinstener listener) {
            super(context);
            this.hashMap = hashMap;
            this.parentId = parentId;
            this.changedLinstener = changedLinstener;
            this.listener = listener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogtree, null);
            }
            final WrongReasonTree reasonBean = (WrongReasonTree) getItem(position);
            MYListView mListView = ViewHolder.get(convertView, R.id.mListView);
            ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            ImageView img_second_select = ViewHolder.get(convertView, R.id.img_second_select);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            tv_name.setText(reasonBean.getName());
            ImageView img_icon = ViewHolder.get(convertView, R.id.img_icon);
            //获取控件
            View v_head = ViewHolder.get(convertView, R.id.v_head);
            View v_foot = ViewHolder.get(convertView, R.id.v_foot);
            // Same head and foot pattern as the third level; isShow is true except for the last or
            // only row.
            if (getCount() == 1) {
                // 只有一个Item
                isShow = false;
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else if (position == 0) {
                // 每一组第一个
                isShow = true;
                v_head.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else if (position == getCount() - 1) {
                //  每一组最后一个
                isShow = false;
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else {
                isShow = true;
                v_head.setBackgroundColor(Color.parseColor("#CFEDE8"));
                v_foot.setBackgroundColor(Color.parseColor("#CFEDE8"));
            }

            // A new third-level adapter for each row. Its listener handles third-level leaf picks:
            // it toggles reasonTreeMap and parentNodeMap under parentId, refreshes the top badge
            // through changedLinstener, and redraws this second-level list.
            mAdapter = new SimCatalogTreeSectionAdapter(mContext, parentId, isShow, hashMap, new CommentInterface.WrongReasonLinstener() {
                @Override
                public void getCatalogBean(WrongReasonTree reasonTree) {
                    if (reasonTreeMap.containsKey(reasonTree.getId())){
                        if (region==0){
                            reasonTreeMap.remove(reasonTree.getId());
                        }else {
                            reasonTreeMap.remove(reasonTree.getId());
                        }

                    }else {
                        reasonTreeMap.put(reasonTree.getId(),reasonTree);
                    }
                    List<String>  sonNodeList  ;
                    if (parentNodeMap.containsKey(parentId)&&parentNodeMap.get(parentId)!=null){
                        sonNodeList = parentNodeMap.get(parentId);
                    }else {
                        sonNodeList = new ArrayList<>();
                    }

                    if (sonNodeList.contains(reasonTree.getId())){
                        sonNodeList.remove(reasonTree.getId());
                    }else {
                        sonNodeList.add(reasonTree.getId());
                    }
                    parentNodeMap.put(parentId,sonNodeList);
                    changedLinstener.adapterChanged();
                    notifyDataSetChanged();
                }
            }, changedLinstener);


              // At this level img_selector is the expand arrow and img_second_select marks the
              // pick.
              if (!hashMap.get(reasonBean.getId())) {
                img_selector.setImageResource(R.drawable.catalog_tree_right);
                mListView.setVisibility(View.GONE);
            } else {
                img_selector.setImageResource(R.drawable.catalog_tree_btm);
                mListView.setVisibility(View.VISIBLE);
            }

            // Leaves hide the arrow, so the image chosen above is only visible on rows with
            // children.
            if (reasonBean.getSubKnowledgePointList() != null && reasonBean.getSubKnowledgePointList().size() > 0) {

                img_selector.setVisibility(View.VISIBLE);
            } else {
                img_selector.setVisibility(View.GONE);
            }
            if (reasonTreeMap!=null&& reasonTreeMap.containsKey(reasonBean.getId())) {
                tv_name.setTextColor(Color.parseColor("#51CCBA"));
                img_icon.setImageResource(R.drawable.tree_img_l);
                img_second_select.setVisibility(View.VISIBLE);
            } else {
                img_icon.setImageResource(R.drawable.tree_img_s);
                tv_name.setTextColor(Color.parseColor("#333333"));
                img_second_select.setVisibility(View.GONE);
            }
            mAdapter.setList(reasonBean.getSubKnowledgePointList());
            mListView.setAdapter(mAdapter);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves are picked through the top adapter's listener, which counts them
                    // under the top row and redraws the whole top list; every click also flips
                    // this row's expand flag.
                    if (reasonBean.getSubKnowledgePointList().size() == 0) {
                        listener.getCatalogBean(reasonBean);
                    }
                    hashMap.put(reasonBean.getId(), !hashMap.get(reasonBean.getId()));
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
//一级
    private class SimCatalogTreeAdapter extends ArrayListAdapter<WrongReasonTree> {
        /**
         * Replaced on every bind, like the nested adapters; each row's list keeps the instance
         * created for it.
         */
        private SimCataloTreeAdapter simCataloTreeAdapter;
        /**
         * One flag for the whole adapter, not one per row. A click acts on the value left by the
         * last click on any row, so the first click hides a list and the next click shows one.
         */
        private boolean expanded = false;
        /**
         * Expand state for the second- and third-level nodes of all rows, shared down into the
         * nested adapters; fourth-level ids are never stored.
         */
        private HashMap<String, Boolean> hashMap = new HashMap<String, Boolean>();
        /**
         * Supplied by setAdapter; called only for top-level leaves.
         */
        private CommentInterface.WrongReasonLinstener listener;
        public SimCatalogTreeAdapter(Activity context, CommentInterface.WrongReasonLinstener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogtree_section, null);
            }
            final WrongReasonTree reasonBean = (WrongReasonTree) getItem(position);
            //获取控件
            final MYListView mListView = ViewHolder.get(convertView, R.id.mListView);
            final ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            ImageView img_knowledge = ViewHolder.get(convertView, R.id.img_knowledge);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_question_page = ViewHolder.get(convertView, R.id.tv_question_page);
            //设置数据
            tv_name.setText(reasonBean.getName());


            // Runs on every bind, so any second- or third-level row collapsed earlier opens again
            // whenever this list is redrawn, for instance after a second-level pick.
            if (reasonBean.getSubKnowledgePointList() != null && reasonBean.getSubKnowledgePointList().size()>0){
                for (WrongReasonTree wrongReasonTree1:reasonBean.getSubKnowledgePointList()){

                         hashMap.put(wrongReasonTree1.getId(), true);

                    if (wrongReasonTree1.getSubKnowledgePointList()!=null&&wrongReasonTree1.getSubKnowledgePointList().size()>0){
                        for (WrongReasonTree wrongReasonTree2:wrongReasonTree1.getSubKnowledgePointList()){
                            hashMap.put(wrongReasonTree2.getId(), true);
                        }
                    }
                }
            }


            // changedLinstener updates only this row's badge views. Third- and fourth-level picks
            // use it because they redraw a nested list rather than this one.
            simCataloTreeAdapter = new SimCataloTreeAdapter(mContext, hashMap, reasonBean.getId(), new CommentInterface.KnowledgeAdapterChangedLinstener() {
                @Override
                public void adapterChanged() {
                    // Same badge rules as the bind below, applied to the views captured when this
                    // row was bound.
                    if (reasonTreeMap.containsKey(reasonBean.getId())){
                        tv_question_page.setVisibility(View.GONE);
                        img_knowledge.setVisibility(View.VISIBLE);
                    }  else {
                        img_knowledge.setVisibility(View.GONE);
                        int size=0;
                        List<String>  sonNodeList  ;
                        if (parentNodeMap!=null&&parentNodeMap.size()>0&&parentNodeMap.containsKey(reasonBean.getId())){
                            sonNodeList = parentNodeMap.get(reasonBean.getId());
                            if (sonNodeList!=null&&sonNodeList.size()>0){
                                size = sonNodeList.size();
                            }

                        }
                        if (size>0){
                            tv_question_page.setText("" + size);
                            tv_question_page.setVisibility(View.VISIBLE);
                        }else {
                            tv_question_page.setVisibility(View.GONE);
                        }

                    }

                }
            }, new CommentInterface.WrongReasonLinstener() {
                // Handles second-level leaf picks: it toggles the pick and its count under this
                // row, then redraws the whole top list, which rebuilds the badge.
                @Override
                public void getCatalogBean(WrongReasonTree reasonTree) {
                    if (reasonTreeMap.containsKey(reasonTree.getId())){
                        if (region==0){
                            reasonTreeMap.remove(reasonTree.getId());
                        }else {
                            reasonTreeMap.remove(reasonTree.getId());
                        }

                    }else {
                        reasonTreeMap.put(reasonTree.getId(),reasonTree);
                    }
                    List<String>  sonNodeList  ;
                    if (parentNodeMap.containsKey(reasonBean.getId())&&parentNodeMap.get(reasonBean.getId())!=null){
                        sonNodeList = parentNodeMap.get(reasonBean.getId());
                    }else {
                        sonNodeList = new ArrayList<>();
                    }

                    // Mirrors the toggle in reasonTreeMap, so the list holds exactly the
                    // picked ids under this row as long as both started in step.
                    if (sonNodeList.contains(reasonTree.getId())){
                        sonNodeList.remove(reasonTree.getId());
                    }else {
                        sonNodeList.add(reasonTree.getId());
                    }
                    parentNodeMap.put(reasonBean.getId(),sonNodeList);
                    notifyDataSetChanged();
                }
            });
            // A picked top node shows the icon instead of a count. Example: parentNodeMap holds
            // [L, X, Y] for an unpicked row, so the badge reads 3; an empty or missing list hides
            // the badge.
            if (reasonTreeMap.containsKey(reasonBean.getId())){
                tv_question_page.setVisibility(View.GONE);
                img_knowledge.setVisibility(View.VISIBLE);
            }  else {
                img_knowledge.setVisibility(View.GONE);
                int size=0;
                List<String>  sonNodeList  ;
                if (parentNodeMap!=null&&parentNodeMap.size()>0&&parentNodeMap.containsKey(reasonBean.getId())){
                    sonNodeList = parentNodeMap.get(reasonBean.getId());
                    if (sonNodeList!=null&&sonNodeList.size()>0){
                        size = sonNodeList.size();
                    }

                }
                if (size>0){
                    tv_question_page.setText("" + size);
                    tv_question_page.setVisibility(View.VISIBLE);
                }else {
                    tv_question_page.setVisibility(View.GONE);
                }

            }
            // Only rows with children attach a second-level list.
            if (reasonBean.getSubKnowledgePointList() != null && reasonBean.getSubKnowledgePointList().size() > 0) {
                simCataloTreeAdapter.setList(reasonBean.getSubKnowledgePointList());
                mListView.setAdapter(simCataloTreeAdapter);
            }


            if (reasonBean.getSubKnowledgePointList() != null && reasonBean.getSubKnowledgePointList().size() > 0) {
                img_selector.setVisibility(View.VISIBLE);
            } else {
                img_selector.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaf rows are picked through setAdapter's listener; the expand toggle below
                    // runs for every row.
                    if (reasonBean.getSubKnowledgePointList().size() == 0) {
                        listener.getCatalogBean(reasonBean);
                    }
                    if (!expanded) {
                        img_selector.setImageResource(R.drawable.catalog_tree_right);
                        mListView.setVisibility(View.GONE);
                    } else {
                        img_selector.setImageResource(R.drawable.catalog_tree_btm);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    expanded = !expanded;
                }
            });
            return convertView;
        }
    }

}
