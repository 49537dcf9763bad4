/*
 * Lets the user pick knowledge tags for one question and sends the choice back to the caller. show
 * starts the screen for a result with the catalog id, the question id and the tags already chosen.
 * initView seeds linkedHashMap, the selection keyed by tag id as a string, from those tags and
 * asks the presenter for the catalog's tags. Taps in the result list toggle entries in that map,
 * and deleteTag removes from it. Pressing ok sends the selected ids to the presenter, and
 * setKnowledge returns the chosen beans with RESULT_OK.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.MaxHeightRecyclerView;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.SearchKnowledgeAdapter;
import cn.melnetra.android.teacher.adapter.SearchSelectorKnowAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.presenter.SearchKnowledgePresenter;
import cn.melnetra.android.teacher.view.ISearchKnowledgeView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for SearchKnowledgePresenter and as the tag listener of the chip adapter; of
 * the listener methods only deleteTag does work here, while taps in the result list go through the
 * anonymous listener in getCatalogKnowlegde.
 */
public class SearchKnowledgeActivity extends BaseActivity implements ISearchKnowledgeView, CommentInterface.IselectKnowledgeTagLisinter {

    //绑定布局中的控件
    RecyclerView recyclerView;
    MaxHeightRecyclerView recyclerView_knowledge;
    TextView tvCancel;
    TextView tvOk;
    ClearEditText editTextSearch;
    LinearLayout ll_finish;

    private static final int REQUEST_REVISE_CODE = 1;
    private String catalogId;
    private String questionId;
    /**
     * Current text of the search box, null until the first text change; it is reused as the query
     * after a tag is created and prefilled into the create dialog.
     */
    private String searchStr=null;
    private List<SearchKnowledgeBean> list;
    /**
     * Set to true by the first result list shown with an empty query; from then on every result
     * list gets the create-new footer instead of the header.
     */
    private boolean isRecommended = false;
    private TextView tvNewKnowledge;
    private View footview;
    private SearchKnowledgePresenter presenter;
    /**
     * Selected beans in selection order, rebuilt on each ok press and returned to the caller by
     * setKnowledge.
     */
    private List<SearchKnowledgeBean> knowledgeBeans = new ArrayList<>();

    //本类中的适配器
    private SearchKnowledgeAdapter searchAdapter;
    private SearchSelectorKnowAdapter selectorKnowAdapter;

    //用于存储用户选中的标签
    private LinkedHashMap<String, SearchKnowledgeBean> linkedHashMap;
    private Dialog createKnowledge;

    //跳转至本页面,并将目录id,题目id,和已经选择的标签传入
    public static void show(Activity activity, String questionId, String catalogId, List<SearchKnowledgeBean> list) {
        // The caller gets the answer in onActivityResult with request code 1; the list is cast to
        // Serializable, so it must be a serializable list such as ArrayList.
        Intent intent = new Intent(activity, SearchKnowledgeActivity.class);
        intent.putExtra("CATALOG_ID", catalogId);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("LIST", (Serializable) list);
        activity.startActivityForResult(intent, REQUEST_REVISE_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        catalogId = getIntent().getStringExtra("CATALOG_ID");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        list = (List<SearchKnowledgeBean>) getIntent().getSerializableExtra("LIST");

        //监听相关按钮的点击事件
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ll_finish.setOnClickListener(this);
        //给编辑框添加文字改变监听
        editTextSearch.addTextChangedListener(mTextWatcher);

        presenter = new SearchKnowledgePresenter(this, this);
        //初始化,刚进入的时候拿到所有的标签
        presenter.searchCatalogId(catalogId);

        linkedHashMap = new LinkedHashMap<>();
        if (list == null) {
            list = new ArrayList<>();
        } else {
            //建立选中标签的映射,并将所有已经选择的标签显示到recyclerView中
            for (SearchKnowledgeBean searchKnowledgeBean : list) {
                // Keys are ids turned into strings, so id 12 becomes "12"; a repeated id keeps
                // only the later bean, at the position where that key was first inserted.
                linkedHashMap.put(searchKnowledgeBean.getId() + "", searchKnowledgeBean);
            }
            //当前已有的标签.
            changeSelectSub();
        }
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setOrientation(1)
                .build();
        recyclerView_knowledge.setLayoutManager(chipsLayoutManager);
        // The chip adapter receives the selection map and this activity as its tag listener, and
        // is refreshed with notifyDataSetChanged whenever the map changes.
        selectorKnowAdapter = new SearchSelectorKnowAdapter(this, linkedHashMap, this);
        recyclerView_knowledge.setAdapter(selectorKnowAdapter);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_knowledge;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            //完成
            case R.id.tv_ok:
                if (linkedHashMap != null) {
                    List<String> list = new ArrayList<>();
                    // Clearing first keeps a second press from appending twice; for keys "5" then
                    // "9" the presenter gets {"5", "9"} and knowledgeBeans holds the two beans in
                    // that same order.
                    knowledgeBeans.clear();
                    Iterator<Map.Entry<String, SearchKnowledgeBean>> entries = linkedHashMap.entrySet().iterator();
                    while (entries.hasNext()) {
                        Map.Entry<String, SearchKnowledgeBean> entry = entries.next();
                        list.add(entry.getValue().getId() + "");
                        knowledgeBeans.add(entry.getValue());
                    }
                    String[] knowledges = (String[]) list.toArray(new String[list.size()]);
                    presenter.setKnowledge(questionId, knowledges);
                } else {
                    ToastUtil.showToast("请选择知识点");
                }
                break;
            case R.id.ll_finish:
                finish();
        }
    }

    //通过从服务端拿到的数据展示到RecyclerView中
    @Override
    public void getCatalogKnowlegde(List<SearchKnowledgeBean> list) {
        //刚开始进入的时候获取到默认的所有标签
        searchAdapter = new SearchKnowledgeAdapter(this, list, linkedHashMap, new CommentInterface.IselectKnowledgeTagLisinter() {
            // Opens a naming dialog prefilled with the current search text; the confirmed name
            // goes to presenter.createKnowledge, and the dialog is kept in createKnowledge.
            @Override
            public void creatTag() {
                createKnowledge = DialogUtils.createGroup(SearchKnowledgeActivity.this, "创建知识点",
                        searchStr, "请输入创建知识点名称", "取消", "确定", new CommentInterface.ICreateGroupListener() {
                            @Override
                            public void groupName(String name) {
                                presenter.createKnowledge(name);
                            }
                        });
            }

            // Toggles the tapped tag: one already keyed in linkedHashMap is removed, any other is
            // appended; then the ok count, both adapters and the keyboard are updated.
            @Override
            public void selectTag(SearchKnowledgeBean searchKnowledgeBean) {
                //当用户选择标签后
                if (linkedHashMap.containsKey(searchKnowledgeBean.getId() + "")) {
                    //如果此标签已经处于选中状态，则移除这个标签
                    linkedHashMap.remove(searchKnowledgeBean.getId() + "");
                } else {
                    //处于非选中状态则加入这个标签
                    linkedHashMap.put(searchKnowledgeBean.getId() + "", searchKnowledgeBean);
                }
                changeSelectSub();
                //更新标签
                selectorKnowAdapter.notifyDataSetChanged();
                //更新用户选择过标签即选中标签的状态的UI
                searchAdapter.notifyDataSetChanged();
                //隐藏输入法键盘
                InputMethodManager inputMethodManager = (InputMethodManager) SearchKnowledgeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
            }

            @Override
            public void deleteTag(SearchKnowledgeBean searchKnowledgeBean) {
            }
        });
        // Every result list gets a new adapter and layout manager that replace the previous ones,
        // so a header or footer is never added twice to the same list.
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // On the first result with an empty query a header is added, and only if the list has
        // items; any later result, or a first result after typing, gets a footer, for example
        // "创建新的知识点：abc" for the query abc.
        if (!isRecommended && TextUtils.isEmpty(searchStr)) {
            isRecommended = true;
            if (list != null && list.size() > 0) {
                View headview = getLayoutInflater().inflate(R.layout.search_knowledge_head, null);
                searchAdapter.addHeaderView(headview);
            }
        } else {
            footview = getLayoutInflater().inflate(R.layout.search_knowledge_foot, null);
            tvNewKnowledge = (TextView) footview.findViewById(R.id.tv_new_knowledge);
            tvNewKnowledge.setText("创建新的知识点：" + searchStr);
            searchAdapter.addFooterView(footview);
        }
        recyclerView.setAdapter(searchAdapter);

    }

    /**
     * 通过服务器传回创建出的标签,添加到已选中的列表中
     *
     * @param searchKnowledgeBean
     */
    @Override
    public void getCreateKnowledge(SearchKnowledgeBean searchKnowledgeBean) {
        // Adds the created tag to the selection unless its id is already there, then reruns the
        // current search so the result list includes it too.
        if (linkedHashMap != null) {
            if (!linkedHashMap.containsKey(searchKnowledgeBean.getId() + "")) {
                linkedHashMap.put(searchKnowledgeBean.getId() + "", searchKnowledgeBean);
            }
        }
        //重新搜索列表的时候为了将刚刚用户创建的知识点同样需要响应用户的选择
        presenter.searchName(searchStr);
        changeSelectSub();
        selectorKnowAdapter.notifyDataSetChanged();
    }

    /**
     * 点击完成,将用户选择的标签回传至跳转页面
     */
    @Override
    public void setKnowledge() {
        ToastUtil.showToast("知识点绑定成功");
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("LIST", (Serializable) knowledgeBeans);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void creatTag() {
    }

    @Override
    public void selectTag(SearchKnowledgeBean searchKnowledgeBean) {

    }

    @Override
    public void deleteTag(SearchKnowledgeBean searchKnowledgeBean) {
        // Removes the tag from the selection if present; searchAdapter stays null until the first
        // result list arrives, hence the check before refreshing it.
        if (linkedHashMap.containsKey(searchKnowledgeBean.getId() + "")) {
            linkedHashMap.remove(searchKnowledgeBean.getId() + "");
        }
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        selectorKnowAdapter.notifyDataSetChanged();
        changeSelectSub();
    }

    /**
     * 用户选择的标签数量改变,影响的是完成功能按钮的显示
     */

    private void changeSelectSub() {
        // Puts the selection size on the ok button, so three tags give "确定(3)"; an empty or
        // missing map shows plain "确定".
        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            tvOk.setText("确定" + "(" + linkedHashMap.size() + ")");
        } else {
            tvOk.setText("确定");
        }
    }

    /**
     * 编辑框文字改变的监听
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change to the text sends a new search at once, with no delay; clearing the box
            // sends an empty query.
            searchStr = s.toString();
            //请求服务器得到想要搜索的标签.
            presenter.searchName(searchStr);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
