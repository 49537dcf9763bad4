/*
 * Lets a teacher mark knowledge points on a tree of up to four levels loaded from the server, then
 * submits the marked set or returns it. The chosen set lives in knowledgeTreeBeanMap, keyed by
 * point id. Depending on the REGION extra, it is seeded from intent extras or from a server query
 * made before the tree loads. parentNodeMap keeps, for each top-level node, the ids of marked
 * descendants, and these drive each top row's count badge. Four nested adapters each render one
 * level and create the next level's adapter inside getView, passing down listeners that toggle a
 * point in both maps and refresh the affected rows. The title-bar right button turns the map into
 * an id array and routes it by region to one of two submit calls, or returns it directly.
 */
package cn.melnetra.android.teacher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QueryMarkedKnowledge;
import cn.melnetra.android.common.bean.SubmitKnowledgeByTeacherBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.post.GetKnowledgetPointTree;
import cn.melnetra.android.common.post.teacher.GetKnowledgeByCatalog;
import cn.melnetra.android.common.post.teacher.SubmitCatalogPostBody;
import cn.melnetra.android.common.post.teacher.SubmitKnowledgeByTeacher;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.activity.WebViewActivity;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;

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

/**
 * 知识树视图
 */

public class KnowledgeTreeViewActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.act_knowledege_tree;
    }

    /**
     * Marked points keyed by id. LinkedHashMap keeps insertion order, so the id array built on
     * submit lists seeded points first, then newly tapped ones in the order they were marked.
     */
    private Map<String, KnowledgeTreeBean> knowledgeTreeBeanMap = new LinkedHashMap<>();
    /**
     * Maps a top-level node id to the ids of marked points beneath it. The list size is the number
     * shown in that top row's badge; a missing key or an empty list hides the badge.
     */
    private Map<String, List<String>> parentNodeMap = new HashMap<>();
    private SimCatalogTreeAdapter adapter;
    /**
     * Entry mode from the REGION extra. It picks the seeding path in initView, whether the nested
     * levels block removing another creator's mark, and which submit path the right button takes.
     */
    private int region;
    private String questionId;
    /**
     * Holds the latest rule dialog so that its own click listener can dismiss it.
     */
    private Dialog dialog;
    /**
     * answerId, taskId and userId are read from extras only in regions 1 and 2; they feed the
     * per-answer tree request and the per-answer submit body.
     */
    private String answerId;
    private String taskId;
    private String userId;

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Current user id, read from preferences in onCreate before initView starts any request. The
     * mark listeners compare a point's creator id against it before allowing a removal.
     */
    private String UID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("知识点");
        initTitleBarRightTextH5("<font color=\"#51CCBA\">完成</font>");
        setTitleBgWhite();
        UID = SharedPrefsUtils.getStringPreference(this, "UID");
        initView();
    }

    /**
     * Seeds the marked set and starts the tree load for the mode. Regions 0 and 4 first ask the
     * server for the question's existing marks and load the tree only in that query's onNext.
     * Regions 1 and 2 seed from the KNOWLEDGE_MARKED extra and load the tree for the question and
     * answer. Region 3 seeds the same way, accepting a missing or empty list, and loads by
     * catalog. Any other region loads nothing, so adapter stays null and the right button only
     * finishes.
     */
    private void initView() {
        region = getIntent().getIntExtra("REGION", 0);
        questionId = getIntent().getStringExtra("QUESTION_ID");
        if (region == 0) {
            // 先查询已标注的知识点
            queryTeacherMarkedKnowledge(this, questionId);
        } else if (region == 1) {
            // A later entry with the same id replaces an earlier one, so duplicates in the extra
            // collapse to one mark.
            ArrayList<KnowledgeTreeBean> markedKnowledges = getIntent().getParcelableArrayListExtra("KNOWLEDGE_MARKED");
            for (KnowledgeTreeBean knowledgeTreeBean : markedKnowledges) {
                knowledgeTreeBeanMap.put(knowledgeTreeBean.getId(), knowledgeTreeBean);
            }
            answerId = getIntent().getStringExtra("ANSWER_ID");
            taskId = getIntent().getStringExtra("TASK_ID");
            userId = getIntent().getStringExtra("STUDENT_ID");
            getKnowledgeTree(this, questionId, answerId);
        } else if (region == 2) {
            // Region 2 takes the same seeding and loading steps as region 1, and the same submit
            // path in onClickEvent.
            ArrayList<KnowledgeTreeBean> markedKnowledges = getIntent().getParcelableArrayListExtra("KNOWLEDGE_MARKED");
            for (KnowledgeTreeBean knowledgeTreeBean : markedKnowledges) {
                knowledgeTreeBeanMap.put(knowledgeTreeBean.getId(), knowledgeTreeBean);
            }
            answerId = getIntent().getStringExtra("ANSWER_ID");
            taskId = getIntent().getStringExtra("TASK_ID");
            userId = getIntent().getStringExtra("STUDENT_ID");
            getKnowledgeTree(this, questionId, answerId);
        } else if (region == 3) {
            ArrayList<KnowledgeTreeBean> markedKnowledges =
                    getIntent().getParcelableArrayListExtra("KNOWLEDGE_MARKED");
            if (markedKnowledges != null && markedKnowledges.size() > 0) {
                for (KnowledgeTreeBean knowledgeTreeBean : markedKnowledges) {
                    knowledgeTreeBeanMap.put(knowledgeTreeBean.getId(), knowledgeTreeBean);
                }
            }
            // The catalog id comes from extras, and the tree loads right away because region 3
            // makes no server query for existing marks.
            String catalog_id = getIntent().getStringExtra("CATALOG_ID");
            getKnowledgeTreeByCatalogId(catalog_id);
        } else if (region == 4) {
            // 先查询已标注的知识点
            queryTeacherMarkedKnowledge(this, questionId);
        }
    }

    /**
     * 只能取消自己标记的知识点的提示弹窗
     */
    private void RemindRuleDialog() {
        // Shown when a tap would unmark a point whose creator id is neither the current UID nor
        // "0". The tap is dropped, so both maps stay unchanged.
        dialog = DialogUtils.generalDialog(this,
                true,
                "只能取消自己标记的错误知识点",
                "查看规则",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every button dismisses first. Only the tv_left button then opens
                        // WebViewActivity, and it passes only a title extra.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (view.getId() == R.id.tv_left) {
                            Intent intent = new Intent(KnowledgeTreeViewActivity.this, WebViewActivity.class);
                            intent.putExtra("title", "错误知识点标记规则");
                            startActivity(intent);
                        }
                    }
                });
    }

    /***
     * 知识树ADAPTER
     */
    private class SimCatalogTreeAdapter extends ArrayListAdapter<KnowledgeTreeBean> {
        /**
         * Reassigned on every getView, so it refers to the second-level adapter of the last row
         * bound, not of any particular row.
         */
        private SimCataloTreeAdapter simCataloTreeAdapter;
        /**
         * One flag for the whole adapter, flipped by whichever top row is tapped. Each row decides
         * whether to collapse or expand from its own list's visibility.
         */
        private boolean expanded = false;
        /**
         * Listener from setAdapter, called when a top row without children is tapped. Rows with
         * children hand their leaf taps down to the second-level adapter instead.
         */
        private CommentInterface.KnowledgeMarkLinstener listener;
        /**
         * Expanded state for second- and third-level ids, shared by reference with every nested
         * adapter below. The nested getView methods unbox it, so each id they bind must already be
         * a key here.
         */
        private HashMap<String, Boolean> hashMap = new HashMap<>();

        public SimCatalogTreeAdapter(Activity context, CommentInterface.KnowledgeMarkLinstener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * Binds one top-level row. It resets the expand flags of the row's subtree, builds the
         * second-level adapter, shows either the selected icon or the badge count, and sets the
         * tap handler.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogtree_section, null);
            }
            final KnowledgeTreeBean knowledgeBean = getItem(position);
            final MYListView mListView = ViewHolder.get(convertView, R.id.mListView);
            final ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            final ImageView img_knowledge = ViewHolder.get(convertView, R.id.img_knowledge);
            TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
            final TextView tv_question_page = ViewHolder.get(convertView, R.id.tv_question_page);
            nameView.setText(knowledgeBean.getName());
            // Every getView resets each child and grandchild id to true. Rows therefore come back
            // expanded whenever this top row is rebound, including after the top-list refresh at
            // the end of the mark listener below.
            if (knowledgeBean.getSubKnowledgePointList() != null && knowledgeBean.getSubKnowledgePointList().size() > 0) {
                for (KnowledgeTreeBean bean : knowledgeBean.getSubKnowledgePointList()) {
                    //若是透出一级目录的子目录
                    hashMap.put(bean.getId(), true);
                    if (bean.getSubKnowledgePointList() != null && bean.getSubKnowledgePointList().size() > 0) {
                        for (KnowledgeTreeBean beans : bean.getSubKnowledgePointList()) {
                            //若是透出二级目录下的子元素
                            hashMap.put(beans.getId(), true);
                        }
                    }
                }
            }

            // The row's own id goes down as parentId, so marks made at levels 2 to 4 are all
            // counted under this top node in parentNodeMap.
            simCataloTreeAdapter = new SimCataloTreeAdapter(mContext, hashMap, knowledgeBean.getId(), new CommentInterface.KnowledgeAdapterChangedLinstener() {
                @Override
                public void adapterChanged() {
                    // Called by the nested listeners after a mark toggles. It updates this row's
                    // icon and badge in place, without rebinding the top list.
                    if (knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                        tv_question_page.setVisibility(View.GONE);
                        img_knowledge.setVisibility(View.VISIBLE);
                    } else {
                        img_knowledge.setVisibility(View.GONE);
                        int count = 0;
                        if (parentNodeMap != null && parentNodeMap.size() > 0
                                && parentNodeMap.containsKey(knowledgeBean.getId())) {
                            List<String> stringList = parentNodeMap.get(knowledgeBean.getId());
                            if (stringList != null && stringList.size() > 0) {
                                count = stringList.size();
                            }
                        }
                        if (count > 0) {
                            tv_question_page.setText(count + "");
                            tv_question_page.setVisibility(View.VISIBLE);
                        } else {
                            tv_question_page.setVisibility(View.GONE);
                        }
                    }
                }
            }, new CommentInterface.KnowledgeMarkLinstener() {
                @Override
                public void getCatalogBean(KnowledgeTreeBean bean) {
                    // Taps on second-level leaves arrive here. An unmarked point is added. A
                    // marked point is removed, unless region is 0 and someone else created it;
                    // then the rule dialog opens and nothing changes.
                    if (knowledgeTreeBeanMap.containsKey(bean.getId())) {
                        //只能取消自己标记的知识点
                        if (region == 0 && !bean.getCreatorId().equals(UID)
                                && !bean.getCreatorId().equals("0")) {
                            RemindRuleDialog();
                            return;
                        }
                        knowledgeTreeBeanMap.remove(bean.getId());
                    } else {
                        knowledgeTreeBeanMap.put(bean.getId(), bean);
                    }
                    // The same id is toggled in this top node's list, removed if present and added
                    // if not, so the list follows the marks made under this row.
                    List<String> nodeList;
                    if (parentNodeMap.containsKey(knowledgeBean.getId()) &&
                            parentNodeMap.get(knowledgeBean.getId()) != null) {
                        nodeList = parentNodeMap.get(knowledgeBean.getId());
                    } else {
                        nodeList = new ArrayList<>();
                    }
                    if (nodeList.contains(bean.getId())) {
                        nodeList.remove(bean.getId());
                    } else {
                        nodeList.add(bean.getId());
                    }
                    parentNodeMap.put(knowledgeBean.getId(), nodeList);
                    // Refreshes the top list. Rebinding rebuilds this row's adapters and resets
                    // its expand flags to true.
                    notifyDataSetChanged();
                }
            });
            // A marked top node shows the selected icon instead of the badge.
            if (knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                tv_question_page.setVisibility(View.GONE);
                img_knowledge.setVisibility(View.VISIBLE);
            } else {
                img_knowledge.setVisibility(View.GONE);
                // Example: if parentNodeMap maps this row's id to [B, E], count is 2 and the badge
                // reads "2". A missing key or an empty list leaves count at 0 and hides the badge.
                int count = 0;
                if (parentNodeMap != null && parentNodeMap.size() > 0
                        && parentNodeMap.containsKey(knowledgeBean.getId())) {
                    List<String> stringList = parentNodeMap.get(knowledgeBean.getId());
                    if (stringList != null && stringList.size() > 0) {
                        count = stringList.size();
                    }
                }
                if (count > 0) {
                    tv_question_page.setText(count + "");
                    tv_question_page.setVisibility(View.VISIBLE);
                } else {
                    tv_question_page.setVisibility(View.GONE);
                }
            }
            // Only rows with children attach a second-level adapter and show the arrow; rows
            // without children hide the arrow.
            if (knowledgeBean.getSubKnowledgePointList() != null && knowledgeBean.getSubKnowledgePointList().size() > 0) {
                simCataloTreeAdapter.setList(knowledgeBean.getSubKnowledgePointList());
                mListView.setAdapter(simCataloTreeAdapter);
            }
            if (knowledgeBean.getSubKnowledgePointList() != null && knowledgeBean.getSubKnowledgePointList().size() > 0) {
                img_selector.setVisibility(View.VISIBLE);
            } else {
                img_selector.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A leaf top row reports itself to the setAdapter listener. Every row, leaf or
                    // not, also flips its child list's visibility based on its current state and
                    // swaps the arrow image to match.
                    if (knowledgeBean.getSubKnowledgePointList() == null
                            || knowledgeBean.getSubKnowledgePointList().size() == 0) {
                        listener.getCatalogBean(knowledgeBean);
                    }
                    if (mListView.getVisibility() == View.VISIBLE) {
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

    /***
     * 知识树二级TreeView集合的Adapter
     */
    private class SimCataloTreeAdapter extends ArrayListAdapter<KnowledgeTreeBean> {
        /**
         * Set for each row in getView before the section adapter is built, so each third-level
         * list gets the value for its own row: true unless the row is the last or the only one.
         */
        private boolean isShow = false;
        private SimCatalogTreeSectionAdapter mAdapter;
        private HashMap<String, Boolean> hashMap;
        /**
         * Id of the top node this subtree hangs from. Marks made below are filed under it in
         * parentNodeMap.
         */
        private String parentId;
        private CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener;
        private CommentInterface.KnowledgeMarkLinstener listener;

        public SimCataloTreeAdapter(Activity context, HashMap<String, Boolean> hashMap,
                                    String parentId, CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener,
                                    CommentInterface.KnowledgeMarkLinstener listener) {
            super(context);
            this.hashMap = hashMap;
            this.parentId = parentId;
            this.changedLinstener = changedLinstener;
            this.listener = listener;
        }

        /**
         * Binds a second-level row and builds its third-level adapter. That adapter gets a mark
         * listener that toggles the point, updates the top row through changedLinstener, and
         * refreshes this list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogtree, null);
            }
            final KnowledgeTreeBean knowledgeBean = getItem(position);
            MYListView mListView = ViewHolder.get(convertView, R.id.mListView);
            final ImageView tagImageView = ViewHolder.get(convertView, R.id.img_selector);
            ImageView img_second_select = ViewHolder.get(convertView, R.id.img_second_select);
            TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
            nameView.setText(knowledgeBean.getName());
            ImageView hintImageView = ViewHolder.get(convertView, R.id.img_icon);
            View headView = ViewHolder.get(convertView, R.id.v_head);
            View footView = ViewHolder.get(convertView, R.id.v_foot);
            // Head and foot strips get the tint color on the sides between rows and the base color
            // on the outer ends. With three rows, row 0 has a base head and a tint foot, row 1 is
            // tinted on both, and row 2 has a tint head and a base foot. A single row gets the
            // base color on both.
            if (getCount() == 1) {
                this.isShow = false;
                headView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                footView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else if (position == 0) {
                this.isShow = true;
                headView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                footView.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else if (position == getCount() - 1) {
                this.isShow = false;
                headView.setBackgroundColor(Color.parseColor("#CFEDE8"));
                footView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else {
                this.isShow = true;
                headView.setBackgroundColor(Color.parseColor("#CFEDE8"));
                footView.setBackgroundColor(Color.parseColor("#CFEDE8"));
            }
            // A new third-level adapter is built on every bind; the mAdapter field only keeps the
            // most recent one.
            mAdapter = new SimCatalogTreeSectionAdapter(mContext, parentId, isShow, hashMap,
                    new CommentInterface.KnowledgeMarkLinstener() {
                        @Override
                        public void getCatalogBean(KnowledgeTreeBean knowledgeBean) {
                            // Handles taps on third-level leaves with the same add and remove rule
                            // as above; removing another creator's mark is blocked only in region
                            // 0.
                            if (knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                                if (region == 0 && !knowledgeBean.getCreatorId().equals(UID)
                                        && !knowledgeBean.getCreatorId().equals("0")){
                                    RemindRuleDialog();
                                    return;
                                }
                                knowledgeTreeBeanMap.remove(knowledgeBean.getId());
                            } else {
                                knowledgeTreeBeanMap.put(knowledgeBean.getId(), knowledgeBean);

                            }
                            List<String> nodeList;
                            if (parentNodeMap.containsKey(parentId) &&
                                    parentNodeMap.get(parentId) != null) {
                                nodeList = parentNodeMap.get(parentId);
                            } else {
                                nodeList = new ArrayList<>();
                            }
                            if (nodeList.contains(knowledgeBean.getId())) {
                                nodeList.remove(knowledgeBean.getId());
                            } else {
                                nodeList.add(knowledgeBean.getId());
                            }
                            parentNodeMap.put(parentId, nodeList);
                            // adapterChanged updates the top row's badge. notifyDataSetChanged
                            // here belongs to this second-level adapter, so it rebinds this
                            // level's rows and their third-level lists.
                            changedLinstener.adapterChanged();
                            notifyDataSetChanged();
                        }
                    }, changedLinstener);
            // Unboxes the expand flag, so the row's id must be a key. The top adapter puts every
            // second-level id there before this list is bound.
            if (!hashMap.get(knowledgeBean.getId())) {
                tagImageView.setImageResource(R.drawable.catalog_tree_right);
                mListView.setVisibility(View.GONE);
            } else {
                tagImageView.setImageResource(R.drawable.catalog_tree_btm);
                mListView.setVisibility(View.VISIBLE);
            }
            if (knowledgeBean.getSubKnowledgePointList() != null && knowledgeBean.getSubKnowledgePointList().size() > 0) {
                tagImageView.setVisibility(View.VISIBLE);
            } else {
                tagImageView.setVisibility(View.GONE);
            }
            // Marked rows get the accent text color, the large icon and the check image; unmarked
            // rows get the plain style.
            if (knowledgeTreeBeanMap != null && knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                nameView.setTextColor(Color.parseColor("#51CCBA"));
                hintImageView.setImageResource(R.drawable.tree_img_l);
                img_second_select.setVisibility(View.VISIBLE);
            } else {
                hintImageView.setImageResource(R.drawable.tree_img_s);
                nameView.setTextColor(Color.parseColor("#333333"));
                img_second_select.setVisibility(View.GONE);
            }
            // Set for every row, including points without children, so each nested list view gets
            // an adapter for its own item.
            mAdapter.setList(knowledgeBean.getSubKnowledgePointList());
            mListView.setAdapter(mAdapter);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A leaf reports the tap to the top adapter's second listener. Every tap also
                    // flips this row's expand flag and rebinds this list, which applies the new
                    // visibility.
                    if (knowledgeBean.getSubKnowledgePointList() == null
                            || knowledgeBean.getSubKnowledgePointList().size() == 0) {
                        listener.getCatalogBean(knowledgeBean);
                    }
                    hashMap.put(knowledgeBean.getId(), !hashMap.get(knowledgeBean.getId()));
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

    }

    /***
     * 知识树三级TreeView集合的Adapter
     */
    private class SimCatalogTreeSectionAdapter extends ArrayListAdapter<KnowledgeTreeBean> {
        /**
         * isShow comes from the parent second-level row and tints this whole list's layout.
         * isShow2 is recomputed for each row and passed on to the fourth level.
         */
        private boolean isShow = false;
        private boolean isShow2 = false;
        private SimCatalogFoureSectionAdapter mAdapter;
        private CommentInterface.KnowledgeMarkLinstener listener;
        private HashMap<String, Boolean> hashMap;
        /**
         * Top-level id, handed down unchanged from the second-level adapter.
         */
        private String parentId;
        private CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener;

        public SimCatalogTreeSectionAdapter(Activity context, String parentId,
                                            boolean isShow, HashMap<String, Boolean> hashMap,
                                            CommentInterface.KnowledgeMarkLinstener listener, CommentInterface.KnowledgeAdapterChangedLinstener changedLinstener) {
            super(context);
            this.listener = listener;
            this.isShow = isShow;
            this.hashMap = hashMap;
            this.parentId = parentId;
            this.changedLinstener = changedLinstener;
        }

        /**
         * Binds a third-level row. Its background comes from isShow and its head and foot strips
         * from its position. It gets a new fourth-level adapter, its expand state from hashMap,
         * and its mark style from the chosen set.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogtree_parent, null);
            }
            final KnowledgeTreeBean knowledgeBean = getItem(position);
            TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
            ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            ImageView img_right = ViewHolder.get(convertView, R.id.img_right);
            MYListView mListView = ViewHolder.get(convertView, R.id.mListView);
            ImageView hintImageView = ViewHolder.get(convertView, R.id.img_icon);
            /**头尾部高亮背景设置*/
            View headView = ViewHolder.get(convertView, R.id.v_head);
            View footView = ViewHolder.get(convertView, R.id.v_foot);
            View layout = ViewHolder.get(convertView, R.id.layout_tree);
            if (isShow) {
                layout.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else {
                layout.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }
            if (knowledgeBean.getSubKnowledgePointList() != null && knowledgeBean.getSubKnowledgePointList().size() > 0) {
                img_right.setVisibility(View.VISIBLE);
            } else {
                img_right.setVisibility(View.GONE);
            }

            // Same position rule as the second level. isShow2 ends up true for every row except
            // the last and a lone one.
            if (getCount() == 1) {
                this.isShow2 = false;
                headView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                footView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else if (position == 0) {
                this.isShow2 = true;
                headView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                footView.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else if (position == getCount() - 1) {
                this.isShow2 = false;
                headView.setBackgroundColor(Color.parseColor("#CFEDE8"));
                footView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else {
                this.isShow2 = true;
                headView.setBackgroundColor(Color.parseColor("#CFEDE8"));
                footView.setBackgroundColor(Color.parseColor("#CFEDE8"));
            }

            // The fourth-level mark listener files the point under the top id. After updating the
            // top row, it rebinds this third-level list.
            mAdapter = new SimCatalogFoureSectionAdapter(mContext, isShow, isShow2, new CommentInterface.KnowledgeMarkLinstener() {
                @Override
                public void getCatalogBean(KnowledgeTreeBean knowledgeBean) {
                    if (knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                        //只能取消自己标记的知识点
                        if (region == 0 && !knowledgeBean.getCreatorId().equals(UID)
                                && !knowledgeBean.getCreatorId().equals("0")){
                            RemindRuleDialog();
                            return;
                        }
                        knowledgeTreeBeanMap.remove(knowledgeBean.getId());
                    } else {
                        knowledgeTreeBeanMap.put(knowledgeBean.getId(), knowledgeBean);
                    }
                    List<String> nodeList;
                    if (parentNodeMap.containsKey(parentId) &&
                            parentNodeMap.get(parentId) != null) {
                        nodeList = parentNodeMap.get(parentId);
                    } else {
                        nodeList = new ArrayList<>();
                    }
                    if (nodeList.contains(knowledgeBean.getId())) {
                        nodeList.remove(knowledgeBean.getId());
                    } else {
                        nodeList.add(knowledgeBean.getId());
                    }
                    parentNodeMap.put(parentId, nodeList);
                    changedLinstener.adapterChanged();
                    notifyDataSetChanged();
                }
            });
            // Needs the id in hashMap. The top adapter adds every grandchild of a top node before
            // this list is shown.
            if (!hashMap.get(knowledgeBean.getId())) {
                img_right.setImageResource(R.drawable.catalog_tree_right);
                mListView.setVisibility(View.GONE);
            } else {
                img_right.setImageResource(R.drawable.catalog_tree_btm);
                mListView.setVisibility(View.VISIBLE);
            }
            /**控制三级知识点的显示样式*/
            if (knowledgeTreeBeanMap != null && knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                nameView.setTextColor(Color.parseColor("#51CCBA"));
                hintImageView.setImageResource(R.drawable.tree_img_l);
                img_selector.setVisibility(View.VISIBLE);
            } else {
                hintImageView.setImageResource(R.drawable.tree_img_s);
                nameView.setTextColor(Color.parseColor("#333333"));
                img_selector.setVisibility(View.GONE);
            }

            /**四级知识点列表*/
            mAdapter.setList(knowledgeBean.getSubKnowledgePointList());
            mListView.setAdapter(mAdapter);
            nameView.setText(knowledgeBean.getName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaf rows report upward through the second-level listener. All rows flip
                    // their expand flag, and the next bind turns that flag into the visibility of
                    // the fourth-level list.
                    if (knowledgeBean.getSubKnowledgePointList() == null
                            || knowledgeBean.getSubKnowledgePointList().size() == 0) {
                        listener.getCatalogBean(knowledgeBean);
                    }
                    hashMap.put(knowledgeBean.getId(), !hashMap.get(knowledgeBean.getId()));
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }


    /***
     * 知识树四级TreeView集合的Adapter
     */
    private class SimCatalogFoureSectionAdapter extends ArrayListAdapter<KnowledgeTreeBean> {
        /**
         * Both flags are fixed at construction: isShow tints the outer layout and isShow2 tints
         * the inner one.
         */
        private boolean isShow = false;
        private boolean isShow2 = false;
        private CommentInterface.KnowledgeMarkLinstener listener;

        public SimCatalogFoureSectionAdapter(Activity context, boolean isShow, boolean isShow2, CommentInterface.KnowledgeMarkLinstener listener) {
            super(context);
            this.listener = listener;
            this.isShow = isShow;
            this.isShow2 = isShow2;
        }

        /**
         * Binds a fourth-level row. Every tap goes to the listener built by the third-level
         * adapter, with no check for children.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_catalogfour_parent, null);
            }
            final KnowledgeTreeBean knowledgeBean = getItem(position);
            TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
            ImageView img_selector = ViewHolder.get(convertView, R.id.img_selector);
            ImageView hintImageView = ViewHolder.get(convertView, R.id.img_icon);
            /**头尾部高亮背景设置*/
            View headView = ViewHolder.get(convertView, R.id.v_head);
            View footView = ViewHolder.get(convertView, R.id.v_foot);

            View layout = ViewHolder.get(convertView, R.id.layout_tree);//父布局
            View layout2 = ViewHolder.get(convertView, R.id.layout_tree2);//子布局

            /**控制三层布局背景*/
            if (isShow) {
                layout.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else {
                layout.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }
            /**控制四层布局背景*/
            if (isShow2) {
                layout2.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else {
                layout2.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }
            // Position 0 is checked before the last position, so a single row first takes the
            // first-row colors. The getCount() == 1 step after it then sets both strips to the
            // base color.
            if (position == 0) {
                headView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                footView.setBackgroundColor(Color.parseColor("#CFEDE8"));
            } else if (position + 1 == getCount()) {
                headView.setBackgroundColor(Color.parseColor("#CFEDE8"));
                footView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            } else {
                headView.setBackgroundColor(Color.parseColor("#CFEDE8"));
                footView.setBackgroundColor(Color.parseColor("#CFEDE8"));
            }
            if (getCount() == 1) {
                headView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
                footView.setBackgroundColor(Color.parseColor("#fff7f7f7"));
            }
            /**控制四级知识点的显示样式*/
            if (knowledgeTreeBeanMap != null && knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                nameView.setTextColor(Color.parseColor("#51CCBA"));
                hintImageView.setImageResource(R.drawable.tree_img_l);
                img_selector.setVisibility(View.VISIBLE);
            } else {
                hintImageView.setImageResource(R.drawable.tree_img_s);
                nameView.setTextColor(Color.parseColor("#333333"));
                img_selector.setVisibility(View.GONE);
            }
            nameView.setText(knowledgeBean.getName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row whose adapter got no listener ignores taps.
                    if (listener != null) {
                        listener.getCatalogBean(knowledgeBean);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 查询题目已标记的知识点
     */
    private void queryTeacherMarkedKnowledge(final Context context, final String questionId) {
        // Fetches the question's existing marks with the stored T_TOKEN on an IO thread. On the
        // main thread it adds them to the chosen set before loading the tree: region 4 then loads
        // by catalog, any other region by question and answer. On error only a toast shows and no
        // tree request follows.
        QueryMarkedKnowledge markedKnowledge =
                new QueryMarkedKnowledge(context, questionId);
        Map<String, String> postBody = Util.parseBody(markedKnowledge);
        String token = SharedPrefsUtils.getStringPreference(context,
                "T_TOKEN");
        Observable<List<KnowledgeTreeBean>> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .queryMarkdKnowledge(postBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<KnowledgeTreeBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<KnowledgeTreeBean> jsonObject) {
                        // An empty list adds nothing, but the tree still loads.
                        if (jsonObject.size() != 0) {
                            for (KnowledgeTreeBean knowledgeTreeBean : jsonObject) {
                                knowledgeTreeBeanMap.put(knowledgeTreeBean.getId(), knowledgeTreeBean);
                            }
                        }
                        if (region == 4) {
                            String catalog_id = getIntent().getStringExtra("CATALOG_ID");
                            getKnowledgeTreeByCatalogId(catalog_id);
                        } else {
                            // answerId is assigned only in regions 1 and 2, so when this runs from
                            // region 0 it is still null.
                            getKnowledgeTree(context, questionId, answerId);
                        }
                    }
                });
    }


    /**
     * 请求知识点树
     */
    public void getKnowledgeTree(final Context context, final String questionId, final String answerId) {
        // Requests the tree for a question and answer through StudentService with the teacher
        // token, and passes the root to setAdapter on the main thread. Errors only show a toast.
        GetKnowledgetPointTree getKnowledgetPointTree =
                new GetKnowledgetPointTree(context, questionId, answerId);
        Map<String, String> postBody = Util.parseBody(getKnowledgetPointTree);
        String token = SharedPrefsUtils.getStringPreference(context,
                "T_TOKEN");
        Observable<KnowledgeTreeBean> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getKnowledgeTree(postBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KnowledgeTreeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(KnowledgeTreeBean knowledgeTreeBean) {
                        setAdapter(knowledgeTreeBean);
                    }
                });
    }

    /**
     * 按目录请求知识点树
     */
    private void getKnowledgeTreeByCatalogId(String catalog_id) {
        // Same flow as getKnowledgeTree, but keyed by catalog id and sent through TeacherService.
        GetKnowledgeByCatalog getKnowledgeByCatalog =
                new GetKnowledgeByCatalog(this, catalog_id);
        Map<String, String> postBody = Util.parseBody(getKnowledgeByCatalog);
        String token = SharedPrefsUtils.getStringPreference(this,
                "T_TOKEN");
        Observable<KnowledgeTreeBean> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .getKnowledgeTree(postBody);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KnowledgeTreeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(KnowledgeTreeViewActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(KnowledgeTreeBean jsonObject) {
                        setAdapter(jsonObject);
                    }
                });
    }

    /**
     * Rebuilds parentNodeMap from the current marks, then creates the top adapter over the root's
     * children and attaches it. It has to run after the marked set is seeded, or every badge would
     * start at zero.
     */
    private void setAdapter(KnowledgeTreeBean jsonObject) {
        if (jsonObject != null && jsonObject.getSubKnowledgePointList() != null
                && jsonObject.getSubKnowledgePointList().size() > 0) {
            //循环完成结构数据树
            for (KnowledgeTreeBean knowledgeTreeBean : jsonObject.getSubKnowledgePointList()) {
                //添加二级知识点分组结构数据树
                List<String> strings = new ArrayList<>();
                // Top nodes without children get no entry. Only second- and third-level nodes that
                // have no children, and fourth-level nodes, are counted.
                if (knowledgeTreeBean != null && knowledgeTreeBean.getSubKnowledgePointList() != null
                        && knowledgeTreeBean.getSubKnowledgePointList().size() > 0) {
                    // Example: top A has children B (a leaf, marked) and C. C has child D, whose
                    // children are E (marked) and F. The walk adds B at level 2 and E at level 4,
                    // so parentNodeMap gets A -> [B, E]. D itself is not checked because it has
                    // children.
                    for (KnowledgeTreeBean knowledgeTreeBeanTwo : knowledgeTreeBean.getSubKnowledgePointList()) {
                        if (knowledgeTreeBeanTwo != null && knowledgeTreeBeanTwo.getSubKnowledgePointList() != null
                                && knowledgeTreeBeanTwo.getSubKnowledgePointList().size() > 0) {
                            for (KnowledgeTreeBean knowledgeTreeBeanThree : knowledgeTreeBeanTwo.getSubKnowledgePointList()) {
                                if (knowledgeTreeBeanThree != null && knowledgeTreeBeanThree.getSubKnowledgePointList() != null
                                        && knowledgeTreeBeanThree.getSubKnowledgePointList().size() > 0) {
                                    for (KnowledgeTreeBean knowledgeTree : knowledgeTreeBeanThree.getSubKnowledgePointList()) {
                                        // The contains check keeps an id from being counted twice
                                        // if it appears more than once under one top node.
                                        if (knowledgeTreeBeanMap.containsKey(knowledgeTree.getId())
                                                && !strings.contains(knowledgeTree.getId())) {
                                            strings.add(knowledgeTree.getId());
                                        }
                                    }
                                } else {
                                    if (knowledgeTreeBeanMap.containsKey(knowledgeTreeBeanThree.getId())
                                            && !strings.contains(knowledgeTreeBeanThree.getId())) {
                                        strings.add(knowledgeTreeBeanThree.getId());
                                    }
                                }
                            }
                        } else if (knowledgeTreeBeanTwo != null
                                && knowledgeTreeBeanMap.containsKey(knowledgeTreeBeanTwo.getId())
                                && !strings.contains(knowledgeTreeBeanTwo.getId())) {
                            strings.add(knowledgeTreeBeanTwo.getId());
                        }
                    }
                    //添加二级知识点结构数据树
                    parentNodeMap.put(knowledgeTreeBean.getId(), strings);
                }
            }
        }
        // Listener for top-level leaves. Unlike the nested ones, it blocks removing another
        // creator's mark in every region, not only region 0. It does not touch parentNodeMap,
        // because a leaf top row shows its icon or no badge at all.
        adapter = new SimCatalogTreeAdapter(this, new CommentInterface.KnowledgeMarkLinstener() {
            @Override
            public void getCatalogBean(KnowledgeTreeBean knowledgeBean) {
                if (knowledgeTreeBeanMap == null) {
                    knowledgeTreeBeanMap = new LinkedHashMap<>();
                }
                if (knowledgeTreeBeanMap.containsKey(knowledgeBean.getId())) {
                    //只能取消自己标记的知识点
                    if (!knowledgeBean.getCreatorId().equals(UID) && !knowledgeBean.getCreatorId().equals("0")) {
                        RemindRuleDialog();
                        return;
                    }
                    knowledgeTreeBeanMap.remove(knowledgeBean.getId());
                } else {
                    knowledgeTreeBeanMap.put(knowledgeBean.getId(), knowledgeBean);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The adapter lists only the root's children; the root node itself is never shown as a
        // row.
        adapter.setList(jsonObject.getSubKnowledgePointList());
        mlistView.setAdapter(adapter);
    }

    /**
     * Bound to R.id.listview by the view binder. It is package-private so the binder can assign
     * it.
     */
    ListView mlistView;

    /**
     * 作业知识点 提交
     */
    private void submitKnolwdgeChoosed(final Context context, String[] values) {
        // Posts the chosen ids for one student's answer, with the task, student, question and
        // answer ids in the body. It returns with the result once the server answers; on error it
        // shows a toast and keeps the screen open.
        SubmitCatalogPostBody submitCatalogPostBody = new SubmitCatalogPostBody(context, taskId, userId, questionId, answerId);
        Map<String, String> postBody = Util.parseBody(submitCatalogPostBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Observable<Boolean> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .submitCatalog(postBody, values);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(KnowledgeTreeViewActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean object) {
                        backWithResult();
                    }
                });
    }

    /**
     * 提交教师标记的知识点
     */
    private void submitKnowledge(String[] knowledgePoints) {
        // Posts the chosen ids for the question alone; regions 0 and 4 submit through here.
        SubmitKnowledgeByTeacher submitKnowledgeByTeacher = new SubmitKnowledgeByTeacher(KnowledgeTreeViewActivity.this, questionId);
        Map<String, String> postBody = Util.parseBody(submitKnowledgeByTeacher);
        String token = SharedPrefsUtils.getStringPreference(KnowledgeTreeViewActivity.this, "T_TOKEN");
        Observable<List<SubmitKnowledgeByTeacherBean>> observable = NewApi
                .getCommonAdapterWithToken(token)
                .create(TeacherService.class)
                .submtiKnowledge(postBody, knowledgePoints);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SubmitKnowledgeByTeacherBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(KnowledgeTreeViewActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<SubmitKnowledgeByTeacherBean> jsonObject) {
                        backWithResult();
                    }
                });
    }

    /***
     * 带着标记结果返回上一页
     * */
    private void backWithResult() {
        // The result always carries KNOWLEDGE_MARKED as true. Knowledes is true only when at least
        // one point is chosen. The question id and the whole chosen map, under Constants.Map, are
        // also included.
        Intent intent = new Intent();
        intent.putExtra("KNOWLEDGE_MARKED", true);
        if (knowledgeTreeBeanMap.size() > 0) {
            intent.putExtra("Knowledes", true);
        } else {
            intent.putExtra("Knowledes", false);
        }
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra(Constants.Map, (Serializable) knowledgeTreeBeanMap);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClickEvent(View v) {
        // The left title button closes without setting a result.
        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.title_ll_right:
                // adapter is set only after a tree loads. Before that, or after a failed load, the
                // right button just finishes without a result.
                if (adapter != null) {
                    List<String> values = new ArrayList<>();
                    // Ids are taken in the map's insertion order. An empty set still submits an
                    // empty array.
                    for (Map.Entry<String, KnowledgeTreeBean> entry : knowledgeTreeBeanMap.entrySet()) {
                        values.add(entry.getValue().getId());
                    }
                    String[] insert = values.toArray(new String[values.size()]);
                    if (region == 0) {
                        submitKnowledge(insert);
                    } else if (region == 1) {
                        submitKnolwdgeChoosed(this, insert);
                    } else if (region == 2) {
                        submitKnolwdgeChoosed(this, insert);
                    } else if (region == 3) {
                        // Region 3 sends nothing to the server. It returns the chosen map
                        // directly, without the other extras that backWithResult adds.
                        Intent intent = new Intent();
                        intent.putExtra(Constants.Map, (Serializable) knowledgeTreeBeanMap);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (region == 4) {
                        submitKnowledge(insert);
                    }
                } else {
                    finish();
                }
                break;
        }
    }
}
