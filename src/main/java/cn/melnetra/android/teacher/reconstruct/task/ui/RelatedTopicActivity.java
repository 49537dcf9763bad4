/*
 * Shows a paged list of candidate questions that the teacher can bind as the related question of
 * the question passed in through the intent. show starts the screen from a fragment, and onCreate
 * reads that question and requests page 0 from RelatedTopicPresenter. The presenter answers
 * through showQuestionList, showQuestionBind and showQuestionUnBind on this activity. Each adapter
 * row calls back into bind or unbind here, and those update the isBinding flags in the list that
 * the activity and adapter share. On leaving, setFinish returns the source question and a bind
 * flag to the caller.
 */
package cn.melnetra.android.teacher.reconstruct.task.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;
import cn.melnetra.android.teacher.common.util.DialogUtils;
import cn.melnetra.android.teacher.common.util.ToastUtil;
import cn.melnetra.android.teacher.fragment.AssignQuestionFragment;
import cn.melnetra.android.teacher.presenter.RelatedTopicPresenter;
import cn.melnetra.android.teacher.reconstruct.question.ui.TchShowQuestionActivity;
import cn.melnetra.android.teacher.ui.ShowPopupWindow;
import cn.melnetra.android.teacher.view.IRelatedTopicView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class RelatedTopicActivity extends BaseActivity implements IRelatedTopicView, CommentInterface.QuestionListListener, XRecyclerView.LoadingListener{

    // Bound by RelatedTopicActivity$$ViewBinder
    XRecyclerView recyclerView;
    TextView tv_empty;
    View no_data;
    ImageView titleImg;


    /**
     * Built with this activity as its view, so every list, bind and unbind response arrives
     * through the IRelatedTopicView callbacks below.
     */
    private RelatedTopicPresenter presenter;
    /**
     * The question this screen binds for; its id is the key of every list, bind and unbind
     * request, so it must be present in the intent.
     */
    private QuestionBean bean;
    /**
     * After the first page arrives, this is the same list object the adapter holds, so appends and
     * flag changes here are what the rows render.
     */
    private List<QuestionBean> questionBeans=new LinkedList<>();
    private RelatedTopicAdapter adapter;
    /**
     * Zero-based page index, raised before each load-more request and stepped back when that
     * request fails.
     */
    private int page = 0;
    private int size = 20;
    /**
     * Turns false once a later page comes back empty; after that onLoadMore sends nothing more.
     */
    private boolean loadMore = true;
    /**
     * Kept so the bind or unbind response can find which row to update, matched by id.
     */
    private QuestionBean bindBean, unBindBean;
    private Dialog dialog;
    private ShowPopupWindow showPopupWindow;
    private PopupWindow popupWindow;
    /**
     * 1 after the last successful bind, 0 after an unbind or if neither happened; sent back in the
     * result as TYPE.
     */
    private int type;

    /**
     * Starting through the fragment sends the result, code 1001 from setFinish, to that fragment
     * under request code 100.
     */
    public static void show(Activity activity,AssignQuestionFragment fragment,QuestionBean questionBean) {
        Intent intent = new Intent(activity, RelatedTopicActivity.class);
        intent.putExtra("QUESTION", (Serializable)questionBean);
        fragment.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_related_topic;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBarLeftIcon();
        presenter = new RelatedTopicPresenter(this, this);
        bean = (QuestionBean)getIntent().getSerializableExtra("QUESTION");
        // Created before initView, whose title icon click opens this popup anchored on titleImg.
        showPopupWindow = new ShowPopupWindow(this, popupWindow);
        initView();
    }

    private void initView() {
        // Only load-more is enabled; the first page is requested directly below with page still 0.
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        presenter.quesionList(bean.getId(),page,size);
        initTitleImageGone("绑定相关题 ", R.drawable.wrong_help, new CommentInterface.OnTitleClickListener() {
            @Override
            public void onTitleClickListener() {
                showPopupWindow.showPopuw(titleImg);
            }
        });
        setTitleBgWhite();
    }

    @Override
    public void onClickEvent(View v) {
        // The left title button sets the same result as a back press before closing.
        if (v.getId() == R.id.title_ll_left) {
            setFinish();
            finish();
        }
    }

    @Override
    public void showQuestionList(List<QuestionBean> questionList) {
        // A null list means the request failed. A failed later page is stepped back and its
        // loading footer dismissed so the user can retry.
        if(questionList==null){
            ToastUtil.showToast("数据加载失败,请重新加载");
            if(page>0){
                page--;
                recyclerView.loadMoreComplete();
            }
            return;
        }
        // The first page replaces the list and builds a new adapter; an empty first page shows the
        // no-data view and hides the list instead.
        if(page==0){
            if(questionList.size()==0){
                no_data.setVisibility(View.VISIBLE);
                tv_empty.setText(Html.fromHtml("还没有错题哦"));
                recyclerView.setVisibility(View.GONE);
                return;
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }
            questionBeans=questionList;
            adapter=new RelatedTopicAdapter(this,questionBeans,this);
            recyclerView.setAdapter(adapter);
        }else{
            // An empty later page marks the end. Example: with size 20 and 45 questions, pages 0,
            // 1 and 2 return 20, 20 and 5 rows, page 3 returns none, and load-more is switched
            // off.
            if(questionList.size()==0){
                loadMore=false;
                recyclerView.setLoadingMoreEnabled(false);
            }else{
                questionBeans.addAll(questionList);
                adapter.notifyDataSetChanged();
            }
            // Runs after both the empty and the non-empty case, so the footer is always dismissed.
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void showQuestionBind(Boolean result) {
        ToastUtil.showToast("绑定成功");
        // All flags are cleared before the new one is set, so at most one row shows as bound after
        // a bind.
        for(int i=0;i<questionBeans.size();i++){
            if(questionBeans.get(i).getIsBinding()==1){
                questionBeans.get(i).setIsBinding(0);
            }
        }
        for(int i=0;i<questionBeans.size();i++){
            // TextUtils.equals compares the ids and returns true when both are null.
            if(TextUtils.equals(questionBeans.get(i).getId(),bindBean.getId())){
                questionBeans.get(i).setIsBinding(1);
            }
        }
        type=1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showQuestionUnBind(Boolean result) {
        ToastUtil.showToast("解绑成功");
        // Only the row whose id matches the unbound question is cleared; other rows keep their
        // flags.
        for(int i=0;i<questionBeans.size();i++){
            if(TextUtils.equals(questionBeans.get(i).getId(),unBindBean.getId())){
                questionBeans.get(i).setIsBinding(0);
            }
        }
        type=0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bind(final QuestionBean questionBean) {
        this.bindBean=questionBean;
        boolean isBinding=false;
        // Scans the whole list for any bound row; if one exists, the user must confirm the
        // replacement before the request is sent.
        for(int i=0;i<questionBeans.size();i++){
            if(questionBeans.get(i).getIsBinding()==1){
                isBinding=true;
            }
        }
        if(isBinding){
            dialog=DialogUtils.generalDialog(this, true,
                    "你已绑定了一道相关题，继续绑定将替换已绑定的相关题，确认继续？", "取消", "确定",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Both dialog buttons share this listener and are told apart by view
                            // id; the dialog field is assigned by the time a click can arrive.
                            switch (v.getId()) {
                                case R.id.tv_left:
                                    dialog.dismiss();
                                    break;
                                case R.id.tv_right:
                                    dialog.dismiss();
                                    // Uses the captured row question, which is the same object
                                    // stored in bindBean above.
                                    presenter.quesionBind(bean.getId(), questionBean.getId());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }else{
            presenter.quesionBind(bean.getId(), questionBean.getId());
        }
    }

    @Override
    public void unbind(QuestionBean questionBean) {
        this.unBindBean=questionBean;
        // The request carries only the source question's id; unBindBean serves only to clear the
        // right row once the response arrives.
        presenter.quesionUnBind(bean.getId());
    }

    /**
     * Uses the item_wrong_homework row layout with the checkbox and question number hidden and the
     * bind button shown.
     */
    class RelatedTopicAdapter extends RecyclerView.Adapter{
        private List<QuestionBean> list;
        private Activity context;
        private CommentInterface.QuestionListListener listener;

        class RelatedTopicViewHolder extends RecyclerView.ViewHolder{
            ImageView check;
            TextView tv_question_page;//题目页码
            TextView tvBind;//绑定状态
            TextView tv_question_number;//题号
            TextView tv_question_type;//题目类型
            TaskWebRichView tv_item_wrong_child;

            public RelatedTopicViewHolder(View itemView) {
                super(itemView);
                check =itemView.findViewById(R.id.iv_question_check);
                tv_question_page =itemView.findViewById(R.id.tv_question_page);
                tvBind=itemView.findViewById(R.id.tv_bind);
                tv_question_number=itemView.findViewById(R.id.tv_question_number);
                tv_question_type =itemView.findViewById(R.id.tv_question_type);
                tv_item_wrong_child=itemView.findViewById(R.id.tv_item_wrong_child);
            }
        }

        /**
         * questionList is the activity's own list, not a copy.
         */
        public RelatedTopicAdapter(Activity context,List<QuestionBean> questionList,CommentInterface.QuestionListListener listener){
            this.context=context;
            list=questionList;
            this.listener=listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View view = View.inflate(context, R.layout.item_wrong_homework,null);
            RelatedTopicViewHolder holder=new RelatedTopicViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final QuestionBean questionBean=  list.get(position);
            final RelatedTopicViewHolder  viewHolder=(RelatedTopicViewHolder)holder;
            viewHolder.check.setVisibility(View.GONE);
            viewHolder.tvBind.setVisibility(View.VISIBLE);
            viewHolder.tv_question_number.setVisibility(View.GONE);
            // Renders the question body as rich content, passing the question's origin type along
            // with it.
            viewHolder.tv_item_wrong_child.setTaskDetail(questionBean.getOriginType(), questionBean.getContent().getBody());
            viewHolder.tv_question_page.setText("知几题库");
            viewHolder.tv_question_page.setTextColor(Color.WHITE);
            // Maps the question's numeric type to an EnumQuestionType, whose name becomes the type
            // label.
            EnumQuestionType type=EnumQuestionType.getType(questionBean.getType());
            viewHolder.tv_question_type.setText(type.getName());
            // A bound row shows a cancel-binding label in white on a yellow shape; an unbound row
            // shows gray text on a different yellow shape.
            if(questionBean.getIsBinding()==1){
                viewHolder.tvBind.setText("取消绑定");
                viewHolder.tvBind.setTextColor(Color.WHITE);
                viewHolder.tvBind.setBackgroundResource(R.drawable.shape_task_answer_yellow);
            }else{
                viewHolder.tvBind.setText("绑定");
                viewHolder.tvBind.setTextColor(Color.parseColor("#FF7B7B7B"));
                viewHolder.tvBind.setBackgroundResource(R.drawable.shape_tv_yellow);
            }
            viewHolder.tvBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at click time, so a bound row calls unbind and any other
                    // row calls bind, both on the activity.
                    if(questionBean.getIsBinding()==1){
                        listener.unbind(questionBean);
                    }else{
                        listener.bind(questionBean);
                    }
                }
            });
            // Tapping anywhere else on the row opens the question preview, tagged with TYPE
            // RELATED.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TchShowQuestionActivity.class);
                    intent.putExtra("QUESTION",(Serializable)questionBean);
                    intent.putExtra("TYPE","RELATED");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    @Override
    public void onRefresh() {
        // Requests page 0 with the current size but leaves the page counter and loadMore
        // unchanged.
        presenter.quesionList(bean.getId(),0,size);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request; if it fails, showQuestionList lowers it again.
        // Example: a failed page 2 returns the counter to 1, so the next load-more asks for page 2
        // again.
        if(loadMore){
            page++;
            presenter.quesionList(bean.getId(),page,size);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, so it is attached when the activity finishes.
        setFinish();
        super.onBackPressed();
    }

    /**
     * Packs the source question and type into the result with code 1001; both the back key and the
     * title's left button call this first.
     */
    private void setFinish() {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        bundle.putSerializable("QUESTION",bean);
        bundle.putInt("TYPE",type);
        intent.putExtras(bundle);
        setResult(1001,intent);
    }
}
