/*
 * Shows the teacher's assign cart as an expanded, selectable tree grouped by source. Loading
 * happens in two background stages joined by EventBus events. First, loadPathData resolves each
 * cart entry to a QuestionPath, either from the cache or through GetQuestionPathJob, whose
 * OnGetQuestionPathEvent reaches finishOnLoadData. Next, loadQuestionData attaches each Question
 * from the cache or queues GetHomeworkQuestionJob, and reruns on OnHomeworkQuestionLoadEvent until
 * every question is present. Then buildTree fills the container. On detach, the cart size recorded
 * when the view was created is compared with the current size so that other screens hear of
 * changes.
 */
package cn.melnetra.android.teacher.assign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.question.QuestionInfo;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;
import cn.melnetra.android.common.module.cache.CacheQuestionPathHelper;
import cn.melnetra.android.common.module.homework.GetHomeworkQuestionJob;
import cn.melnetra.android.common.module.homework.GetQuestionPathJob;
import cn.melnetra.android.common.module.homework.OnGetQuestionPathEvent;
import cn.melnetra.android.common.module.homework.OnHomeworkQuestionLoadEvent;
import cn.melnetra.android.common.module.question.QuestionPathViewModel;
import cn.melnetra.android.common.module.question.SourceHolder;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.async.OnAssignCartChangeEvent;
import cn.melnetra.android.teacher.assign.holder.QuestionItemHolder;
import cn.melnetra.android.teacher.common.EventBaseFragment;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.UncollapseAndroidTreeView;

import de.greenrobot.event.EventBus;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class AssignCartFragment extends EventBaseFragment {
    /**
     * Cart entries resolved to paths, in cart order. Each loadPathData and finishOnLoadData call
     * rebuilds this list from scratch, and Icepick keeps it across recreation.
     */
    @State
    ArrayList<QuestionPath> questions;
    /**
     * Keys of the form "source_relatedId" for sources that already have a tree node. buildTree
     * clears the list at its start, so each build groups afresh.
     */
    @State
    ArrayList<String> addedSources = new ArrayList<>();

    @Bind(R.id.container)
    RelativeLayout container;

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_assign_cart_content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Snapshot of the cart size when the view is created. onDetach compares the current size
        // with it to decide whether to post OnAssignCartChangeEvent.
        count = TeacherApplication.getTeacherAssignCart().getCount();
        return v;
    }

    @State
    int count;

    @Override
    public void onResume() {
        super.onResume();

        // Skips loading once the container already holds the tree, so a plain resume does not
        // reload.
        if (container.getChildCount() == 0) {
            showLoading();
            loadPathData();
        }
    }

    /**
     * For each cached path, the cart entry's subIndexes are copied in, because the cart entry
     * holds which sub-questions were chosen. Uncached entries are collected into one background
     * job. When none are missing, loading goes straight on to loadQuestionData.
     */
    void loadPathData() {
        //pathInfo
        questions = new ArrayList<>();
        List<QuestionInfo> needGetQuestionInfos = new ArrayList<>();
        for (QuestionInfo i : TeacherApplication.getTeacherAssignCart().cartQuestions) {
            QuestionPath p = CacheQuestionPathHelper.getQuestionPathFromCache(i.getSource(), i.getRelatedId(), i.getQuestionId());
            if (p == null) {
                needGetQuestionInfos.add(i);
            } else {
                p.getQuestionInfo().setSubIndexes(i.getSubIndexes());
                questions.add(p);
            }
        }

        if (needGetQuestionInfos.size() > 0) {
            // The result comes back as OnGetQuestionPathEvent, which calls finishOnLoadData.
            TeacherApplication.getJobManager().addJobInBackground(new GetQuestionPathJob(System.currentTimeMillis(), needGetQuestionInfos));
        } else {
            loadQuestionData();
        }
    }

    /**
     * Rebuilds questions in cart order instead of appending to the partial list from loadPathData.
     * For each entry it takes the cached path if there is one, otherwise every fetched path whose
     * question id matches. An entry with no match is left out, and two matches add two paths.
     */
    void finishOnLoadData(List<QuestionPath> data) {
        questions = new ArrayList<>();
        for (QuestionInfo i : TeacherApplication.getTeacherAssignCart().cartQuestions) {
            QuestionPath p = CacheQuestionPathHelper.getQuestionPathFromCache(i.getSource(), i.getRelatedId(), i.getQuestionId());
            if (p == null) {
                for (QuestionPath path : data) {
                    if (path.getQuestionInfo().getId() == i.getQuestionId()) {
                        questions.add(path);
                    }
                }
            } else {
                p.getQuestionInfo().setSubIndexes(i.getSubIndexes());
                questions.add(p);
            }
        }
        loadQuestionData();
    }

    public void onEventMainThread(OnGetQuestionPathEvent event) {
        finishOnLoadData(event.getData());
    }

    /**
     * Any OnHomeworkQuestionLoadEvent triggers a fresh cache check. The tree is built only once
     * every question is found there; otherwise another job is queued for the ids still missing.
     */
    public void onEventMainThread(OnHomeworkQuestionLoadEvent event) {
        loadQuestionData();
    }

    void loadQuestionData() {
        List<Integer> needGetQuestionList = new ArrayList<>();
        for (QuestionPath p : questions) {
            // A null result, for whatever reason the cache returns one, puts the id on the fetch
            // list; a hit is stored on the path as its runtime question.
            Question q = CacheQuestionHelper.getQuestionFromCacheWithTimeCheck(p.getQuestionInfo().getId());
            if (q != null) {
                p.setRunTimeQuestion(q);
            } else {
                needGetQuestionList.add(p.getQuestionInfo().getId());
            }
        }
        if (needGetQuestionList.size() > 0) {
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionJob(1, needGetQuestionList));
        } else {
            hideLoading();
            buildTree();
        }
    }


    private UncollapseAndroidTreeView tView;

    /**
     * Groups paths by source key in order of first appearance. When the outer loop meets a new
     * key, it scans from i onward for every path with that key; earlier indexes hold only keys
     * already added, so the scan can start at i. Example: keys A, B, A give root children A,
     * holding paths 0 and 2, then B, holding path 1.
     */
    void buildTree() {
        TreeNode root = TreeNode.root();
        addedSources.clear();
        for (int i = 0; i < questions.size(); i++) {
            QuestionPath p = questions.get(i);
            String sourceKey = p.getSource() + "_" + p.getRelatedId();
            if (!addedSources.contains(sourceKey)) {
                TreeNode sourceNode = createSourceNode(p.gerSourceName());
                addedSources.add(sourceKey);

                for (int j = i; j < questions.size(); j++) {
                    QuestionPath subP = questions.get(j);
                    String subKey = subP.getSource() + "_" + subP.getRelatedId();
                    if (subKey.equals(sourceKey)) {
                        // A path with exactly one chosen subIndex becomes a single leaf for that
                        // index. With zero or several, it becomes a header (index -1) with one
                        // child per subIndex, so an empty list gives a header with no children.
                        if (subP.getQuestionInfo().getSubIndexes().size() == 1) {
                            TreeNode singleQuestionNode = createSingleQuestionNode(subP);
                            sourceNode.addChild(singleQuestionNode);
                        } else {
                            TreeNode headerNode = createQuestionHeaderNode(subP);
                            for (Integer subIndex : subP.getQuestionInfo().getSubIndexes()) {
                                TreeNode childNode = createQuestionSubNode(subP, subIndex);
                                headerNode.addChild(childNode);
                            }
                            sourceNode.addChild(headerNode);
                        }
                    }
                }
                root.addChild(sourceNode);
            }
        }
        tView = new UncollapseAndroidTreeView(getActivity(), root);
        // Emptying the container first makes a rebuild replace the old tree rather than stack a
        // second one. A non-empty container is also what keeps onResume from loading again.
        container.removeAllViews();
        container.addView(tView.getView());
        tView.setDefaultAnimation(false);
        tView.setSelectionModeEnabled(true);
        tView.expandAll();
    }

    TreeNode createSourceNode(String sourceName) {
        TreeNode contentNode = new TreeNode(new QuestionPathViewModel(sourceName)).setViewHolder(new SourceHolder(getActivity()));
        contentNode.setSelectable(false);
        return contentNode;
    }

    TreeNode createSingleQuestionNode(QuestionPath p) {
        QuestionItemHolder viewHolder = new QuestionItemHolder(getActivity());
        TreeNode singleNode = new TreeNode(new QuestionPathViewModel(p, p.getQuestionInfo().getSubIndexes().get(0))).setViewHolder(viewHolder);
        singleNode.setSelectable(true);
        // Every question node, whether leaf, header or sub-question, starts selected, so the whole
        // cart appears selected when the tree first shows.
        singleNode.setSelected(true);
        return singleNode;
    }

    TreeNode createQuestionHeaderNode(QuestionPath p) {
        TreeNode questionHeader = new TreeNode(new QuestionPathViewModel(p, -1)).setViewHolder(new QuestionItemHolder(getActivity()));
        questionHeader.setSelectable(true);
        questionHeader.setSelected(true);
        return questionHeader;
    }

    TreeNode createQuestionSubNode(QuestionPath p, int index) {
        TreeNode subQuestion = new TreeNode(new QuestionPathViewModel(p, index)).setViewHolder(new QuestionItemHolder(getActivity()));
        subQuestion.setSelectable(true);
        subQuestion.setSelected(true);
        return subQuestion;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Posts only if the cart size differs from the snapshot, for example 5 when the view was
        // created and 4 now. Removing one item and adding another leaves the size equal, so
        // nothing is posted.
        if (count != TeacherApplication.getTeacherAssignCart().getCount()) {
            EventBus.getDefault().post(new OnAssignCartChangeEvent());
        }
    }
}
