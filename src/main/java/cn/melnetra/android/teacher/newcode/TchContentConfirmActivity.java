/*
 * Shows the questions a teacher has chosen and lets them be unselected, reordered and marked
 * before assignment. onCreate reads the saved id list, shows its size and asks
 * ChooseQuestionPresenter for the beans. loadChooseQuestion stores them and sets up the drag-sort
 * list and its adapter. The shared questionIds list is the selection: row checkboxes, the
 * select-all box and confirm read or change it, and caculateCount saves it after each change. In
 * sort mode rows switch to a draggable layout whose drops reorder questionList, and confirm saves
 * the selected ids in that order before opening TchConfirmAssignActivity.
 */
package cn.melnetra.android.teacher.newcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.dragSortListView.DragSortController;
import cn.melnetra.android.common.view.dragSortListView.DragSortListView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.AssignQuestonAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.OnQuestionChcekClickListener;
import cn.melnetra.android.teacher.presenter.ChooseQuestionPresenter;
import cn.melnetra.android.teacher.view.IChooseQuestionView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TchContentConfirmActivity extends BaseActivity implements IChooseQuestionView {
    @Bind(R.id.assignCartCountTextView)
    TextView questionCount;
    @Bind(R.id.assignContentDialogLayout)
    RelativeLayout gotoAssign;
    private ChooseQuestionPresenter presenter;
    /**
     * Null until loadChooseQuestion runs, which is why setAll returns early. The adapter holds
     * this same list object, so drag drops reorder it in place.
     */
    private ArrayList<QuestionBean> questionList;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.list)
    DragSortListView dragSortListView;
    @Bind(R.id.tv_sort)
    TextView sortButton;
    @Bind(R.id.ll_all_layout)
    LinearLayout allCheckLayout;
    @Bind(R.id.ll_tip_layout)
    LinearLayout tipLayout;
    @Bind(R.id.iv_all_check)
    ImageView ivAll;
    @Bind(R.id.tv_tips)
    TextView tips;

    private AssignQuestonAdapter mAdapter;
    private int currentPosition;
    /**
     * Id of the question whose detail or marking screen was opened last; onActivityResult uses it
     * to pick the bean to update.
     */
    private String currentId;


    private DragSortController mController;
    /**
     * Selected question ids, loaded from Util.getQuestionIds in onCreate. Each id appears once,
     * because every add is guarded by a contains check.
     */
    private List<String> questionIds;
    private List<QuestionTypeItem> typeItems = new ArrayList<>();
    private ArrayAdapter<QuestionBean> adapter;
    /**
     * State of the select-all box. It starts true, setAll flips it before acting, and change and
     * questionCheckClicked recompute it from the lists.
     */
    private boolean isAll = true;

    /**
     * Request codes that tell onActivityResult which screen returned; the two results are handled
     * the same way.
     */
    private static final int REQUEST_DETAIL_CODE = 1;
    private static final int REQUEST_MARK_CODE = 2;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the returned MARKED flag onto the bean whose id equals currentId: 1 if marked, 0
        // if not, with a missing extra counting as not marked. A RESULT_OK return is expected to
        // carry a data intent.
        if (requestCode == REQUEST_DETAIL_CODE && resultCode == Activity.RESULT_OK) {
            boolean marked = data.getBooleanExtra("MARKED", false);
            for (QuestionBean item : questionList) {
                if (!marked && item.getId().equals(currentId)) {
                    item.setiAmMarkedKnowledge(0);
                    continue;
                }
                if (marked && item.getId().equals(currentId)) {
                    item.setiAmMarkedKnowledge(1);
                }
            }
            // Redrawing makes getView rebuild the rows, so the knowledge label and colour follow
            // the new flag.
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_MARK_CODE && resultCode == Activity.RESULT_OK) {
            boolean marked = data.getBooleanExtra("MARKED", false);
            for (QuestionBean item : questionList) {
                if (!marked && item.getId().equals(currentId)) {
                    item.setiAmMarkedKnowledge(0);
                    continue;
                }
                if (marked && item.getId().equals(currentId)) {
                    item.setiAmMarkedKnowledge(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flips isAll, then either adds every question id not yet selected or removes every id in the
     * list. Example: with three questions and one selected, isAll is false; a tap sets it true and
     * adds the other two ids, so the count shows 3. caculateCount then updates the label and the
     * saved ids.
     */
    @OnClick(R.id.iv_all_check)
    void setAll() {
        if (questionList == null) {
            return;
        }
        isAll = !isAll;
        if (isAll) {
            for (QuestionBean item : questionList) {
                if (!questionIds.contains(item.getId())) {
                    questionIds.add(item.getId());
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            for (QuestionBean item : questionList) {
                if (questionIds.contains(item.getId())) {
                    questionIds.remove(item.getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (isAll) {
            ivAll.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_on_background));
        } else {
            ivAll.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_off_background));
        }
        caculateCount();
    }

    /**
     * Every selection change passes through here, so the saved ids follow the screen. The saved
     * order is the order in which ids were added; confirm rewrites it in list order.
     */
    public void caculateCount() {
        questionCount.setText("" + questionIds.size());
        Util.saveQuestionIds(this, questionIds);
    }

    /**
     * Holds the same list it hands to ArrayAdapter, so ArrayAdapter's remove and insert during a
     * drop change what getCount and getItem return. Each getView inflates a new row and never
     * reuses convertView, so listeners and checkbox state are always tied to the current bean.
     */
    private class QuestionConfirmAdapter extends ArrayAdapter<QuestionBean> {

        private List<QuestionBean> questionList;
        private Context context;

        public QuestionConfirmAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<QuestionBean> objects) {
            super(context, resource, objects);
            this.context = context;
            this.questionList = objects;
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
            // The position serves as the id, so ids move with rows when they are dragged.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // isSort is the activity's field, so switching modes changes every row between the
            // drag layout (text and handle only) and the full selection layout.
            if (isSort) {
                view = View.inflate(context, R.layout.question_drag_item, null);
                RichText richText = (RichText) view.findViewById(R.id.rich_text);
                ImageView dragHandle = (ImageView) view.findViewById(R.id.drag_handle);
                richText.setRichText(questionList.get(position).getContent().getBody());
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.layout_assign_item, null);
                TextView number = (TextView) view.findViewById(R.id.number);
                TextView page = (TextView) view.findViewById(R.id.page);
                RichText content = (RichText) view.findViewById(R.id.content);
                final ImageView checkBox = (ImageView) view.findViewById(R.id.node_selector);

                RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
                RelativeLayout bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
                final TextView status = (TextView) view.findViewById(R.id.tv_knowledge_status);
                final QuestionBean questionBean = questionList.get(position);
                // Page 12, for example, is shown as P12.
                page.setText("P" + questionBean.getPage());
                number.setText(questionBean.getNumber());
                content.setRichText(questionBean.getContent().getBody());


                int enableMarkKnowledge = questionBean.getEnableMarkKnowledge();
                int isMarked = questionBean.getiAmMarkedKnowledge();
                // The knowledge bar appears only when marking is enabled (1). Its label and colour
                // follow iAmMarkedKnowledge, with 0 meaning unmarked.
                if (enableMarkKnowledge == 1) {
                    if (isMarked == 0) {
                        status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_knowledge_blue));
                        status.setText("标知识点");
                    } else {
                        status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_knowledge_yellow));
                        status.setText("已标记");
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.markKnowledge(questionBean);
                        }
                    });
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                if (questionIds.contains(questionBean.getId())) {
                    checkBox.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_on_background));

                } else {
                    checkBox.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_off_background));
                }
                // The tap reads the checked state from questionIds at click time rather than from
                // the drawn box. questionCheckClicked then updates the ids, count and select-all
                // box and redraws all rows.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean contains = questionIds.contains(questionBean.getId());
                        if (contains) {
                            listener.questionCheckClicked(questionBean, false);
                            checkBox.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_off_background));

                        } else {
                            listener.questionCheckClicked(questionBean, true);
                            checkBox.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.checkbox_on_background));

                        }
                    }
                });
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


    /**
     * Moves a bean through ArrayAdapter's remove and insert, which reorders questionList. Example:
     * from 0 to 2 in A,B,C removes A to give B,C, then inserts it at 2 to give B,C,A.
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
     * Drags start from the view with id drag_handle, which only the sort-mode row layout contains.
     * Sorting is on and removal off, and the start and remove modes come from the public fields
     * below.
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
     * Read only in buildController, so changing these after loadChooseQuestion does not affect the
     * controller already built.
     */
    public int dragStartMode = DragSortController.ON_DOWN;
    public int removeMode = DragSortController.FLING_REMOVE;

    private OnQuestionChcekClickListener listener = new OnQuestionChcekClickListener() {
        @Override
        public void questionCheckClicked(QuestionBean questionBean, boolean checked) {
            if (checked) {
                if (!questionIds.contains(questionBean.getId())) {
                    questionIds.add(questionBean.getId());
                }
            } else {
                if (questionIds.contains(questionBean.getId())) {
                    questionIds.remove(questionBean.getId());
                }
            }
            caculateCount();

            isAll = checkIsAll(questionIds, questionList);
            if (isAll) {
                ivAll.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_on_background));
            } else {
                ivAll.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_off_background));
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void trunkCheckClicked(List<QuestionBean> questionChunkList, boolean checked) {
        }

        @Override
        public void markKnowledge(QuestionBean questionBean) {
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).equals(questionBean.getId())) {
                    currentPosition = i;
                    break;
                }
            }
            currentId = questionBean.getId();
            Intent intent = new Intent(TchContentConfirmActivity.this, KnowledgeMarkedActivity.class);
            intent.putExtra("QUESTION_ID", questionBean.getId());
            intent.putExtra("REGION", 0);
            startActivityForResult(intent, REQUEST_MARK_CODE);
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
    };

    @OnClick(R.id.tv_sort)
    void sort() {
        if (adapter == null) {
            return;
        }
        isSort = !isSort;
        change(isSort);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are used right after super.onCreate, so BaseActivity must already have set the
        // layout and bound the fields.
        getSupportActionBar().setTitle("");
        questionIds = Util.getQuestionIds(this);
        questionCount.setText("" + questionIds.size());
        presenter = new ChooseQuestionPresenter(this, this);
        // The beans arrive later through loadChooseQuestion.
        presenter.getChooseQuestion(questionIds);
    }

    private boolean isSort = false;

    /**
     * In sort mode this hides select-all and the confirm bar, shows a tip with the selected count
     * and turns off the Up button. Leaving sort mode restores them and recomputes isAll from the
     * current selection.
     */
    private void change(boolean isSort) {
        if (isSort) {
            allCheckLayout.setVisibility(View.GONE);
            gotoAssign.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            tips.setText("共" + questionIds.size() + "道题，按住排序按钮拖拽可调整顺序");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            sortButton.setText("完成");
        } else {
            sortButton.setText("排序");
            allCheckLayout.setVisibility(View.VISIBLE);
            gotoAssign.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
            isAll = checkIsAll(questionIds, questionList);
            if (isAll) {
                ivAll.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_on_background));
            } else {
                ivAll.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.checkbox_off_background));
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * True when every question's id is selected, and true for an empty list. Example: ids [a,b]
     * with questions a,b,c returns false at c.
     */
    private boolean checkIsAll(List<String> questionIds, List<QuestionBean> list) {
        boolean isAll = true;
        for (QuestionBean item : list) {
            if (!questionIds.contains(item.getId())) {
                isAll = false;
                break;
            }
        }

        return isAll;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tch_content_confirm;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Keeps only the selected ids and orders them by questionList, so the drag order decides the
     * saved order, and ids with no matching question are left out. Example: ids [c,a] with list
     * a,b,c saves [a,c].
     */
    @OnClick(R.id.assignContentDialogLayout)
    void confirm() {
        List<String> newOrder = new ArrayList<>();
        for (QuestionBean item : questionList) {
            if (questionIds.contains(item.getId())) {
                newOrder.add(item.getId());
            }
        }
        Util.saveQuestionIds(this, newOrder);

        Intent intent = new Intent(this, TchConfirmAssignActivity.class);
        startActivity(intent);
    }


    @Override
    public void loadChooseQuestion(ArrayList<QuestionBean> questionList) {
        // Called by the presenter. The list is stored first, because change reads it through
        // checkIsAll.
        this.questionList = questionList;

        change(isSort);

        mController = buildController(dragSortListView);
        dragSortListView.setFloatViewManager(mController);
        dragSortListView.setOnTouchListener(mController);
        dragSortListView.setDragEnabled(true);
        // The layout id only satisfies ArrayAdapter's constructor; getView inflates its own
        // layouts.
        adapter = new QuestionConfirmAdapter(this, R.layout.question_drag_item, questionList);
        dragSortListView.setDropListener(onDrop);
        dragSortListView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Reports RESULT_OK with an empty intent to whichever screen started this one.
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
}
