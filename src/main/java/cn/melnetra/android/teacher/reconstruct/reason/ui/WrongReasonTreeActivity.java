/*
 * Lets a teacher pick wrong-answer reasons for one student answer from a reason tree, then submit
 * them. onCreate reads the IDs from the intent. For region 0 it first loads the already chosen
 * reasons from the server; for regions 1 and 2 it takes them from the "REASON" extra. Either way
 * they fill reasonMap before the full tree is fetched, flattened into nodes and shown through the
 * adapter with reasonMap as its selection. The top bar's right button sends the adapter's
 * selection to the server, and on a reply returns it to the caller as a result.
 */
package cn.melnetra.android.teacher.reconstruct.reason.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.Constants;
import cn.melnetra.android.common.bean.SubjectInfosBean;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongReasonTreeActivity extends BaseActivity {
    ListView mListView;
    TopBarView topBarView;
    private SimpleReasonTreeAdapter mAdapter;
    private List<Observable> observables = new ArrayList<>();
    /**
     * Flat list of every node below the root, in the order divideData visits them, and handed to
     * the adapter as its rows.
     */
    private List<Node> nodes = new ArrayList<>();
    /**
     * Selected reasons keyed by reason ID. Insertion order is kept, so submitted IDs follow the
     * order the reasons were added. On submit this field is replaced by the adapter's map.
     */
    private Map<String, WrongReasonTree> reasonMap = new LinkedHashMap<>();
    private String schoolId;
    /**
     * Starts from the "SUBJECT_ID" extra (default 0), but regions 0, 1 and 2 each overwrite it
     * with the teacher's first subject.
     */
    private int subjectId;
    private String studentId;
    private String answerId;
    private String taskId;
    private String questionId;

    @Override
    protected int getLayoutResource() {
        return R.layout.content_wrong_reason_tree;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives region 0, the server-loaded path. Any value other than 0, 1 or 2
        // loads nothing, and the right button then does nothing.
        int region = getIntent().getIntExtra("REGION", 0);
        studentId = getIntent().getStringExtra("STUDENT_ID");
        schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
        subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        answerId = getIntent().getStringExtra("ANSWER_ID");
        taskId = getIntent().getStringExtra("TASK_ID");
        questionId = getIntent().getStringExtra("QUESTION_ID");
        // topBarView must already be bound at this point, or this call throws a
        // NullPointerException.
        topBarView.setClickListener(new TopBarView.onTitleBarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                if (region == 0) {
                    submitWrongReasons(WrongReasonTreeActivity.this);
                } else if (region == 1) {
                    submitWrongReasons(WrongReasonTreeActivity.this);
                } else if (region == 2) {
                    submitWrongReasons(WrongReasonTreeActivity.this);
                }
            }
        });
        if (region == 0) {
            // get(0) needs the teacher to have at least one subject; an empty list throws here.
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0)).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            getChoosedReason(WrongReasonTreeActivity.this);
        } else if (region == 1) {
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0)).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            // The "REASON" extra must be present, since a null list makes the loop throw. When two
            // trees share an ID, the later one replaces the earlier.
            List<WrongReasonTree> trees = getIntent().getParcelableArrayListExtra("REASON");
            for (WrongReasonTree tree : trees) {
                reasonMap.put(tree.getId(), tree);
            }
            getWrongReasonTree(this, schoolId, subjectId, answerId);
        } else if (region == 2) {
            subjectId = ((SubjectInfosBean) TeacherUserBiz.getCurrentTch(this).getSubjectInfos().get(0)).getId();
            schoolId = TeacherUserBiz.getCurrentTch(this).getSchoolInfo().getId();
            List<WrongReasonTree> trees = getIntent().getParcelableArrayListExtra("REASON");
            for (WrongReasonTree tree : trees) {
                reasonMap.put(tree.getId(), tree);
            }
            getWrongReasonTree(this, schoolId, subjectId, answerId);
        }
    }

    /**
     * Posts the task, question and answer IDs using the stored "T_TOKEN". The tree request starts
     * only from onNext, so the tree appears after the chosen reasons have arrived. On error only a
     * toast is shown and no tree is loaded.
     */
    private void getChoosedReason(final Context context) {
        Map<String, String> map = Util.parseBody(new GetChooseReasonPostBody(context, taskId, questionId, answerId));
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(TeacherService.class)
                .getChooseReasoV2(map)
                .observeOn(AndroidSchedulers.mainThread())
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


                        for (WrongReasonTree tree :

                                wrongReasonTrees) {
                            reasonMap.put(tree.getId(), tree);
                        }
                        getWrongReasonTree(context, schoolId, subjectId, answerId);
                    }


                });
    }


    /**
     * If the tree has been shown, the adapter's map is used; otherwise the initial reasonMap is
     * sent unchanged. The IDs go out as an array in map order; for example, a map holding "a" then
     * "b" gives {"a", "b"}.
     */
    private void submitWrongReasons(final Context context) {
        if (mAdapter != null) {
            reasonMap = mAdapter.getWrongReasonMap();
        }
        List<String> chooseed = new ArrayList<>();
        for (Map.Entry<String, WrongReasonTree> entry : reasonMap.entrySet()) {
            chooseed.add(entry.getValue().getId());
        }
        // The student ID is read again from the intent just before building the request body.
        studentId = getIntent().getStringExtra("STUDENT_ID");
        Map<String, String> map = Util.parseBody(new SubmitChoosedPostBody(this, answerId, taskId, questionId, studentId));
        String[] chooseString = new String[chooseed.size()];
        chooseString = chooseed.toArray(chooseString);
        //这里提交学生选择
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "T_TOKEN"))
                .create(StudentService.class)
                .submitChoose(map, chooseString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Any Boolean reply, true or false, sends the selection back and closes
                        // the screen.
                        backWithResult();
                    }
                });
    }

    /**
     * 获取预设错因设置
     */


    private void getWrongReasonTree(final Context context, String schooId, int subjectId, String answerId) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because showWrongReaonsTree touches the ListView.
        Map<String, String> map = Util.parseBody(new GetWrongReasonTreePostBody(context, schooId, subjectId, answerId));
        NewApi.getCommonAdapterWithToken(
                SharedPrefsUtils.getStringPreference(context, "T_TOKEN")
        ).create(StudentService.class)
                .getWrongReasonTree(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrongReasonTree>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.toastString(context, e.getMessage());
                    }

                    @Override
                    public void onNext(WrongReasonTree reasonTree) {
                        showWrongReaonsTree(reasonTree);
                    }
                });
    }

    /**
     * Builds a new adapter from the current nodes and shares reasonMap with it, so the reasons
     * loaded earlier appear as its starting selection.
     */
    private void showWrongReaonsTree(WrongReasonTree reasonTree) {
        try {
            divideData(reasonTree);
            mAdapter = new SimpleReasonTreeAdapter(mListView, this, nodes, 1, R.drawable.down_blue, R.drawable.right_blue);
            mAdapter.setWrongReasonMap(reasonMap);
            mListView.setAdapter(mAdapter);
        } catch (Exception e) {
        }
    }


    /**
     * Pre-order walk in which each node is added before its children and the root itself is
     * skipped. For example, a root with children A (holding A1) and B gives nodes [A, A1, B].
     * Recursion stops at nodes whose sub-list is empty.
     */
    private void divideData(WrongReasonTree reasonTree) {
        List<WrongReasonTree> lists = reasonTree.getSubKnowledgePointList();
        for (int i = 0; i < lists.size(); i++) {

            Node node = new Node(lists.get(i).getId(),
                    lists.get(i).getParentId(), lists.get(i).getName(), lists.get(i));
            nodes.add(node);
            divideData(lists.get(i));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Observable observable : observables) {
            observable.unsubscribeOn(Schedulers.io());
        }
    }


    /**
     * Puts reasonMap under Constants.Map as a Serializable extra and sets RESULT_OK before
     * finishing, so the caller receives the selection in its result.
     */
    public void backWithResult() {
        Intent intent = new Intent();

        intent.putExtra(Constants.Map, (Serializable) reasonMap);
        setResult(RESULT_OK, intent);
        finish();
    }
}
