/*
 * Shows the questions of one catalog a page at a time, either for picking questions (region 0) or
 * for managing entered ones (region 1). onCreate reads the title, catalog id and region from the
 * intent, sets which buttons show, and asks for page 0. The XRecyclerView listener and
 * onActivityResult call getQuestions again, and its subscriber fills the shared list and creates
 * or refreshes WrongChooseAdapter. Tapping a row's check mark toggles its id in chooseIds, which
 * saveQuestionIds persists through Util, or in deleteIds. The delete dialog sends deleteIds to the
 * server, and updateList then removes those rows. checkIsEdit applies the manager mode and is
 * called after isManager changes.
 */
package cn.melnetra.android.teacher.newcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.TeacherService;
import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.post.teacher.DeleteQuestionPostBody;
import cn.melnetra.android.common.post.teacher.GetMyAddQuestionPostBody;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.JLRelativeLayout;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputQuestionActivity extends BaseActivity {
    @Bind(R.id.tv_manager)
    TextView manager;
    @Bind(R.id.button)
    TextView inPutButton;
    @Bind(R.id.tv_page_title)
    TextView title;
    /**
     * True while the screen is in manager (delete-selection) mode; it only affects rows when
     * region is 1.
     */
    private boolean isManager = false;
    @Bind(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private WrongChooseAdapter wrongChooseAdapter;
    /**
     * The adapter holds this same list object, so clearing or adding here and then calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<QuestionBean> list = new ArrayList<>();
    /**
     * Ids ticked for deletion; cleared whenever manager mode is left or a delete succeeds.
     */
    private List<String> deleteIds = new ArrayList<>();
    @Bind(R.id.btn_delete)
    Button delete;
    @Bind(R.id.btn_choose_count)
    Button chooseButton;
    /**
     * Ids picked in region 0; loaded from and saved back to storage through Util, so the count
     * survives leaving this screen.
     */
    private List<String> chooseIds = new ArrayList<>();
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private String catalogId;
    /**
     * Zero-based page of the last request; onError steps it back when a later page fails.
     */
    private int page;
    private int size;
    /**
     * Set to false once a later page comes back empty, which stops load-more from sending further
     * requests until a refresh.
     */
    private boolean isMore = true;
    private int region;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        String titleString = getIntent().getStringExtra("TITLE");
        title.setText(titleString);
        catalogId = getIntent().getStringExtra("CATALOG_ID");
        region = getIntent().getIntExtra("REGION",0);
        // region 0: choosing questions, region 1: managing entered questions
        if (region == 0) {
            manager.setVisibility(View.GONE);
            chooseButton.setVisibility(View.VISIBLE);
            chooseIds = Util.getQuestionIds(this);
            chooseButton.setText("已选 " + chooseIds.size() + " 题");
        } else if (region == 1) {
            manager.setVisibility(View.VISIBLE);
            inPutButton.setVisibility(View.VISIBLE);
        }
        // A pull-to-refresh starts over at page 0 and re-enables paging. Load-more asks for the
        // next page only while isMore holds; otherwise it just ends the spinner.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isMore = true;
                page = 0;
                getQuestions(InputQuestionActivity.this,catalogId,page,size);
            }

            @Override
            public void onLoadMore() {
                if(isMore){
                    page +=1;
                    getQuestions(InputQuestionActivity.this,catalogId,page,size);
                }
                else{
                    mRecyclerView.loadMoreComplete();
                }

            }
        });
        getQuestions(this, catalogId, page, size);
    }

    /**
     * The page parameter shadows the field. The subscriber's branches compare against the page
     * value that was requested, not the field, which may have moved on by the time the reply
     * arrives.
     */
    private void getQuestions(final Context context, String catalogId, final int page, int size) {
        try {
            GetMyAddQuestionPostBody body = new GetMyAddQuestionPostBody(context, catalogId, page, size);
            Map<String, String> map = Util.parseBody(body);
            String token = SharedPrefsUtils.getStringPreference(context, "T_TOKEN");
            Observable<BaseListBean<QuestionBean>> observable = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).getMyAddQuestion(map);
            // The request runs on an io thread and the callbacks run on the main thread, so they
            // can touch views and the list directly.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseListBean<QuestionBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Util.toastString(context, e.getMessage());
                    // Rolls the field back so a retry asks for the same page again. For example,
                    // if the request for page 3 fails, page becomes 2, and the next load-more
                    // increments it to 3 again. Page 0 is left as is.
                    if (page > 0) {
                        InputQuestionActivity.this.page = page - 1;
                    }
                    mRecyclerView.loadMoreComplete();
                    mRecyclerView.refreshComplete();
                }

                @Override
                public void onNext(BaseListBean<QuestionBean> questionBeanBaseListBean) {
                    List<QuestionBean> questionBeanList = questionBeanBaseListBean.getContent();
                    // Page 0 replaces the whole list, and an empty first page swaps the recycler
                    // view for the empty layout with a region-specific hint. A later page only
                    // appends rows.
                    if(page == 0){
                        list.clear();
                        if (questionBeanList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            if(region == 0){
                                tvEmpty.setText("此章节还没有题目");
                            }else if(region == 1){
                                tvEmpty.setText("点击拍照开始录题吧");
                            }

                        }else{
                            isMore =true;
                            list.addAll(questionBeanList);
                            emptyLayout.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are set on every non-empty first
                            // page, so a refresh rebuilds the adapter around the same list object.
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(InputQuestionActivity.this));
                            wrongChooseAdapter = new WrongChooseAdapter(InputQuestionActivity.this,list);
                            mRecyclerView.setAdapter(wrongChooseAdapter);

                        }

                    }else{
                        if(questionBeanList.size() == 0){
                            // An empty later page leaves the list unchanged and marks the end of
                            // the data.
                            isMore = false;

                        }else{
                            list.addAll(questionBeanList);
                            wrongChooseAdapter.notifyDataSetChanged();
                        }
                    }
                    // When no adapter has been created yet, for example because the first page was
                    // empty, the loading indicators are not stopped here.
                    if(wrongChooseAdapter != null){
                        mRecyclerView.loadMoreComplete();
                        mRecyclerView.refreshComplete();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 is matched in onActivityResult, which reloads the questions when the add
     * screen returns RESULT_OK.
     */
    @OnClick(R.id.button)
    void inputQuestion(){
        Intent intent = new Intent(this,TchAddQuestionActivity.class);
        intent.putExtra("CATALOG_ID",catalogId);
        intent.putExtra("REGION",1);
        startActivityForResult(intent,1);
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_input_question;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @OnClick(R.id.btn_delete)
    void delete() {
        // With nothing selected, only a toast is shown. Otherwise deletion waits for the positive
        // button of the confirmation dialog; the negative button does nothing.
        if (deleteIds.size() == 0) {
            Util.toastString(this,"请选择要删除的题目");
        } else {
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
                            deleteQuestions();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.tv_manager)
    void manager() {
        // Each tap flips the mode, and checkIsEdit then applies it to the buttons and the rows.
        isManager = !isManager;
        checkIsEdit();
    }

    @OnClick(R.id.btn_choose_count)
    void goConfirm() {
        // The confirm screen opens only when at least one question is picked. Its RESULT_OK comes
        // back as request code 2.
        if(chooseIds.size() == 0){
            Util.toastString(this,"请选择题目");
        }else{
            Intent intent = new Intent(this,TchContentConfirmActivity.class);
            startActivityForResult(intent, 2);
        }

    }

    /**
     * Entering manager mode hides the up arrow and the input button and shows delete. Leaving it
     * drops any pending deletion ticks before the rows are redrawn.
     */
    private void checkIsEdit() {
        if (isManager) {
            manager.setText("取消");
            delete.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            inPutButton.setVisibility(View.GONE);
        } else {
            manager.setText("管理");
            deleteIds.clear();
            delete.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            inPutButton.setVisibility(View.VISIBLE);
        }
        if(wrongChooseAdapter != null){
            wrongChooseAdapter.notifyDataSetChanged();
        }

    }

    private void deleteQuestions() {
        // Only the token-bearing body goes into map; the ids to delete travel as a separate String
        // array built from deleteIds.
        DeleteQuestionPostBody body = new DeleteQuestionPostBody(this, null);
        Map<String, String> map = Util.parseBody(body);
        String token = SharedPrefsUtils.getStringPreference(this, "T_TOKEN");
        String[] ids = deleteIds.toArray(new String[deleteIds.size()]);
        Observable<Boolean> observable = NewApi.getCommonAdapterWithToken(token).create(TeacherService.class).deleteQuestions(map, ids);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Util.toastString(InputQuestionActivity.this, e.getMessage());
            }

            @Override
            public void onNext(Boolean flag) {
                // Only an explicit TRUE removes rows locally; a FALSE or null reply leaves the
                // list and deleteIds untouched without a message.
                if (Boolean.TRUE.equals(flag)) {
                    updateList();
                }
            }
        });
    }
    /**
     * Removes the deleted ids from the shared list through the iterator, since removing from a
     * list inside a for-each loop over it throws ConcurrentModificationException. It then resets
     * the delete state and leaves manager mode.
     */
    private void updateList(){
        Iterator<QuestionBean> iterator = list.iterator();
        while (iterator.hasNext()){
            QuestionBean question = iterator.next();
            if(deleteIds.contains(question.getId())){
                iterator.remove();
            }
        }
        deleteIds.clear();
        // With deleteIds now empty, this turns the delete button back to the gray color.
        updateColor();
        isManager =false;
        checkIsEdit();
        wrongChooseAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the count label, redraws the check marks and writes the picked ids to storage on
     * every toggle, so storage matches the screen.
     */
    private void saveQuestionIds() {
        chooseButton.setText("已选 " + chooseIds.size() + " 题");
        wrongChooseAdapter.notifyDataSetChanged();
        Util.saveQuestionIds(this, chooseIds);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reloads using the current value of page. At page 0 the list is replaced; at a later
            // page the results are appended to what is already shown.
            getQuestions(this,catalogId,page,size);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The selection is read again from storage, so the count and check marks follow
            // whatever is stored now.
            chooseIds = Util.getQuestionIds(this);
            chooseButton.setText("已选 " + chooseIds.size() + " 题");
            if (wrongChooseAdapter != null) {
                wrongChooseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Renders the shared question list. Each row's check mark reflects chooseIds in region 0, or
     * deleteIds in manager mode; a row tap opens the question's details.
     */
    private class WrongChooseAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<QuestionBean> list;

        public WrongChooseAdapter(Context context, List<QuestionBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent means the item's root layout parameters are not applied
            // by the parent.
            View view = View.inflate(context, R.layout.add_catalog_item, null);
            return new WrongChooseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            WrongChooseViewHolder viewHolder = (WrongChooseViewHolder) holder;
            final QuestionBean questionBean = list.get(position);
            int type = questionBean.getType();
            EnumQuestionType enumQuestionType = EnumQuestionType.getType(type);
            viewHolder.questionType.setText(enumQuestionType.getName());
            // The trunk content and the body are joined into one rich-text string, so both must be
            // present on each QuestionBean.
            viewHolder.questionContent.setRichText(questionBean.getTrunk().getContent() + questionBean.getContent().getBody());
            // In region 0 the check mark always shows whether the question is picked. In other
            // regions it appears only in manager mode and shows whether the question is ticked for
            // deletion.
            if(region == 0){
                viewHolder.check.setVisibility(View.VISIBLE);
                if(chooseIds.contains(questionBean.getId())){
                    viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_btn));
                }else{
                    viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unselected_btn));
                }

            }else {
                if(isManager){
                    viewHolder.check.setVisibility(View.VISIBLE);
                    if(deleteIds.contains(list.get(position).getId())){
                        viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selected_btn));
                    }else{
                        viewHolder.check.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unselected_btn));
                    }
                }else{
                    viewHolder.check.setVisibility(View.GONE);

                }
            }

            // A tap toggles the row's id. In region 0 the change is persisted right away; in
            // region 1 it recolors the delete button. In both cases all rows are redrawn.
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(region ==0 ){
                        if(chooseIds.contains(questionBean.getId())){
                            // List.remove with a String argument removes the first equal element,
                            // and the add branch only runs when the id is absent, so each id is
                            // stored at most once.
                            chooseIds.remove(questionBean.getId());
                        }else{
                            chooseIds.add(questionBean.getId());
                        }
                        saveQuestionIds();
                    }else if(region ==1){
                        if (deleteIds.contains(questionBean.getId())) {
                            deleteIds.remove(questionBean.getId());
                            updateColor();
                        } else {
                            deleteIds.add(questionBean.getId());
                            updateColor();

                        }
                    }

                    notifyDataSetChanged();
                }
            });
            // Tapping the row body opens the detail screen with the question and REGION 1,
            // whatever region this screen is in.
            viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InputQuestionActivity.this, TchQuestionDetailActivity.class);
                    intent.putExtra("QUESTION", (Serializable) questionBean);
                    intent.putExtra("REGION",1);
                    startActivity(intent);

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the row's child views once per inflated item, so binding a row does not search
         * the view tree again.
         */
        class WrongChooseViewHolder extends RecyclerView.ViewHolder {
            private TextView questionType;
            private JLRelativeLayout relativeLayout;
            private RichText questionContent;
            private ImageView check;
            private RelativeLayout checkLaout;
            public WrongChooseViewHolder(View itemView) {
                super(itemView);
                questionType = (TextView) itemView.findViewById(R.id.tv_question_type);
                relativeLayout = (JLRelativeLayout) itemView.findViewById(R.id.jl_relative_layout);
                questionContent = (RichText)itemView.findViewById(R.id.question_content);
                check = (ImageView)itemView.findViewById(R.id.iv_question_check);
                checkLaout = (RelativeLayout)itemView.findViewById(R.id.check_layout);




            }
        }
    }

    /**
     * The delete button is red while at least one question is ticked and gray when none is. For
     * example, ticking one question and then unticking it goes red and then back to gray.
     */
    private void updateColor() {
        if (deleteIds.size() != 0) {
            delete.setBackgroundColor(getResources().getColor(R.color.delete_red));
        } else {
            delete.setBackgroundColor(getResources().getColor(R.color.dividerGray));
        }
    }
}
