/*
 * Shows the teacher's typical example questions in a list and lets them check several and delete
 * them together. onCreate asks the presenter for the list, and showData installs an adapter over
 * it; the adapter reports check and uncheck through listener, which edits questionIds. The manager
 * toggle switches edit mode on the adapter and the toolbar. The delete button confirms, then sends
 * questionIds to the presenter, whose delteCallBack drops those questions from list and leaves
 * edit mode. list and questionIds are the objects handed to the adapter, so edits to them show
 * after notifyDataSetChanged.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.bean.DividerItemDecoration;
import cn.melnetra.android.common.bean.QuestionBean;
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

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.tv_manager)
    TextView tvManager;
    /**
     * Ids currently checked; the adapter is given this reference, and it is cleared on leaving
     * edit mode and after a delete.
     */
    private List<String> questionIds = new ArrayList<>();
    private List<QuestionBean> list;
    private ExampleItemListener listener = new ExampleItemListener() {
        @Override
        public void remove(String questionId) {
            // List.remove(Object) removes only the first matching id.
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
            Intent exampleIntent = new Intent(ExampleListActivity.this, EditExampleActivity.class);
            // position indexes the list last given to showData.
            exampleIntent.putExtra("QUESTION", (Serializable)list.get(position));
            exampleIntent.putExtra("TYPICAL", true);
            startActivity(exampleIntent);
        }
    };
    private String teacherId;
    private int page = 0;
    /**
     * A single request of 100 items from page 0; no further pages are fetched here.
     */
    private int size = 100;
    private ExampleListPresenter presenter;
    private boolean isEdit;
    private ExampleAdapter exampleAdapter;
    private void updateColor(){
        // The delete button turns red while at least one question is checked and gray when none
        // is.
        if(questionIds.size()!=0){
            btnDelete.setBackgroundColor(getResources().getColor(R.color.delete_red));
        }else{
            btnDelete.setBackgroundColor(getResources().getColor(R.color.dividerGray));
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        presenter = new ExampleListPresenter(this,this);
        // The teacher id comes from the stored UID preference and is reused for the delete
        // request.
        teacherId = SharedPrefsUtils.getStringPreference(this, "UID");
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

    @OnClick(R.id.tv_manager)
    void manager() {
        isEdit = !isEdit;
        if(isEdit){
           enterEidtMode();
        }else{
            outEditMode();
            // Leaving edit mode also empties the selection, so re-entering starts with nothing
            // checked.
            questionIds.clear();
        }
        // The adapter is null until showData has run, so a toggle before the list arrives only
        // changes the toolbar and the button.
        if(exampleAdapter != null){
            exampleAdapter.setEdit(isEdit);
            exampleAdapter.notifyDataSetChanged();
        }
    }

    private void outEditMode() {
        tvManager.setText("管理");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnDelete.setVisibility(View.GONE);
    }

    private void enterEidtMode() {
        tvManager.setText("取消");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The up arrow is hidden while editing; outEditMode shows it again.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        updateColor();
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData(List<QuestionBean> list) {
        this.list = list;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the questionIds reference, so the listener's edits and its check
        // state refer to one list.
        exampleAdapter = new ExampleAdapter(this, this.list, isEdit, questionIds, listener);
        mRecyclerView.setAdapter(exampleAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void delteCallBack() {
        // Removing through the iterator avoids a ConcurrentModificationException; for example list
        // [A, B, C] with questionIds [B] becomes [A, C].
        Iterator<QuestionBean> iterator = list.iterator();
        while(iterator.hasNext()){
             QuestionBean question = iterator.next();
            if(questionIds.contains(question.getId())){
                iterator.remove();
            }
        }
        // The ids are cleared before leaving edit mode so the next selection starts empty.
        questionIds.clear();
        outEditMode();
        isEdit = false;
        exampleAdapter.setEdit(isEdit);
        exampleAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.btn_delete)
    void delete() {
        String msg = "确定要删除选中的题目？";
        String toDoMsg = "确定";
        new MaterialDialog.Builder(this)
                .content(msg)
                .positiveText(toDoMsg)
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button sends the checked ids; the removal from the
                        // shown list happens later in delteCallBack.
                        presenter.deleteTypical(teacherId, questionIds);
                    }
                }).show();
    }
}
