/*
 * Lets the user review a set of picked questions, tick or untick them, reorder them by dragging,
 * open a question or its knowledge marking, and then go on to TchConfirmAssignActivity. onCreate
 * reads the ticked ids from one of three stores, chosen by the TYPE and isOral extras, and asks
 * the presenter for the matching beans. Those beans arrive in loadChooseQuestion, which builds the
 * drag list. Two fields are shared by the listener, the adapter and the buttons: questionIds holds
 * the ticked set and questionList holds the display order. Each change to the ticked set is
 * written back to the store chosen by the same rule, and the isSort flag switches every row
 * between a compact drag layout and a full checkable layout.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.common.view.dragSortListView.DragSortController;
import cn.melnetra.android.common.view.dragSortListView.DragSortListView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnQuestionChcekClickListener;
import cn.melnetra.android.teacher.presenter.ChooseQuestionPresenter;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchQuestionDetailActivity;
import cn.melnetra.android.teacher.ui.KnowledgeTreeViewActivity;
import cn.melnetra.android.teacher.view.IChooseQuestionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TchContentConfirmActivity extends BaseActivity implements IChooseQuestionView {

    TextView questionCount;
    LinearLayout gotoAssign;
    DragSortListView dragSortListView;
    TextView sortButton;
    LinearLayout allCheckLayout;
    LinearLayout tipLayout;
    ImageView ivAll;
    TextView tips;

    private static final int REQUEST_DETAIL_CODE = 1;
    private static final int REQUEST_MARK_CODE = 2;
    //试题id
    private List<String> questionIds;
    /**
     * Holds the loaded beans in screen order and stays null until loadChooseQuestion runs, which
     * is why setAll and confirm check it. The adapter is built on this same list, so drag drops
     * reorder it in place.
     */
    private ArrayList<QuestionBean> questionList;
    private ChooseQuestionPresenter presenter;
    private int currentPosition;
    /**
     * Id of the question last opened for detail or for knowledge marking. onActivityResult uses it
     * to pick which bean to update.
     */
    private String currentId;
    /**
     * A value of 1 selects the score-question store, but a TYPE of WRONG_HOMEWORK takes precedence
     * over it. Any other value uses the default store.
     */
    private int isOral;
    private ArrayAdapter<QuestionBean> adapter;
    private List<QuestionTypeItem> typeItems = new ArrayList<>();
    /**
     * Tracks whether every loaded question is ticked and drives the select-all icon. The initial
     * true is replaced by checkIsAll when loadChooseQuestion calls change(false).
     */
    private boolean isAll = true;
    private DragSortController mController;
    /**
     * Moves the dragged row by removing it and reinserting it at the target index, and
     * ArrayAdapter refreshes the list after each call. For example, with A, B, C, D, drop(0, 2)
     * first gives B, C, D and then B, C, A, D.
     */
    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        QuestionBean item = adapter.getItem(from);
                        adapter.remove(item);
                        adapter.insert(item, to);
                    }
                }
            };
    /**
     * Value of the TYPE extra. Only WRONG_HOMEWORK changes which store is read and written.
     */
    private String type = null;
    private OnQuestionChcekClickListener listener = new OnQuestionChcekClickListener() {
        @Override
        public void questionCheckClicked(QuestionBean questionBean, boolean isCheck) {
            // The contains checks keep questionIds free of duplicates, so a repeated tick or
            // untick event changes nothing.
            if (isCheck) {
                if (!questionIds.contains(questionBean.getId())) {
                    questionIds.add(questionBean.getId());
                }
            } else {
                if (questionIds.contains(questionBean.getId())) {
                    questionIds.remove(questionBean.getId());
                }
            }
            // Saves the selection on every tap, so the store always matches the screen, even if
            // the activity is later left without confirming.
            caculateCount();
            isAll = checkIsAll(questionIds, questionList);
            if (isAll) {
                ivAll.setImageResource(R.drawable.select_yellow);
            } else {
                ivAll.setImageResource(R.drawable.check_box_catalog_false);
            }
            // Redraws every row so each checkbox matches the updated questionIds.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void trunkCheckClicked(List<QuestionBean> trunkQuestionList, boolean isCheck) {
        }

        @Override
        public void questionItemClicked(QuestionBean questionBean) {
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).equals(questionBean.getId())) {
                    currentPosition = i;
                    break;
                }
            }
            currentId = questionBean.getId();
            Intent intent = new Intent(TchContentConfirmActivity.this, TchQuestionDetailActivity.class);
            intent.putExtra("QUESTION", (Serializable) questionBean);
            intent.putExtra("REGION", 1);
            startActivityForResult(intent, REQUEST_DETAIL_CODE);
        }

        @Override
        public void markKnowledge(QuestionBean bean) {
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).equals(bean.getId())) {
                    currentPosition = i;
                    break;
                }
            }
            currentId = bean.getId();
            Intent intent = new Intent(TchContentConfirmActivity.this, KnowledgeTreeViewActivity.class);
            intent.putExtra("QUESTION_ID", bean.getId());
            intent.putExtra("REGION", 0);
            startActivityForResult(intent,REQUEST_MARK_CODE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches apply the same update, but read different extras: MARKED from the detail
        // screen and Knowledes from the knowledge tree. Only the bean whose id equals currentId
        // changes, set to 1 when the extra is true and to 0 when it is false or absent. Results
        // other than RESULT_OK leave all marks as they were.
        if(requestCode == REQUEST_DETAIL_CODE && resultCode == RESULT_OK){
            boolean markState = data.getBooleanExtra("MARKED",false);
            for(QuestionBean questionBean:questionList){
                if(!markState && questionBean.getId().equals(currentId)){
                    questionBean.setiAmMarkedKnowledge(0);
                }else if (markState && questionBean.getId().equals(currentId)){
                    questionBean.setiAmMarkedKnowledge(1);
                }
            }
            adapter.notifyDataSetChanged();
        }else if(requestCode == REQUEST_MARK_CODE && resultCode == RESULT_OK){
            boolean markState = data.getBooleanExtra("Knowledes",false);
            for(QuestionBean questionBean:questionList){
                if(!markState && questionBean.getId().equals(currentId)){
                    questionBean.setiAmMarkedKnowledge(0);
                }else if (markState && questionBean.getId().equals(currentId)){
                    questionBean.setiAmMarkedKnowledge(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches between ticking and unticking every loaded question. For example, with three loaded
     * and one ticked, isAll is false, so a tap makes it true and adds the two missing ids; a
     * second tap removes all three. Ids in questionIds that match no loaded bean are kept in both
     * directions.
     */
    void setAll() {
        // Returns early before the presenter has delivered any beans, because there is nothing to
        // toggle yet.
        if (questionList == null) {
            return;
        }
        isAll = !isAll;
        if (isAll) {
            for (QuestionBean questionBean : questionList) {
                if (!questionIds.contains(questionBean.getId())) {
                    questionIds.add(questionBean.getId());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            for (QuestionBean questionBean : questionList) {
                if (questionIds.contains(questionBean.getId())) {
                    questionIds.remove(questionBean.getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (isAll) {
            ivAll.setImageResource(R.drawable.select_yellow);
        } else {
            ivAll.setImageResource(R.drawable.check_box_catalog_false);
        }
        // Updates the button count and persists the new selection after the bulk change.
        caculateCount();
    }

    /**
     * Writes the ticked count into the commit button and saves the ids. The store is chosen by the
     * same precedence as onCreate: WRONG_HOMEWORK first, then isOral == 1, otherwise the default
     * store.
     */
    public void caculateCount() {
        questionCount.setText("确认出题(" + questionIds.size() + ")");
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "WRONG_HOMEWORK")) {
            Util.saveWrongTopicQuestionIds(this, questionIds);
        } else if (isOral == 1) {
            Util.saveScoreQuestionIds(this, questionIds);
        } else {
            Util.saveQuestionIds(this, questionIds);
        }
    }

    private boolean isSort = false;

    /**
     * Flips between sort mode and selection mode, and does nothing before the adapter exists.
     * notifyDataSetChanged is required because getView chooses the row layout from isSort.
     */
    void sort() {
        if (adapter == null) {
            return;
        }
        isSort = !isSort;
        change(isSort);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickEvent(View v) {
        // The back arrow in the title saves the selection the same way onBackPressed does, then
        // closes the screen.
        if (v.getId() == R.id.title_ll_left) {
            goBack();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("出题栏");
        setTitleBgWhite();
        type = getIntent().getStringExtra("TYPE");
        isOral = getIntent().getIntExtra("isOral", 0);
        // The store read here must match the one later written by caculateCount, confirm and
        // goBack, so the same three-way test is repeated in each of them.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "WRONG_HOMEWORK")) {
            questionIds = Util.getWRONGQuestionIds(this);
        } else if (isOral == 1) {
            questionIds = Util.getScoreQuestionIds(this);
        } else {
            questionIds = Util.getQuestionIds(this);
        }
        // The count is shown from the stored ids right away, before any beans have loaded.
        questionCount.setText("确认出题(" + questionIds.size() + ")");
        // The activity is passed as both context and view. loadChooseQuestion is the
        // IChooseQuestionView method where the beans are installed.
        presenter = new ChooseQuestionPresenter(this, this);
        presenter.getChooseQuestion(questionIds);
    }

    /**
     * In sort mode, hides the select-all bar and the commit bar and shows a tip with the size of
     * questionIds. Leaving sort mode restores both bars and recomputes isAll, because ticks may
     * have changed since the icon was last drawn.
     */
    private void change(boolean isSort) {
        if (isSort) {
            allCheckLayout.setVisibility(View.GONE);
            gotoAssign.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            tips.setText("共" + questionIds.size() + "道题，按住排序按钮拖拽可调整顺序");
            sortButton.setText("完成");
        } else {
            sortButton.setText("排序");
            allCheckLayout.setVisibility(View.VISIBLE);
            gotoAssign.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
            // questionList must already be set here, since checkIsAll iterates it. This holds
            // because sort returns early while the adapter is null, and loadChooseQuestion sets
            // the list before calling this method.
            isAll = checkIsAll(questionIds, questionList);
            if (isAll) {
                ivAll.setImageResource(R.drawable.select_yellow);
            } else {
                ivAll.setImageResource(R.drawable.check_box_catalog_false);
            }
        }
    }

    /**
     * Returns false at the first bean whose id is not ticked. Extra ids in questionIds do not
     * affect the result, and an empty bean list gives true.
     */
    private boolean checkIsAll(List<String> questionIds, List<QuestionBean> questionBeanList) {
        for (QuestionBean questionBean : questionBeanList) {
            if (!questionIds.contains(questionBean.getId())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Keeps the ticked ids in the current screen order, so the saved order follows the list after
     * any dragging and not the order of ticking. For example, if B was ticked before A and the
     * list shows A, B, C, the saved ids are A, B.
     */
    void confirm() {
        //确认出题，按列表顺序保存选中的试题id
        List<String> ids = new ArrayList<>();
        // With no loaded questions, nothing is saved and the next screen is not opened.
        if (questionList == null || questionList.size() == 0) {
            return;
        }
        for (QuestionBean questionBean : questionList) {
            if (questionIds.contains(questionBean.getId())) {
                ids.add(questionBean.getId());
            }
        }
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "WRONG_HOMEWORK")) {
            Util.saveWrongTopicQuestionIds(this, ids);
        } else if (isOral == 1) {
            Util.saveScoreQuestionIds(this, ids);
        } else {
            Util.saveQuestionIds(this, ids);
        }
        Intent intent = new Intent(this, TchConfirmAssignActivity.class);
        // TYPE and isOral are passed on unchanged to the next screen.
        intent.putExtra("TYPE", type);
        intent.putExtra("isOral", isOral);
        startActivity(intent);
    }

    /**
     * Stores the list and applies the bar visibility for the current mode before the adapter is
     * built. change only needs questionList and the views, not the adapter.
     */
    @Override
    public void loadChooseQuestion(ArrayList<QuestionBean> questionList) {
        this.questionList = questionList;
        change(isSort);
        // One controller serves as both the float view manager and the touch listener, so it both
        // detects the drag start and draws the floating row.
        mController = buildController(dragSortListView);
        dragSortListView.setFloatViewManager(mController);
        dragSortListView.setOnTouchListener(mController);
        dragSortListView.setDragEnabled(true);
        // The adapter wraps this.questionList itself, so onDrop's remove and insert reorder the
        // list that confirm later walks.
        adapter = new QuestionConfirmAdapter(this,
                R.layout.question_drag_item, this.questionList);
        dragSortListView.setDropListener(onDrop);
        dragSortListView.setAdapter(adapter);
    }

    /**
     * Drags start from the view with id drag_handle inside a row. Removal is disabled and sorting
     * enabled, so rows can only be reordered. dragStartMode and removeMode are passed through as
     * they are.
     */
    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.click_remove);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(dragStartMode);
        controller.setRemoveMode(removeMode);
        return controller;
    }

    /**
     * Row adapter over the activity's question list. On every getView it reads isSort, questionIds
     * and listener from the enclosing activity.
     */
    private class QuestionConfirmAdapter extends ArrayAdapter<QuestionBean> {
        private Context context;
        private List<QuestionBean> questionList;

        public QuestionConfirmAdapter(Context context, int resource, ArrayList<QuestionBean> questionList) {
            super(context, resource, questionList);
            this.context = context;
            this.questionList = questionList;
        }

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public QuestionBean getItem(int position) {
            return questionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so a question's id changes when it is dragged to a new
            // place.
            return position;
        }

        /**
         * Inflates a new row on every call and never uses convertView, so each row's look is
         * rebuilt from the bean and questionIds.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QuestionBean questionBean = questionList.get(position);
            View view;
            // Sort-mode rows show only type, page, number and body, with no checkbox or click
            // handlers.
            if (isSort) {
                view = View.inflate(context, R.layout.question_drag_item, null);
                TaskWebRichView richView = (TaskWebRichView) view.findViewById(R.id.rich_text);
                TextView page = (TextView) view.findViewById(R.id.tv_question_page);
                TextView number = (TextView) view.findViewById(R.id.tv_question_number);
                final TextView type = (TextView) view.findViewById(R.id.tv_question_type);
                type.setText(EnumQuestionType.getType(questionBean.getType()).getName());
                page.setText("P" + questionBean.getPage());
                number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
                richView.setTaskDetail(questionList.get(position).getOriginType(), questionList.get(position).getContent().getBody());
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_content_confirm, null);
                TaskWebRichView richView = (TaskWebRichView) view.findViewById(R.id.content);
                final ImageView checkBox = (ImageView) view.findViewById(R.id.iv_question_check);
                RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
                LinearLayout questionLayout = (LinearLayout) view.findViewById(R.id.layout_my_question);
                TextView knowledgeText = (TextView) view.findViewById(R.id.tv_knowledge_status);
                AnswerScoreView answerScoreView = (AnswerScoreView) view.findViewById(R.id.expain_answer);
                TextView page = (TextView) view.findViewById(R.id.tv_question_page);
                TextView number = (TextView) view.findViewById(R.id.tv_question_number);
                TextView type = (TextView) view.findViewById(R.id.tv_question_type);
                questionLayout.setBackgroundResource(R.drawable.shape_dialog_background);
                // Type 17 is shown through AnswerScoreView with the rich view hidden; every other
                // type uses the rich view.
                if (questionBean.getType() == 17) {
                    answerScoreView.setTopic(questionBean.getContent().getBody(), false);
                    answerScoreView.setVisibility(View.VISIBLE);
                    richView.setVisibility(View.GONE);
                } else {
                    answerScoreView.setVisibility(View.GONE);
                    richView.setVisibility(View.VISIBLE);
                    richView.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
                }
                type.setText(EnumQuestionType.getType(questionBean.getType()).getName());
                page.setText("P" + questionBean.getPage());
                number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
                int knowledgeState = questionBean.getEnableMarkKnowledge();
                int markStatus = questionBean.getiAmMarkedKnowledge();
                knowledgeText.setVisibility(View.VISIBLE);
                // The knowledge tag appears only when enableMarkKnowledge is 1. A markStatus of 0
                // shows the prompt to mark, and any other value shows the marked style. Tapping
                // the tag opens the knowledge tree through the listener.
                if (knowledgeState == 1) {
                    if (markStatus == 0) {
                        knowledgeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_dialog_right));
                        knowledgeText.setText("标知识点");
                    } else {
                        knowledgeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_confirm_knowledge_yellow));
                        knowledgeText.setText("已标记");
                    }
                    knowledgeText.setVisibility(View.VISIBLE);
                    knowledgeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.markKnowledge(questionBean);
                        }
                    });
                } else {
                    knowledgeText.setVisibility(View.GONE);
                }
                // The checkbox icon comes from questionIds, not from any state kept on the bean.
                if (questionIds.contains(questionBean.getId())) {
                    checkBox.setImageResource(R.drawable.select_yellow);
                } else {
                    checkBox.setImageResource(R.drawable.check_box_catalog_false);
                }
                // The listener updates questionIds and refreshes the adapter, then the icon is
                // flipped here as well. The refresh redraws the row from questionIds either way.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (questionIds.contains(questionBean.getId())) {
                            listener.questionCheckClicked(questionBean, false);
                            checkBox.setImageResource(R.drawable.check_box_catalog_false);
                        } else {
                            listener.questionCheckClicked(questionBean, true);
                            checkBox.setImageResource(R.drawable.select_yellow);
                        }
                    }
                });
                // Tapping the content area opens the question detail screen through the listener.
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.questionItemClicked(questionBean);
                    }
                });
            }
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the selection before the default back handling finishes the activity.
        goBack();
        super.onBackPressed();
    }

    /**
     * Saves questionIds in tick order, unlike confirm, which saves them in screen order. The store
     * is chosen by the same three-way rule.
     */
    void goBack() {
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "WRONG_HOMEWORK")) {
            Util.saveWrongTopicQuestionIds(this, questionIds);
        } else if (isOral == 1) {
            Util.saveScoreQuestionIds(this, questionIds);
        } else {
            Util.saveQuestionIds(this, questionIds);
        }
    }

    /**
     * 试题拖动栏初始状态
     */
    public int dragStartMode = 0;
    /**
     * 删除方式
     */
    public int removeMode = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_content_confirm;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }
}
