/*
 * Shows one chapter's questions as a fully expanded tree: chapter nodes, single-part questions as
 * leaves, and multi-part questions as headers with one child per part. showContent stores the
 * chapter and list and asks BookBiz.fillContentQuestion to fill them. The tree is built only when
 * every entry was already filled; otherwise an OnContentQuestionLoadEvent for the same chapter
 * brings the filled list and runs showContent again. Node selection follows the teacher's assign
 * cart, and a cart change rebuilds the tree.
 */
package cn.melnetra.android.teacher.assign.book;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.melnetra.android.common.model.entity.BookContent;
import cn.melnetra.android.common.model.entity.BookContentQuestion;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.ChooseBookQuestionActivity;
import cn.melnetra.android.teacher.assign.async.OnAssignCartChangeEvent;
import cn.melnetra.android.teacher.assign.async.OnContentQuestionLoadEvent;
import cn.melnetra.android.teacher.assign.biz.BookBiz;
import cn.melnetra.android.teacher.assign.holder.BookContentHolder;
import cn.melnetra.android.teacher.assign.holder.BookQuestionItem;
import cn.melnetra.android.teacher.assign.holder.QuestionHeaderHolder;
import cn.melnetra.android.teacher.assign.holder.SingleQuestionItemHolder;
import cn.melnetra.android.teacher.assign.holder.SubQuestionHolder;
import cn.melnetra.android.teacher.common.EventBaseFragment;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.UncollapseAndroidTreeView;

import java.util.List;

/**
 * 书本表格列表
 */
public class BookQuestionListFragment extends EventBaseFragment {
  @Bind(R.id.lastChapterButton)
  public Button lastChapterButton;
  @Bind(R.id.nextChapterButton)
  public Button nextChapterButton;
  @Bind(R.id.bookContentNameTextViw)
  TextView bookContentNameTextViw;

  /**
   * Chapters of the shown tree; set by showContent and by the load event, read by buildTreeNode.
   */
  List<BookContent> contentList;
  @Bind(R.id.container)
  public RelativeLayout container;
  /**
   * Chapter whose questions are shown; null until showContent runs.
   */
  BookContent currentTitleContent;
  private UncollapseAndroidTreeView tView;

  @Override
  public int setFragmentLayout() {
    return R.layout.fg_book_question_list;
  }

  /**
   * Loading is shown at creation and again when the view is made, and stays until a full tree is
   * built or the load event arrives.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //开始显示等待
    showLoading();
  }

  int getCurrentBookId() {
    // Casts the host activity, so the fragment works only when attached to
    // ChooseBookQuestionActivity; every node creation reads the book id again.
    return ((ChooseBookQuestionActivity) getActivity()).book.getId();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    //首先显示等待
    showLoading();
    return rootView;
  }

  public void showContent(BookContent titleContent, List<BookContent> contentList) {
    this.currentTitleContent = titleContent;
    boolean fillAll = false;
    // With a null chapter nothing is stored or filled, fillAll stays false and the loading state
    // is left as it is.
    if (this.currentTitleContent != null) {
      bookContentNameTextViw.setText(this.currentTitleContent.getTitle());
      this.contentList = contentList;
      //填充完
      fillAll = BookBiz.fillContentQuestion(titleContent.getId(), contentList);
    }
    // False means a fill job was queued or the chapter was null, so the tree waits for the load
    // event.
    if (fillAll) {
      //显示树
      buildTreeNode();
      //隐藏加载
      hideLoading();
    }
  }

  public void onEventMainThread(OnContentQuestionLoadEvent event) {
    // Events for another chapter are dropped, so a late result for a chapter no longer shown does
    // not replace the current list.
    if (event.getContentId() == currentTitleContent.getId()) {
      //获取contentList 填充了题目(选中题目)
      String body = event.getResult().isEmpty() ? null
          : event.getResult().get(0).getSubQuestions().get(0).getBody();
      this.contentList = event.getContentList();
      List<Question> result = event.getResult();
      // Runs the fill check again on the delivered list; if every entry now has its question the
      // tree is built, and hideLoading runs either way.
      showContent(currentTitleContent, this.contentList);
      hideLoading();
    }
  }

  public void onEventMainThread(OnAssignCartChangeEvent event) {
    buildTreeNode();
  }

  /**
   * 构建题目树
   */
  void buildTreeNode() {
    // Expects contentList to be set and every entry's question filled, as showContent ensures
    // before calling; each call builds a whole new tree.
    TreeNode root = TreeNode.root();
    for (BookContent c : this.contentList) {
      //增加节点
      TreeNode contentNode = createTitleNode(c);
      if (c.getQuestions() != null && c.getQuestions().size() > 0) {
        for (BookContentQuestion q : c.getQuestions()) {
          // A part count of 1 gives a leaf; any other count gives a header with children for parts
          // 0 to count-1, so 3 parts give indices 0, 1 and 2, and 0 parts give a header with no
          // children.
          if (q.getQuestion().getSubCount() == 1) {
            //单题
            TreeNode singleNode = createSingleQuestionNode(c.getId(), q);
            String body = q.getQuestion().getSubQuestions().get(0).getBody();
            contentNode.addChild(singleNode);
          } else {
            //多题，父节点
            TreeNode questionHeader = createQuestionHeaderNode(c.getId(), q);
            //填充子
            for (int i = 0; i < q.getQuestion().getSubCount(); i++) {
              TreeNode subQuestion = createQuestionSubNode(c.getId(), q, i);
              questionHeader.addChild(subQuestion);
            }
            contentNode.addChild(questionHeader);
          }
        }
      }
      root.addChild(contentNode);
    }
    tView = new UncollapseAndroidTreeView(getActivity(), root);
    // The old tree view is removed first so a rebuild replaces it rather than stacking a second
    // one.
    container.removeAllViews();
    container.addView(tView.getView());
    //动画
    tView.setDefaultAnimation(false);
    tView.setSelectionModeEnabled(true);
    tView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
      @Override
      public void onClick(TreeNode treeNode, Object o) {

      }
    });
    // Every node is opened, so each chapter shows its questions at once.
    tView.expandAll();
  }

  /**
   * 章节标题节点
   */
  TreeNode createTitleNode(BookContent content) {
    // Chapter nodes carry only the book and chapter and cannot be selected.
    TreeNode contentNode =
        new TreeNode(new BookQuestionItem(getCurrentBookId(), content)).setViewHolder(
            new BookContentHolder(getActivity()));
    //内容是不可选择的
    contentNode.setSelectable(false);
    return contentNode;
  }

  TreeNode createSingleQuestionNode(int contentId, BookContentQuestion question) {
    // A single-part question is looked up in the cart as part 0 of its question id.
    SingleQuestionItemHolder viewHolder = new SingleQuestionItemHolder(getActivity());
    BookQuestionItem item =
        new BookQuestionItem(getCurrentBookId(), contentId, question, true);
    TreeNode singleNode = new TreeNode(item).setViewHolder(viewHolder);
    singleNode.setSelectable(true);
    //检查选中
    boolean containsInCart =
        TeacherApplication.getTeacherAssignCart()
            .checkContainsQuestion(question.getQuestionId(), 0);
    singleNode.setSelected(containsInCart);
    return singleNode;
  }

  TreeNode createQuestionHeaderNode(int contentId, BookContentQuestion question) {
    BookQuestionItem item =
        new BookQuestionItem(getCurrentBookId(), contentId, question, false);
    TreeNode questionHeader =
        new TreeNode(item).setViewHolder(new QuestionHeaderHolder(getActivity()));
    // The header is selected when the cart holds the multi-part question, checked with the entry's
    // own sub count.
    questionHeader.setSelectable(true);
    //检查选中
    boolean containsMultiQuestion =
        TeacherApplication.getTeacherAssignCart()
            .checkContainsMultiQuestion(question.getQuestionId(), question.getSubCount());
    questionHeader.setSelected(containsMultiQuestion);
    return questionHeader;
  }

  TreeNode createQuestionSubNode(int contentId, BookContentQuestion question, int index) {
    // Each part node is looked up in the cart by question id and its own index.
    BookQuestionItem item = new BookQuestionItem(getCurrentBookId(), contentId, question, index);
    TreeNode subQuestion = new TreeNode(item).setViewHolder(new SubQuestionHolder(getActivity()));
    subQuestion.setSelectable(true);
    //检查选中
    boolean containsQuestion =
        TeacherApplication.getTeacherAssignCart().checkContainsQuestion(question.getQuestionId(), index);
    subQuestion.setSelected(containsQuestion);
    return subQuestion;
  }
}
