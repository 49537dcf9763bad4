/*
 * Shows a knowledge-point tree for a question or a catalog, with already-marked points
 * preselected, and returns the teacher's selection. onCreate reads REGION (0–4), which decides two
 * things: whether the marked set comes from the server or from the KNOWLEDGE_MARKED extra, and
 * which tree request follows. Each successful tree response is flattened into nodes by divideData
 * and handed, with knowledgeTreeBeanMap, to a new SimpleTreeAdapter. knowledgeTreeBeanMap is the
 * shared selection state. It is filled before the tree loads and read back from the adapter in
 * submit. It is then posted to the server (regions 0, 1, 2, 4) or returned directly as the
 * activity result (region 3).
 */
package cn.melnetra.android.teacher.reconstruct.knowledge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.QueryMarkedKnowledge;
import cn.melnetra.android.common.bean.SubmitKnowledgeByTeacherBean;
import cn.melnetra.android.common.post.GetKnowledgetPointTree;
import cn.melnetra.android.common.post.teacher.GetKnowledgeByCatalog;
import cn.melnetra.android.common.post.teacher.SubmitCatalogPostBody;
import cn.melnetra.android.common.post.teacher.SubmitKnowledgeByTeacher;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.SimpleTreeAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnowledgeMarkedActivity extends BaseActivity {

    ListView mListView;

    View no_data;

    TextView tv_empty;

    /**
     * questionId is read for every region; answerId, taskId and userId are set only in regions 1
     * and 2 and stay null otherwise.
     */
    private String questionId;
    private String answerId;
    private String taskId;
    private String userId;
    /**
     * Created on each successful tree response; while it is null, submit treats the screen as
     * having nothing to send.
     */
    private SimpleTreeAdapter mAdapter;
    private List<KnowledgeTreeBean> list;
    /**
     * Defaults to 0 when the REGION extra is missing.
     */
    private int region;
    /**
     * Marked points keyed by knowledge id, so a point that arrives from both the extra and the
     * server is stored once.
     */
    private Map<String, KnowledgeTreeBean> knowledgeTreeBeanMap = new LinkedHashMap<>();

    /**
     * Flat list of tree nodes; divideData only appends to it.
     */
    public List<Node> nodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        region = getIntent().getIntExtra("REGION", 0);
        questionId = getIntent().getStringExtra("QUESTION_ID");

        // Region 0 loads the marked set from the server first; the follow-up tree request then
        // runs with answerId still null.
        if (region == 0) {
            queryTeacherMarkedKnowledge(this, questionId);
        } else if (region == 1) {
            // Regions 1 and 2 take identical steps here and in submit; they differ only in the
            // region value passed to the adapter.
            ArrayList<KnowledgeTreeBean> parcelable = getIntent().getParcelableArrayListExtra("KNOWLEDGE_MARKED");
            for (KnowledgeTreeBean p : parcelable) {
                knowledgeTreeBeanMap.put(p.getId(), p);
            }
            answerId = getIntent().getStringExtra("ANSWER_ID");
            taskId = getIntent().getStringExtra("TASK_ID");
            userId = getIntent().getStringExtra("STUDENT_ID");
            getKnowledgeTree(this, questionId, answerId);
        } else if (region == 2) {
            ArrayList<KnowledgeTreeBean> parcelable = getIntent().getParcelableArrayListExtra("KNOWLEDGE_MARKED");
            for (KnowledgeTreeBean p : parcelable) {
                knowledgeTreeBeanMap.put(p.getId(), p);
            }

            answerId = getIntent().getStringExtra("ANSWER_ID");
            taskId = getIntent().getStringExtra("TASK_ID");
            userId = getIntent().getStringExtra("STUDENT_ID");
            getKnowledgeTree(this, questionId, answerId);
        } else if (region == 3) {
            // Region 3 accepts a missing or empty extra and starts with no selection; its tree is
            // loaded by catalog id instead of by question.
            ArrayList<KnowledgeTreeBean> p = getIntent().getParcelableArrayListExtra("KNOWLEDGE_MARKED");
            if (p != null && p.size() > 0) {
                for (KnowledgeTreeBean knowledgeTreeBean : p) {
                    knowledgeTreeBeanMap.put(knowledgeTreeBean.getId(), knowledgeTreeBean);
                }
            }
            String catalogId = getIntent().getStringExtra("CATALOG_ID");
            getKnowledgeTreeByCatalogId(catalogId);
        } else if (region == 4) {
            // Region 4 also queries the marked set first, but its tree is then loaded by catalog
            // (see the onNext branch in queryTeacherMarkedKnowledge).
            queryTeacherMarkedKnowledge(this, questionId);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_knowledge_marked;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /*
    * 通过目录id获取知识点树
    * */
    private void getKnowledgeTreeByCatalogId(String catalogId) {
        // The request object is turned into a form map by Util.parseBody, and the call is
        // authorised with the token stored under T_TOKEN.
        GetKnowledgeByCatalog getKnowledgeByCatalog = new GetKnowledgeByCatalog(this, catalogId);
        Map<String, String> map = Util.parseBody(getKnowledgeByCatalog);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .getKnowledgeTree(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KnowledgeTreeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list is hidden and the empty-state message is shown,
                        // along with a toast of the error text.
                        tv_empty.setText("还没有错误知识点哦!");
                        no_data.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        Util.toastString(KnowledgeMarkedActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(final KnowledgeTreeBean knowledeTreeBean) {
                        // Nodes must be built before the adapter is constructed, because the
                        // adapter receives the nodes list.
                        divideData(knowledeTreeBean);
                        // The empty-state view is hidden only for a non-null response; the adapter
                        // is rebuilt either way.
                        if (knowledeTreeBean != null) {
                            no_data.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                        mAdapter = new SimpleTreeAdapter(mListView, KnowledgeMarkedActivity.this, nodes, 1, R.drawable.down_blue, R.drawable.right_blue);
                        mAdapter.setMap(knowledgeTreeBeanMap);
                        mAdapter.setRegion(region);
                        mListView.setAdapter(mAdapter);
                    }
                });
    }


    /**
     * Used by regions 0 and 4. The tree request is chained inside onNext, so the marked points are
     * already in the map when the adapter is created; on error only a toast appears and no tree is
     * loaded.
     */
    private void queryTeacherMarkedKnowledge(Context context, String questionId) {
        QueryMarkedKnowledge knowledge = new QueryMarkedKnowledge(context, questionId);
        Map<String, String> map = Util.parseBody(knowledge);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .queryMarkdKnowledge(map)
                .subscribeOn(Schedulers.io())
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
                    public void onNext(List<KnowledgeTreeBean> list) {
                        // put replaces an entry with the same id; an empty list leaves the map
                        // unchanged.
                        if (list.size() != 0) {
                            for (KnowledgeTreeBean l : list) {
                                knowledgeTreeBeanMap.put(l.getId(), l);
                            }
                        }

                        if (region == 4) {
                            String catalogId = getIntent().getStringExtra("CATALOG_ID");
                            getKnowledgeTreeByCatalogId(catalogId);
                        } else {
                            getKnowledgeTree(KnowledgeMarkedActivity.this, questionId, answerId);
                        }

                    }
                });
    }

    /**
     * 根据题目和答案获取知识点树
     */
    public void getKnowledgeTree(Context context, String questionId, String answerId) {
        // The body carries the question and answer ids; this request goes through StudentService,
        // while the catalog variant uses TeacherService.
        GetKnowledgetPointTree getKnowledgetPointTree = new GetKnowledgetPointTree(context, questionId, answerId);
        Map<String, String> map = Util.parseBody(getKnowledgetPointTree);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(StudentService.class)
                .getKnowledgeTree(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KnowledgeTreeBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tv_empty.setText("还没有错误知识点哦!");
                        no_data.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);

                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(final KnowledgeTreeBean knowledeTreeBean) {
                        // Same handling as the catalog response: flatten, show the list, then
                        // build the adapter over nodes and the marked map.
                        divideData(knowledeTreeBean);
                        if (knowledeTreeBean != null) {
                            no_data.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                        mAdapter = new SimpleTreeAdapter(mListView, KnowledgeMarkedActivity.this, nodes, 1, R.drawable.down_blue, R.drawable.right_blue);
                        mAdapter.setMap(knowledgeTreeBeanMap);
                        mAdapter.setRegion(region);
                        mListView.setAdapter(mAdapter);
                    }
                });
    }


    /**
     * Pre-order depth-first walk that adds every descendant but not the root itself. For example,
     * a root with children A (which has A1) and B yields A, A1, B. Each Node keeps the id, parent
     * id, name and the bean. Every bean's sub-list must be non-null, even for leaves, since it is
     * read directly.
     */
    private void divideData(KnowledgeTreeBean knowledeTreeBean) {
        List<KnowledgeTreeBean> subKnowledgePointList = knowledeTreeBean.getSubKnowledgePointList();

        for (int i = 0; i < subKnowledgePointList.size(); i++) {
            Node node = new Node(subKnowledgePointList.get(i).getId(), subKnowledgePointList.get(i).getParentId(), subKnowledgePointList.get(i).getName(), subKnowledgePointList.get(i));

            nodes.add(node);

            divideData(subKnowledgePointList.get(i));
        }
    }


    /**
     * Invoked through the debounced click wired by the view binder.
     */
    void submit() {

        if (mAdapter != null) {

            // The selection is taken from the adapter, so changes the user made in the list are
            // what gets sent and returned.
            knowledgeTreeBeanMap = mAdapter.getMap();

            List<String> knowledgeIds = new ArrayList<>();
            // One id per map entry, in the map's iteration order; for example, entries for k1 and
            // k2 give the array ["k1", "k2"].
            Iterator iterator = knowledgeTreeBeanMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                KnowledgeTreeBean value = (KnowledgeTreeBean) entry.getValue();
                knowledgeIds.add(value.getId());
            }

            String[] knowledges = knowledgeIds.toArray(new String[knowledgeIds.size()]);
            // Regions 0 and 4 post by question only. Regions 1 and 2 post with the task, student,
            // question and answer ids. Region 3 makes no request and returns the map itself.
            if (region == 0) {
                submitKnowledge(knowledges);
            } else if (region == 1) {
                submitKnolwdgeChoosed(this, knowledges);

            } else if (region == 2) {
                submitKnolwdgeChoosed(this, knowledges);
            } else if (region == 3) {
                Intent intent = new Intent();
                // The map is cast to Serializable for the extra, and the caller reads it under
                // Constants.Map.
                intent.putExtra(Constants.Map, (Serializable) knowledgeTreeBeanMap);
                setResult(RESULT_OK, intent);
                finish();
            } else if (region == 4) {
                submitKnowledge(knowledges);
            }

        } else {
            // No tree was ever loaded, so the activity closes without setting a result.
            finish();
        }

    }


    /**
     * Sends the chosen ids with the task, student, question and answer ids; backWithResult runs
     * for any emitted Boolean.
     */
    private void submitKnolwdgeChoosed(Context context, String[] knowledges) {
        SubmitCatalogPostBody submitCatalogPostBody = new SubmitCatalogPostBody(context, taskId, userId, questionId, answerId);
        Map<String, String> map = Util.parseBody(submitCatalogPostBody);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(context, "T_TOKEN"))
                .create(TeacherService.class)
                .submitCatalog(map, knowledges)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(KnowledgeMarkedActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        backWithResult();
                    }
                });
    }

    /**
     * 知识点提交到服务器
     */
    private void submitKnowledge(String[] knowledges) {
        // Sends the chosen ids tied to the question only; the returned list is not inspected
        // before leaving.
        SubmitKnowledgeByTeacher submitKnowledgeByTeacher = new SubmitKnowledgeByTeacher(this, questionId);
        Map<String, String> map = Util.parseBody(submitKnowledgeByTeacher);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .submtiKnowledge(map, knowledges)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SubmitKnowledgeByTeacherBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(KnowledgeMarkedActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(List<SubmitKnowledgeByTeacherBean> submitKnowledgeByTeacherBeen) {
                        backWithResult();
                    }
                });
    }


    /**
     * KNOWLEDGE_MARKED is always true, while Knowledes reflects whether any point is selected.
     * With an empty map, Knowledes is false but the empty map is still returned under
     * Constants.Map along with QUESTION_ID.
     */
    private void backWithResult() {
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

    /**
     * Returns true as soon as any marked point's creator id equals the UID stored in preferences;
     * returns false for an empty map without reading the preference.
     */
    private boolean checkIsMarked() {
        if (knowledgeTreeBeanMap.size() == 0) {
            return false;
        }
        String uid = SharedPrefsUtils.getStringPreference(this, "UID");
        Iterator iterator = knowledgeTreeBeanMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            KnowledgeTreeBean value = (KnowledgeTreeBean) entry.getValue();
            if (value.getCreatorId().equals(uid)) {
                return true;
            }
        }

        return false;
    }

}
