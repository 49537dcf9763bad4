/*
 * Binds a mixed list of QuestionTypeItem rows to one shared row layout for picking questions to
 * assign. QuestionBean rows show a single question, and TrunkBean rows stand for a group whose
 * member questions are found by trunk id. Selection is not stored per row: both kinds of row read
 * it from the questions id list, so a question row is ticked when its id is in that list and a
 * trunk row when all its members are. Taps go to OnQuestionChcekClickListener, except the
 * related-question label, which opens RelatedTopicActivity. Binding and counting read typeItems
 * and questions, which only the five-argument constructor sets.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionTypeItem;
import cn.melnetra.android.common.bean.TrunkBean;
import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.common.view.AnswerScoreView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.fragment.AssignQuestionFragment;
import cn.melnetra.android.teacher.listener.OnQuestionChcekClickListener;
import cn.melnetra.android.teacher.reconstruct.task.ui.RelatedTopicActivity;

import java.util.ArrayList;
import java.util.List;

public class AssignQuestonAdapter extends RecyclerView.Adapter {
    /**
     * When true, trunk rows are drawn ticked and their tap sends false; question rows still take
     * their final icon from the id list.
     */
    private boolean isCheckAll = false;

    private Activity context;
    private AssignQuestionFragment mContext;
    private List<QuestionBean> list;
    /**
     * Rows in display order; the adapter position indexes straight into this list for binding,
     * view type and count.
     */
    private List<QuestionTypeItem> typeItems;
    private OnQuestionChcekClickListener listener;
    /**
     * Ids of the selected questions, held by reference, so changes the caller makes to the same
     * list show at the next bind.
     */
    private List<String> questions;
    private List<Integer> listCb = new ArrayList<>();
    /**
     * Result of the last trunk-row membership check; all rows share it, so each trunk bind writes
     * it just before reading it.
     */
    boolean checkSerialQuestion;
    /**
     * Adapter-wide switch for the knowledge-marking bar; it applies only to questions that also
     * allow marking.
     */
    private boolean showKnowledgeIcon = false;

    public AssignQuestonAdapter(Activity context,AssignQuestionFragment mContext, List<QuestionBean> list, OnQuestionChcekClickListener listener) {
        this.context = context;
        this.mContext = mContext;
        this.list = list;
        this.listener = listener;
    }
    public AssignQuestonAdapter(Activity context,AssignQuestionFragment mContext, List<QuestionTypeItem> list, List<String> strings, OnQuestionChcekClickListener listener) {
        this.context = context;
        this.mContext = mContext;
        this.typeItems = list;
        this.listener = listener;
        this.questions = strings;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates this same layout; rows differ only in which children each bind
        // shows or hides.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_assign_item, null);
        return new AssignQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(typeItems.get(position) instanceof QuestionBean){
            final AssignQuestionViewHolder assignQuestionViewHolder = (AssignQuestionViewHolder)holder;
            final QuestionBean questionBean = (QuestionBean) typeItems.get(position);
            assignQuestionViewHolder.page.setText("P" + questionBean.getPage());
            assignQuestionViewHolder.tv_title.setVisibility(View.GONE);
            //试卷显示方式
            assignQuestionViewHolder.tv_question_page.setVisibility(View.VISIBLE);
            assignQuestionViewHolder.tv_question_number.setVisibility(View.VISIBLE);
            //解析题型的题干显示方式
            if (questionBean.getType() == 17) {
                assignQuestionViewHolder.expain_answer.setTopic(questionBean.getContent().getBody(),false);
                assignQuestionViewHolder.expain_answer.setVisibility(View.VISIBLE);
                assignQuestionViewHolder.content.setVisibility(View.GONE);
            } else {
                assignQuestionViewHolder.content.setVisibility(View.VISIBLE);
                assignQuestionViewHolder.expain_answer.setVisibility(View.GONE);
                assignQuestionViewHolder.content.setTaskDetail(questionBean.getOriginType(),questionBean.getContent().getBody());
            }
            EnumQuestionType questionType = EnumQuestionType.getType(questionBean.getType());
            assignQuestionViewHolder.tv_question_type.setText(questionType.getName());
            assignQuestionViewHolder.tv_question_page.setText("P" + questionBean.getPage());
            // For type 0 the number text is built from getTrunk().getNumber() + getNumber(), so a
            // type-0 question needs a non-null trunk; other types show their own number alone.
            if(questionBean.getType()==0){
                assignQuestionViewHolder.tv_question_number.setText(questionBean.getTrunk().getNumber() + questionBean.getNumber());
            }else {
                assignQuestionViewHolder.tv_question_number.setText(questionBean.getNumber());
            }
            // Shows how many times this question has been set before, from its arrange count.
            assignQuestionViewHolder.tv_decorate_number.setText("出过"+questionBean.getArrangeCount()+"次");
            assignQuestionViewHolder.tv_decorate_number.setVisibility(View.VISIBLE);
            //相关题绑定状态的颜色
            if(questionBean.getBoundQuestion1v1()==1){
                assignQuestionViewHolder.tv_bind.setText("已绑定");
                assignQuestionViewHolder.tv_bind.setTextColor(Color.parseColor("#FFFFFF"));
                assignQuestionViewHolder.tv_bind.setBackgroundResource(R.drawable.shape_task_answer_yellow);
            }else {
                assignQuestionViewHolder.tv_bind.setText("相关题");
                assignQuestionViewHolder.tv_bind.setTextColor(Color.parseColor("#FF7B7B7B"));
                assignQuestionViewHolder.tv_bind.setBackgroundResource(R.drawable.shape_tv_yellow);
            }
            if(questionBean.getHasQuestion1v1()==1){
                assignQuestionViewHolder.tv_bind.setVisibility(View.VISIBLE);
            }else {
                assignQuestionViewHolder.tv_bind.setVisibility(View.GONE);
            }
            // Opens the related-question screen with both the host activity and the fragment,
            // passing this row's question.
            assignQuestionViewHolder.tv_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelatedTopicActivity.show(context, mContext, questionBean);
                }
            });
            final int enableMarkKnowledge = questionBean.getEnableMarkKnowledge();//是否可标记知识点 1可以标记
            final int getiAmMarkedKnowledge = questionBean.getiAmMarkedKnowledge();//是否我标记的知识点 0未标记
            // Marking is offered only when the adapter-wide switch is on and the question allows
            // it (enableMarkKnowledge 1); otherwise the whole bottom bar is hidden.
            if(showKnowledgeIcon && enableMarkKnowledge == 1){//可标记
                // An unmarked question gets the blue style and text but its status label is
                // hidden, leaving just the bottom bar; a marked one shows the yellow label.
                if(getiAmMarkedKnowledge == 0 ){//标错误知识点
                    assignQuestionViewHolder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_knowledge_blue));
                    assignQuestionViewHolder.status.setText("标错误知识点");
                    assignQuestionViewHolder.status.setVisibility(View.GONE);
                }else {//已标记
                    assignQuestionViewHolder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_knowledge_yellow));
                    assignQuestionViewHolder.status.setText("已标记");
                    assignQuestionViewHolder.status.setVisibility(View.VISIBLE);
                }
                assignQuestionViewHolder.bottomLayout.setVisibility(View.VISIBLE);
                assignQuestionViewHolder.bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.markKnowledge(questionBean);
                    }
                });
            }
            else{
                assignQuestionViewHolder.bottomLayout.setVisibility(View.GONE);
            }


            if (isCheckAll) {
                assignQuestionViewHolder.checkBox.setImageResource(R.drawable.select_yellow);
            }
            // The icon depends only on whether the id is in questions at bind time.
            if (questions.contains(questionBean.getId())) {
                assignQuestionViewHolder.checkBox.setImageResource(R.drawable.select_yellow);
            } else {
                assignQuestionViewHolder.checkBox.setImageResource(R.drawable.check_box_catalog_false);
            }
            assignQuestionViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads questions when tapped, tells the listener the wanted new state and
                    // swaps the icon at once; it does not edit questions itself, so the next tap
                    // sees whatever the caller has done to that list.
                    if (questions.contains(questionBean.getId())) {
                        listener.questionCheckClicked(questionBean, false);
                        assignQuestionViewHolder.checkBox.setImageResource(R.drawable.check_box_catalog_false);
                    } else {
                        listener.questionCheckClicked(questionBean, true);
                        assignQuestionViewHolder.checkBox.setImageResource(R.drawable.select_yellow);
                    }
                }
            });

            assignQuestionViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.questionItemClicked(questionBean);
                }
            });
        }else if (typeItems.get(position) instanceof TrunkBean){
            // Gathers every QuestionBean in typeItems whose trunk id equals this trunk's id; the
            // loop is skipped when isCheckAll is set, so the trunk tap then sends an empty list.
            final List<QuestionBean> serial = new ArrayList<>();
            final AssignQuestionViewHolder assignQuestionViewHolder = (AssignQuestionViewHolder)holder;
            final TrunkBean trunkBean = (TrunkBean) typeItems.get(position);
            assignQuestionViewHolder.page.setVisibility(View.GONE);
            assignQuestionViewHolder.content.setTaskDetail(0,trunkBean.getContent());
            assignQuestionViewHolder.tv_title.setText("套题");
            assignQuestionViewHolder.tv_title.setVisibility(View.VISIBLE);
            assignQuestionViewHolder.tv_bind.setVisibility(View.GONE);
            assignQuestionViewHolder.content.setVisibility(View.GONE);
            assignQuestionViewHolder.tv_question_page.setVisibility(View.GONE);
            assignQuestionViewHolder.tv_question_number.setVisibility(View.GONE);
            if (isCheckAll) {
                assignQuestionViewHolder.checkBox.setImageResource(R.drawable.select_yellow);
            } else {
                // Scans all rows for each trunk row bound, so binding n trunk rows costs n full
                // passes over typeItems.
                for (QuestionTypeItem item   :typeItems){
                    if(item instanceof QuestionBean){
                        QuestionBean questionBean = (QuestionBean)item;
                        if(trunkBean.getId().equals(questionBean.getTrunkId())){
                            serial.add(questionBean);
                        }
                    }
                }
                checkSerialQuestion = checkSerialQuestion(serial,questions);
                if (checkSerialQuestion) {
                    assignQuestionViewHolder.checkBox.setImageResource(R.drawable.select_yellow);
                } else {
                    assignQuestionViewHolder.checkBox.setImageResource(R.drawable.check_box_catalog_false);
                }
            }
            // Captured at bind time, so each tap sends the opposite of the state drawn at the last
            // bind; for example, a ticked trunk sends false with its member list.
            final boolean serialChecked = isCheckAll || checkSerialQuestion;
            assignQuestionViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (serialChecked) {
                        listener.trunkCheckClicked(serial,!serialChecked);
                        assignQuestionViewHolder.checkBox.setImageResource(R.drawable.check_box_catalog_false);
                    } else {
                        listener.trunkCheckClicked(serial,!serialChecked);
                        assignQuestionViewHolder.checkBox.setImageResource(R.drawable.select_yellow);
                    }
                }
            });
            // Tapping the trunk body does nothing, but setting a handler replaces any question-row
            // handler left on a reused holder.
            assignQuestionViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
    /**
     * Returns true only when every member id is in questions; an empty member list returns true.
     * For example, members {a, b} with questions {a} returns false at b.
     */
    private boolean checkSerialQuestion(List<QuestionBean> serialQuestion,List<String> questions){
        boolean result = true;
        for (QuestionBean questionBean : serialQuestion){
            if(!questions.contains(questionBean.getId())){
                return false;
            }
        }
        return result;
    }
    @Override
    public int getItemViewType(int position) {
        // Trunk rows report 5 and question rows 2; anything else falls back to the base value.
        // onCreateViewHolder does not look at this value.
        QuestionTypeItem item = (QuestionTypeItem) typeItems.get(position);
        if(item instanceof  TrunkBean){
            return 5;//套题
        }else if(item instanceof QuestionBean) return 2;
        return super.getItemViewType(position);
    }
    @Override
    public int getItemCount() {
        return typeItems.size();
    }

    /**
     * Swaps the selection list reference without notifying, so rows already drawn keep their icons
     * until the caller triggers a rebind.
     */
    public void refreshQuestionIds(List<String> questionIds) {
        this.questions = questionIds;
    }

    //是否展示知识点标记
    public void setShowKnowledgeIcon(boolean isShow){
        this.showKnowledgeIcon = isShow;
    }

    /**
     * Caches the row's child views once per inflation so that each bind does not repeat
     * findViewById.
     */
    class AssignQuestionViewHolder extends RecyclerView.ViewHolder {
        TextView page;
        TaskWebRichView content;
        ImageView checkBox;
        RelativeLayout contentLayout;
        LinearLayout bottomLayout;
        TextView status;
        TextView tv_decorate_number;
        AnswerScoreView expain_answer;
        TextView tv_question_page;
        TextView tv_question_number;
        TextView tv_question_type;
        TextView tv_bind;
        TextView tv_title;

        public AssignQuestionViewHolder(View itemView) {
            super(itemView);
            page = (TextView) itemView.findViewById(R.id.page);
            content = (TaskWebRichView) itemView.findViewById(R.id.content);
            checkBox = (ImageView) itemView.findViewById(R.id.node_selector);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.contentLayout);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
            status = (TextView) itemView.findViewById(R.id.tv_knowledge_status);
            tv_decorate_number = (TextView) itemView.findViewById(R.id.tv_decorate_number);
            expain_answer = (AnswerScoreView)itemView.findViewById(R.id.expain_answer);
            tv_question_page = (TextView) itemView.findViewById(R.id.tv_question_page);
            tv_question_number = (TextView) itemView.findViewById(R.id.tv_question_number);
            tv_question_type = (TextView) itemView.findViewById(R.id.tv_question_type);
            tv_bind = (TextView) itemView.findViewById(R.id.tv_bind);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
