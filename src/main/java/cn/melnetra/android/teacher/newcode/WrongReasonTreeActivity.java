/*
 * Lets a teacher pick the reasons a student's answer was wrong from a knowledge point tree, then
 * submit them. onCreate reads ids from the intent and fills reasonMap with the reasons already
 * chosen: from the server for region 0, or from the REASON extra otherwise. It then requests the
 * tree, flattens it into nodes, and shows it through SimpleReasonTreeAdapter, which gets the same
 * map. The top bar's right button posts the chosen ids. On success, the activity finishes and
 * returns the map to its caller. Network calls are Rx observables whose results are handled on the
 * main thread.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.common.post.GetWrongReasonTreePostBody;
import cn.melnetra.android.common.post.teacher.GetChooseReasonPostBody;
import cn.melnetra.android.common.post.teacher.SubmitChoosedPostBody;
import cn.melnetra.android.common.treeview.Node;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.SimpleReasonTreeAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.login.TeacherUserBiz;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongReasonTreeActivity extends BaseActivity {
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.topBar)
    TopBarView topBarView;
    private List<Observable> observables = new ArrayList<>();
    /**
     * Filled by divideData in depth-first order and passed to the adapter as its node list.
     */
    private List<Node> nodes = new ArrayList<>();
    private String answerId, schoolId, taskId, questionId;
    private int subjectId;
    private SimpleReasonTreeAdapter mAdapter;
    /**
     * Keyed by reason id, so a reason that appears twice keeps only its last value. The
     * LinkedHashMap keeps insertion order, which is the order the ids are submitted in.
     */
    private Map<String, WrongReasonTree> reasonMap = new LinkedHashMap<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.content_wrong_reason_tree;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing REGION extra gives 0, which takes the server path that fetches the already
        // chosen reasons.
        final int region = getIntent().getIntExtra("REGION", 0);
        schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
        // For regions 0 to 2 this intent value is replaced by the teacher's first subject id. It
        // is kept only for other region values, such as 3.
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        answerId = getIntent().getStringExtra("ANSWER_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        topBarView.setClickListener(new TopBarView.onTitleBarClickListener() {
            @Override
            public void onBackClick() {
                WrongReasonTreeActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {
                // Any region outside 0 to 2 makes the right button do nothing.
                if (region == 0) {
                    submitWrongReasons(WrongReasonTreeActivity.this);
                } else if (region == 1) {
                    submitWrongReasons(WrongReasonTreeActivity.this);
                } else if (region == 2) {
                    submitWrongReasons(WrongReasonTreeActivity.this);
                }
            }
        });
        // The map must be filled before the tree request. The adapter receives reasonMap when the
        // tree arrives, so the preselected reasons have to be in it by then.
        if (region == 0) {
            // get(0) requires the current teacher to have at least one subject.
            subjectId = TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            getChoosedReason(this);
        } else if (region == 1) {
            subjectId = TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            // The REASON extra must be present here, because the loop below iterates the list
            // directly.
            ArrayList<WrongReasonTree> reasonList = getIntent().getParcelableArrayListExtra("REASON");
            for (WrongReasonTree item : reasonList) {
                reasonMap.put(item.getId(), item);
            }
            getWrongReasonTree(this, schoolId, subjectId, answerId);
        } else if (region == 2) {
            subjectId = TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            ArrayList<WrongReasonTree> reasonList = getIntent().getParcelableArrayListExtra("REASON");
            for (WrongReasonTree item : reasonList) {
                reasonMap.put(item.getId(), item);
            }
            getWrongReasonTree(this, schoolId, subjectId, answerId);
        }
    }

    /**
     * Loads the reasons already chosen for this task and question, merges them into reasonMap, and
     * only then chains getWrongReasonTree. If the request fails, a toast is shown and the tree is
     * never requested. Unlike getWrongReasonTree, no subscribeOn is applied here.
     */
    private void getChoosedReason(final Context context) {
        GetChooseReasonPostBody postBody = new GetChooseReasonPostBody(context, taskId, questionId);
        Map<String, String> bodyMap = Util.parseBody(postBody);
        Observable<List<WrongReasonTree>> getChooseReasonObservable = NewApi
                .getBaseRestAdapter()
                .create(TeacherService.class).getChooseReasoV2(bodyMap);
        getChooseReasonObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<WrongReasonTree>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(List<WrongReasonTree> wrongReasonTrees) {
                        for (WrongReasonTree tree : wrongReasonTrees) {
                            reasonMap.put(tree.getId(), tree);
                        }
                        getWrongReasonTree(context, schoolId, subjectId, answerId);
                    }
                });
    }

    /**
     * Builds the tag id list from the map, posts it with the answer, task, question and student
     * ids, and calls backWithResult on any onNext value, whether the Boolean is true or false.
     */
    private void submitWrongReasons(final Context context) {
        // mAdapter exists only after the tree has been shown. Once it has, the adapter's map
        // replaces the field and is what backWithResult returns; before that, the preset choices
        // are sent.
        if (mAdapter != null) {
            reasonMap = mAdapter.getWrongReasonMap();
        }
        List<String> reasonIdList = new ArrayList<>();
        // Ids are taken from each entry's value rather than its key. This gives the same ids for
        // entries put by this class, since those are keyed by getId().
        for (Iterator<Map.Entry<String, WrongReasonTree>> it = reasonMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, WrongReasonTree> item = it.next();
            WrongReasonTree reasonBean = item.getValue();
            reasonIdList.add(reasonBean.getId());
        }
        String userId = getIntent().getStringExtra("STUDENT_ID");
        final SubmitChoosedPostBody postBody = new SubmitChoosedPostBody(this, answerId,
                taskId, questionId, userId);
        Map<String, String> bodyMap = Util.parseBody(postBody);
        // If nothing is chosen the array is empty, and the request is still sent with no tag ids.
        String[] tagIds = reasonIdList.toArray(new String[reasonIdList.size()]);
        Observable<Boolean> submitObservable = NewApi
                .getBaseRestAdapter()
                .create(StudentService.class).submitChoose(bodyMap, tagIds);
        submitObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the activity stays open and keeps its current selection.
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        backWithResult();
                    }
                });
    }

    /**
     * Uses the token stored under T_TOKEN to build an authenticated adapter. subscribeOn(io) runs
     * the request off the main thread, and observeOn returns the result to the main thread so the
     * list view can be updated.
     */
    private void getWrongReasonTree(final Context context, String schoolId, int subjectId, String answerId) {
        GetWrongReasonTreePostBody postBody = new GetWrongReasonTreePostBody(context, schoolId, subjectId, answerId);
        Map<String, String> bodyMap = Util.parseBody(postBody);
        String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
        Observable<WrongReasonTree> getWrongReasonsObservable = NewApi
                .getCommonAdapterWithToken(token)
                .create(StudentService.class)
                .getWrongReasonTree(bodyMap);
        getWrongReasonsObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrongReasonTree>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());

                    }

                    @Override
                    public void onNext(WrongReasonTree wrongReasonTree) {
                        showWrongReaonsTree(wrongReasonTree);
                    }
                });
    }

    /**
     * Builds the adapter over the flattened nodes and shares reasonMap with it. If flattening or
     * setup throws, the list keeps no adapter. mAdapter may then still be null, and submitting
     * sends the preset map.
     */
    private void showWrongReaonsTree(WrongReasonTree wrongReasonTree) {
        try {
            divideData(wrongReasonTree);
            mAdapter = new SimpleReasonTreeAdapter(mListView, this, nodes, 1,
                    R.drawable.down_blue, R.drawable.right_blue);
            mAdapter.setWrongReasonMap(reasonMap);
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
        }
    }

    // Flattens the knowledge point tree into the node list, depth first
    private void divideData(WrongReasonTree wrongReasonTree) {
        // The root passed in is never added, only its descendants, and each node keeps its parent
        // id. For example, root R with children A (which has child A1) and B yields nodes A, A1,
        // B. Every level must return a non-null sub-list, or size() throws, and
        // showWrongReaonsTree catches the exception.
        List<WrongReasonTree> knowledgePointList = wrongReasonTree.getSubKnowledgePointList();
        for (int i = 0; i < knowledgePointList.size(); i++) {
            Node node = new Node(knowledgePointList.get(i).getId(),
                    knowledgePointList.get(i).getParentId(),
                    knowledgePointList.get(i).getName(),
                    knowledgePointList.get(i));
            nodes.add(node);
            divideData(knowledgePointList.get(i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Observable item : observables) {
            item.unsubscribeOn(Schedulers.io());
        }
    }

    /**
     * Called only after a submit request emits a value. The cast to Serializable requires whatever
     * map reasonMap currently holds to be serializable, which may be the adapter's map. The caller
     * reads it under Constants.Map together with RESULT_OK.
     */
    public void backWithResult() {
        Intent intent = new Intent();
        intent.putExtra(Constants.Map, (Serializable) reasonMap);
        setResult(RESULT_OK, intent);
        finish();
    }
}
