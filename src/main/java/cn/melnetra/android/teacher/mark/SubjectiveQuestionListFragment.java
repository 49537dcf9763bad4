/*
 * Shows a homework's subjective questions as a fully expanded tree with one node per source, and
 * numbers their subjective sub-questions in order. showData takes the question paths from the host
 * HomeworkContentActivity's homework and, when there are any, buildTree groups them, stamps
 * serials and mark progress onto the nodes, and swaps the tree into the container. A progress
 * event for the same task stores the new progress and rebuilds.
 */
package cn.melnetra.android.teacher.mark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.mark.QuestionScore;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.EventBaseFragment;
import cn.melnetra.android.teacher.mark.async.OnReGetHomeworkMarkProgressEvent;
import cn.melnetra.android.teacher.mark.holder.BookContentHolder;
import cn.melnetra.android.teacher.mark.holder.MarkQuestionTreeItem;
import cn.melnetra.android.teacher.mark.holder.SubjectiveQuestionHolder;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.UncollapseAndroidTreeView;

import java.util.ArrayList;
import java.util.List;

public class SubjectiveQuestionListFragment extends EventBaseFragment {
	@Bind(R.id.container)
	RelativeLayout container;

	List<QuestionPath> contents;

	/**
	 * Source keys that already have a book node; showData resets it so each rebuild starts empty.
	 */
	List<String> addedSources;
	private UncollapseAndroidTreeView tView;


	@Override
	public int setFragmentLayout() {
		return R.layout.fg_homework_question_list;
	}

	public TeacherHomework getTeacherHomework() {
		HomeworkContentActivity activity = (HomeworkContentActivity) getActivity();
		return activity.teacherHomework;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		showData();

		return v;
	}

	public void onEventMainThread(OnReGetHomeworkMarkProgressEvent event) {
		// Events for other tasks are ignored.
		if (getTeacherHomework().taskId == event.getTaskId()) {
			getTeacherHomework().setMarkProgress(event.getResult());
			showData();
		}
	}


	public void showData() {
		boolean hasContent = false;
		contents = getTeacherHomework().getSubjectiveQuestions();
		addedSources = new ArrayList<>();
		// A null or empty list builds nothing, leaving the container and subjectiveCount as they
		// were.
		if (contents != null && contents.size() > 0) {
			hasContent = true;
		}
		if (hasContent) {
			buildTree();
		}
	}


	void buildTree() {
		int questionSerial = 0;
		TreeNode root = TreeNode.root();
		for (int i = 0; i < contents.size(); i++) {
			QuestionPath qp = contents.get(i);
			// Source 2 with related id 15 gives the key "2_15"; paths with equal keys share one
			// book node.
			String sourceKey = qp.getSource() + "_" + qp.getRelatedId();
			if (!addedSources.contains(sourceKey)) {
				TreeNode bn = createBookNode(qp.gerSourceName());
				addedSources.add(sourceKey);
				// Scanning from i loses nothing, since an earlier path with this key would already
				// have added it; later paths of the same source join this node even when not
				// adjacent.
				for (int j = i; j < contents.size(); j++) {
					QuestionPath p = contents.get(j);
					String addedKey = p.getSource() + "_" + p.getRelatedId();
					if (addedKey.equals(sourceKey)) {//同一个资源。
						// One subjective sub-question gives a single leaf; more give a header node
						// with one child each.
						if (TeacherHomework.getSubjectiveSubQuestionCount(p) == 1) {
							List<String> allTypes = p.getRunTImeQuestion().getTypes();
							List<Integer> subIndexes = p.getQuestionInfo().getSubIndexes();
							// desIndex ends at the last subjective sub-index, whose mark progress
							// the leaf shows; for sub-indexes 0 and 2 with only 2 subjective, the
							// serial rises once and desIndex is 2.
							int desIndex = 0;
							for (int subIndex : subIndexes) {
								if (!QuestionBiz.isObjective(allTypes.get(subIndex))) {
									questionSerial++;
									desIndex = subIndex;
									p.getRunTImeQuestion().getSubQuestions().get(subIndex).setSerial(questionSerial);
								}
							}
							QuestionScore score = getTeacherHomework().getQuestionMarkProgress(p.getQuestionInfo().getId(), desIndex);
							TreeNode qn = createSingleQuestionNode(p, questionSerial, score);
							bn.addChild(qn);
						} else {
							TreeNode qn = createQuestionHeaderNode(p);
							List<String> allTypes = p.getRunTImeQuestion().getTypes();
							List<Integer> subIndexes = p.getQuestionInfo().getSubIndexes();
							for (int subIndex : subIndexes) {
								if (!QuestionBiz.isObjective(allTypes.get(subIndex))) {
									questionSerial++;
									p.getRunTImeQuestion().getSubQuestions().get(subIndex).setSerial(questionSerial);
									QuestionScore score = getTeacherHomework().getQuestionMarkProgress(p.getQuestionInfo().getId(), subIndex);
									TreeNode sn = createQuestionSubNode(p, questionSerial, subIndex, score);
									qn.addChild(sn);
								}
							}
							bn.addChild(qn);
						}
					}
				}

				root.addChild(bn);
			}
		}
		// questionSerial now counts all subjective sub-questions; the go-next screen compares
		// serials with this value to find the last question.
		getTeacherHomework().subjectiveCount = questionSerial;
		tView = new UncollapseAndroidTreeView(getActivity(), root);
		// Old views are removed first so a rebuild after a progress event does not add a second
		// tree.
		container.removeAllViews();
		container.addView(tView.getView());
		tView.setDefaultAnimation(false);

		tView.setSelectionModeEnabled(true);
		tView.expandAll();
	}


	TreeNode createBookNode(String title) {
		TreeNode c = new TreeNode(new MarkQuestionTreeItem(title)).setViewHolder(new BookContentHolder(getActivity()));
		c.setSelectable(false);
		return c;
	}

	TreeNode createSingleQuestionNode(QuestionPath path, int serial, QuestionScore score) {
		TreeNode c = new TreeNode(new MarkQuestionTreeItem(path, serial, true, score)).setViewHolder(new SubjectiveQuestionHolder(getActivity()));
		c.setSelectable(false);
		return c;
	}

	TreeNode createQuestionHeaderNode(QuestionPath path) {
		TreeNode c = new TreeNode(new MarkQuestionTreeItem(path, 0, false)).setViewHolder(new SubjectiveQuestionHolder(getActivity()));
		c.setSelectable(false);
		return c;
	}

	TreeNode createQuestionSubNode(QuestionPath path, int number, int position, QuestionScore score) {
		TreeNode c = new TreeNode(new MarkQuestionTreeItem(path, number, position, score)).setViewHolder(new SubjectiveQuestionHolder(getActivity()));
		c.setSelectable(false);
		return c;
	}
}
