/*
 * Shows a teacher's list of typical questions and lets the teacher select several and delete them
 * together. onCreate reads the teacher id from shared preferences and asks the presenter for the
 * list, which arrives through showData and gets an adapter built over it and over the shared
 * questionIds selection. Item callbacks add or remove ids in questionIds and recolour the delete
 * button. manager toggles edit mode, delete confirms and sends the selection to the presenter, and
 * delteCallBack prunes the deleted items locally and leaves edit mode. The view fields are
 * assigned by ExampleListActivity$$ViewBinder.
 */
package cn.melnetra.android.teacher.reconstruct.question.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.ExampleAdapter;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.listener.ExampleItemListener;
import cn.melnetra.android.teacher.presenter.ExampleListPresenter;
import cn.melnetra.android.teacher.view.IExampleListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExampleListActivity extends BaseActivity implements IExampleListView {
    /**
     * Package-visible rather than private so the view binder can assign it.
     */
    RecyclerView mRecyclerView;
    LinearLayout btnDelete;
    TextView tvDelete;
    TextView tvManager;
    /**
     * True while rows show selection state and the delete bar is visible; handed to the adapter
     * when it is built and on every toggle.
     */
    private boolean isEdit = false;
    private ExampleListPresenter presenter;
    private String teacherId;
    /**
     * Ids of the selected questions. The same list object is passed to the adapter, and the
     * listener below changes it in place.
     */
    private List<String> questionIds = new ArrayList<>();
    private ExampleAdapter exampleAdapter;
    /**
     * Fixed paging values, sent with the single request in onCreate.
     */
    private int page = 0;
    private int size = 100;
    /**
     * Set only by showData; the clicked callback indexes into it by adapter position.
     */
    private List<QuestionBean> list;
    /**
     * Adapter callbacks: each add or remove changes the selection, then refreshes the rows and the
     * delete button colour.
     */
    private ExampleItemListener listener = new ExampleItemListener() {
        @Override
        public void remove(String questionId) {
            questionIds.remove(questionId);
            exampleAdapter.notifyDataSetChanged();
            updateColor();
        }

        @Override
        public void add(String questionId) {
            questionIds.add(questionId);
            exampleAdapter.notifyDataSetChanged();
            updateColor();
        }

        @Override
        public void clicked(int position) {
            Intent intent = new Intent(ExampleListActivity.this,EditExampleActivity.class);
            // The cast to Serializable picks the matching putExtra overload; EditExampleActivity
            // gets the bean under "QUESTION" with "TYPICAL" set to true.
            intent.putExtra("QUESTION",(Serializable) list.get(position));
            intent.putExtra("TYPICAL",true);
            startActivity(intent);
        }
    };


    @Override
    public void onClickEvent(View v) {

    }

    /**
     * Red means something is selected and grey means nothing is. Selecting one item makes the size
     * 1 and turns it red; deselecting it brings the size back to 0 and turns it grey.
     */
    private void updateColor() {
        if (questionIds.size() > 0) {
            tvDelete.setBackgroundResource(R.drawable.shape_btn_bg_red);
        }else {
            tvDelete.setBackgroundResource(R.drawable.shape_btn_bg_grey);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ExampleListPresenter(this, this);
        teacherId = SharedPrefsUtils.getStringPreference(this, "UID");
        // The result comes back later through showData; until then exampleAdapter is null, which
        // manager checks.
        presenter.getExampleList(teacherId, page, size);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_example_list;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    void back() {
        finish();
    }

    /**
     * exampleAdapter exists only after showData has run. Leaving edit mode drops the selection,
     * so re-entering starts empty.
     */
    void manager() {
        isEdit = !isEdit;
        if (isEdit) {
            // enterEidtMode calls updateColor before showing the bar, so the bar opens with the
            // colour that matches the current selection.
            enterEidtMode();
        } else {
            outEditMode();
            questionIds.clear();
        }
        if (exampleAdapter != null) {
            exampleAdapter.setEdit(isEdit);
            exampleAdapter.notifyDataSetChanged();
        }
    }

    private void outEditMode() {
        btnDelete.setVisibility(View.GONE);
    }

    private void enterEidtMode() {
        updateColor();
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData(List<QuestionBean> list) {
        this.list = list;
        // Each call creates a new layout manager and adapter, replacing any previous ones. The
        // adapter gets the current isEdit, so a result that arrives during edit mode still shows
        // selection state.
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        exampleAdapter = new ExampleAdapter(this, this.list, isEdit, questionIds, listener);
        mRecyclerView.setAdapter(exampleAdapter);
    }

    @Override
    public void delteCallBack() {
        // Removing through the iterator lets the list shrink while it is being walked. For
        // example, with three items where the first and third ids are selected, only the second
        // remains. This is the list given to the adapter in showData, and notifyDataSetChanged
        // below redraws it.
        Iterator<QuestionBean> iterator=list.iterator();
        while (iterator.hasNext()){
            QuestionBean questionBean = iterator.next();
            if(questionIds.contains(questionBean.getId()))
                iterator.remove();
        }
        // Selection, bar, flag and adapter mode are all reset together, so the screen returns to
        // plain viewing after a delete.
        questionIds.clear();
        outEditMode();
        isEdit = false;
        exampleAdapter.setEdit(isEdit);
        exampleAdapter.notifyDataSetChanged();
    }

    void delete() {
        // Confirmation dialog: the negative button only closes it, and the positive button alone
        // hands questionIds to presenter.deleteTypical. The local list is pruned only in
        // delteCallBack.
        new MaterialDialog.Builder(this).content("确定要删除选中的题目？")
                .positiveText("确定").negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.deleteTypical(teacherId, questionIds);
            }
        }).show();
    }
}
