/*
 * Binds one row per question in an assignment-setup list, where the teacher sets each question's
 * score, an optional missed-selection score and the correct answer. Rows follow the order of the
 * question-id list and read and write beans in the caller's id-to-bean map, which every edit
 * changes in place and which getScoreAndAnswerMap hands back. Each row nests a horizontal option
 * adapter whose clicks rebuild the bean's answer from its own position-to-label map. True/false
 * questions use two fixed buttons served by a shared click listener instead. Text watchers check
 * the score inputs, and only the main score watcher pushes the whole map to the listener.
 */
package cn.melnetra.android.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionScoreAndAnswerBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.util.DecimalFilter;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 布置作业-设置分值RecycleView
 */
public class AssignOptionsSetScoreAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation and resources; the constructor only accepts an Activity, which the bind
     * step relies on when it casts this back for the inner adapter.
     */
    private Context context;

    //题目对应的Bean集
    private Map<String, QuestionScoreAndAnswerBean> linkedHashMap = new LinkedHashMap<>();

    //题目Id
    private List<String> questionIds = new ArrayList<>();

    /**
     * Receives the whole map after each main-score edit, and the question id when a show-question
     * button is tapped.
     */
    private CommentInterface.IAssignOptionsListener listener;
    /**
     * Both are reassigned on every bind, so afterwards they refer only to the most recently bound
     * row's inner adapter and layout manager.
     */
    private ItemAssignOptionsAdapter myAdapter;
    LinearLayoutManager mManager;
    /**
     * Option labels by index: a question with n options shows the first n letters, and the inner
     * adapter maps answer letters back to their index here, e.g. "C" to 2.
     */
    private String[] strings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    /**
     * Keeps the caller's map and id list as given rather than copying them, so edits made by the
     * rows are visible to the caller through the same map.
     */
    public AssignOptionsSetScoreAdapter(Activity context, Map<String, QuestionScoreAndAnswerBean> linkedHashMap, List<String> strings, CommentInterface.IAssignOptionsListener listener) {
        this.context = context;
        this.linkedHashMap = linkedHashMap;
        this.questionIds = strings;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_assign_options, null);
        return new AssignOptionsSetScorHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssignOptionsSetScorHolder myHolder = (AssignOptionsSetScorHolder) holder;
        final QuestionScoreAndAnswerBean bean = linkedHashMap.get(questionIds.get(position));

        // The type label gets a narrower width cap (204 rather than 300 px) when Util.isHasOptions
        // holds for the question type.
        myHolder.tvType.setMaxWidth(Util.isHasOptions(bean.getType()) ? 204 : 300);
        myHolder.tvType.setText(bean.getQuestionNumber() + "、" + EnumQuestionType.getType(bean.getType()).getName());

        //只有类型为3或16的题目才显示漏选得分
        myHolder.llMissSelectedScore.setVisibility(bean.getType() == 3 || bean.getType() == 16 ? View.VISIBLE : View.GONE);

        //有无选项针对题目显示查看题目按钮
        myHolder.tvShowQuestion.setVisibility(Util.isHasOptions(bean.getType()) ? View.VISIBLE : View.GONE);
        // Exactly one of the two show-question buttons is visible, chosen by Util.isHasOptions;
        // both get the same click listener at the end of the bind.
        myHolder.tvShowQuestion1.setVisibility(!Util.isHasOptions(bean.getType()) ? View.VISIBLE : View.GONE);

        // Builds the option labels for the inner list: optionCount 4 gives A, B, C, D. Type 1 gets
        // an empty list because its answer is set with the tvTrue/tvFalse buttons instead.
        List<String> list = new ArrayList<>();
        if (bean.getOptionCount() > 0 && bean.getType() != 1) {//判断题轻独立获取
            for (int i = 0; i < bean.getOptionCount(); i++) {
                list.add(strings[i]);
            }
        }

        // The true/false bar shows only for type 1, the option area only when Util.isHasOptions
        // holds, and the grey border only when Util.isWrongHasOptions holds.
        myHolder.llWrongQuestion.setVisibility(bean.getType() == 1 ? View.VISIBLE : View.GONE);
        myHolder.rl_bg.setVisibility(Util.isHasOptions(bean.getType()) ? View.VISIBLE : View.GONE);
        if (Util.isWrongHasOptions(bean.getType()))
            myHolder.rl_bg.setBackgroundResource(R.drawable.shape_assign_border_grey);
        else myHolder.rl_bg.setBackgroundResource(0);
        //选项横向排列
        mManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        myHolder.myColumsRecycleview.setLayoutManager(mManager);
        // A fresh inner adapter is built on every bind and seeds its selection from the bean's
        // current answer.
        myAdapter = new ItemAssignOptionsAdapter((Activity) context, bean, list);
        myHolder.myColumsRecycleview.setAdapter(myAdapter);
        //若是判断题则默认为错
        if (bean.getType() == 1) {
            // An answer of "T" highlights the true button; any other non-empty answer is
            // normalised to "F" and the false button is highlighted.
            if (!TextUtils.isEmpty(bean.getAnswer())) {
                if (TextUtils.equals(bean.getAnswer(), "T")) {
                    myHolder.tvTrue.setBackgroundResource(R.drawable.shape_assign_blue_border_left);
                    myHolder.tvFalse.setBackgroundResource(R.drawable.shape_assign_white_border_right);
                    myHolder.tvTrue.setTextColor(context.getResources().getColor(R.color.white));
                    myHolder.tvFalse.setTextColor(context.getResources().getColor(R.color.text_grey_hite));
                } else {
                    bean.setAnswer("F");
                    linkedHashMap.put(bean.getQuestionId(), bean);
                    myHolder.tvFalse.setTextColor(context.getResources().getColor(R.color.white));
                    myHolder.tvTrue.setTextColor(context.getResources().getColor(R.color.text_grey_hite));
                    myHolder.tvTrue.setBackgroundResource(R.drawable.shape_assign_white_border_left);
                    myHolder.tvFalse.setBackgroundResource(R.drawable.shape_assign_blue_border_right);
                }
            } else {
                // An empty answer is saved as "F" and the button styling is left as it is.
                bean.setAnswer("F");
                linkedHashMap.put(bean.getQuestionId(), bean);
            }
        }


        // The scroll hint starts visible only when more than four options exist: 6 options show
        // it, 4 hide it.
        myHolder.llIndicator.setVisibility(Util.isWrongHasOptions(bean.getType()) && bean.getOptionCount() > 4 ? View.VISIBLE : View.GONE);

        // A one-element array lets this bind's scroll and click listeners share and update the
        // last visible option index; it stays 0 until a scroll settles.
        final int[] lastItemPosition = {0};
        // The holder's inner list is reused across binds, so the old listeners, which captured
        // another row's bean, are dropped before this one is added.
        myHolder.myColumsRecycleview.clearOnScrollListeners();
        myHolder.myColumsRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    // Once scrolling settles, the hint hides when the last option is on screen:
                    // with 6 options, last visible index 5 is at least 5 and hides it, while index
                    // 3 shows it.
                    lastItemPosition[0] = layoutManager.findLastVisibleItemPosition();
                    if (Util.isWrongHasOptions(bean.getType())) {
                        if (lastItemPosition[0] >= bean.getOptionCount() - 1) {
                            myHolder.llIndicator.setVisibility(View.GONE);
                        } else
                            myHolder.llIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        myHolder.llIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 to 8 options, one tap scrolls to the last option. With more than 8, the
                // first tap scrolls to index 7 and a later tap, once index 7 or beyond is visible,
                // scrolls to the last option.
                if (bean.getOptionCount() > 4 && bean.getOptionCount() <= 8) {
                    myHolder.myColumsRecycleview.smoothScrollToPosition(bean.getOptionCount() - 1);
                } else if (bean.getOptionCount() > 8) {
                    if (lastItemPosition[0] < 5 || lastItemPosition[0] < 7)
                        myHolder.myColumsRecycleview.smoothScrollToPosition(7);
                    else myHolder.myColumsRecycleview.smoothScrollToPosition(bean.getOptionCount() - 1);
                }
            }
        });


        //只保留小数点后一位
        myHolder.editTextScore.setFilters(new InputFilter[]{new DecimalFilter(4, 1)});
        myHolder.editTextMissScore.setFilters(new InputFilter[]{new DecimalFilter(4, 1)});

        //防止监听到先前的时间所带的tag
        if (myHolder.editTextScore.getTag() != null
                && myHolder.editTextScore.getTag() instanceof TextWatcher) {
            // Each watcher is kept in its EditText's tag so a rebind can detach the previous row's
            // watcher. Removing it before the setText calls below, and adding the new one only
            // afterwards, stops those calls from writing into either bean.
            myHolder.editTextScore.removeTextChangedListener((TextWatcher) myHolder.editTextScore.getTag());
        }
        if (myHolder.editTextMissScore.getTag() != null
                && myHolder.editTextMissScore.getTag() instanceof TextWatcher) {
            myHolder.editTextMissScore.removeTextChangedListener((TextWatcher) myHolder.editTextMissScore.getTag());
        }

        // Scores are stored as integer hundredths, so 250 is shown as 250/100 = 2.5, and a zero
        // score leaves the field empty rather than showing 0.
        if (bean.getScore() != 0)
            myHolder.editTextScore.setText(Util.doubleTrans((double) bean.getScore() / 100));
        else
            myHolder.editTextScore.setText("");
        if (bean.getMissSelectedScore() != 0)
            myHolder.editTextMissScore.setText(Util.doubleTrans((double) bean.getMissSelectedScore() / 100));
        else
            myHolder.editTextMissScore.setText("");

        // Replaces any focus listener set earlier on this reused field; the new one takes no
        // action.
        myHolder.editTextScore.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        TextWatcher watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                String temp = s.toString().trim();
                int dot = temp.indexOf(".");
                // Allows only 0 or 5 after the point: "2.3" loses its last digit and becomes "2.",
                // while "2.5" and "2." stay. The check needs the dot after the first character.
                if (!TextUtils.isEmpty(temp) && dot > 0) {//含小数点
                    if (temp.charAt(temp.length() - 1) != '.') {//末位不为点
                        if (temp.charAt(temp.length() - 1) != '5' && temp.charAt(temp.length() - 1) != '0') {
                            // Editing s here makes Android call this watcher again with the
                            // shortened text, and the rest of this call also reads the shortened
                            // value.
                            s.delete(temp.length() - 1, temp.length());//小数点后只能0.5或0.0
                        }
                    }
                }
                // For types 3 and 16, a score at or below the saved miss score clears both fields
                // and resets the miss score to 0. For example, miss score 200 and typed "2" give
                // 200 ≤ 200, so both fields are cleared.
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(myHolder.editTextMissScore.getText().toString().trim())) {//漏选得分不能大于分值
                    if ((int) (Double.parseDouble(s.toString()) * 100) <= bean.getMissSelectedScore()) {
                        if (bean.getType() == 3 || bean.getType() == 16) {
                            bean.setMissSelectedScore(0);
                            myHolder.editTextMissScore.setText("");
                            s.delete(0, s.length());
                            ToastUtil.showToast("题目分值不能小于漏选得分！");
                        }
                    }
                }
                if (TextUtils.isEmpty(s.toString())) {
                    bean.setScore(0);
                } else {
                    // Converts to hundredths by truncating to int: "2.5" becomes 250.
                    bean.setScore((int) (Double.parseDouble(s.toString()) * 100));
                }
                linkedHashMap.put(bean.getQuestionId(), bean);
                // Only this watcher notifies the listener; miss-score changes reach the caller
                // only through the shared map.
                listener.setScoreAndAnswer(linkedHashMap);
            }
        };
        myHolder.editTextScore.addTextChangedListener(watcher1);
        myHolder.editTextScore.setTag(watcher1);

        TextWatcher watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A miss score cannot be entered before a main score: while the score is 0, any
                // typed text is cleared.
                if (!TextUtils.isEmpty(s.toString()) && bean.getScore() == 0) {
                    s.delete(0, s.length());
                    ToastUtil.showToast("请先输入题目分值");
                }
                String temp = s.toString().trim();
                int dot = temp.indexOf(".");
                if (!TextUtils.isEmpty(temp) && dot > 0) {//含小数点
                    if (temp.charAt(temp.length() - 1) != '.') {//末位不为点
                        if (temp.charAt(temp.length() - 1) != '5' && temp.charAt(temp.length() - 1) != '0') {
                            s.delete(temp.length() - 1, temp.length());//小数点后只能0.5或0.0
                        }
                    }
                }
                // The miss score must stay below the score: with score 300, typing "3" gives 300 ≥
                // 300 and the field is cleared, while "2.5" (250) is kept.
                if (!TextUtils.isEmpty(s.toString()) && bean.getScore() != 0) {
                    if ((int) (Double.parseDouble(s.toString()) * 100) >= bean.getScore()) {
                        s.delete(0, s.length());
                        ToastUtil.showToast("漏选得分不能大于分值！");
                    }
                }
                if (TextUtils.isEmpty(s.toString())) {
                    bean.setMissSelectedScore(0);
                } else {
                    // Stored as hundredths, like the main score.
                    bean.setMissSelectedScore((int) (Double.parseDouble(s.toString()) * 100));
                }
                linkedHashMap.put(bean.getQuestionId(), bean);
            }
        };
        myHolder.editTextMissScore.addTextChangedListener(watcher2);
        myHolder.editTextMissScore.setTag(watcher2);
        // One listener serves all four buttons and tells them apart by view id.
        MyClickListener myClickListener = new MyClickListener(bean, myHolder.tvTrue, myHolder.tvFalse);
        myHolder.tvShowQuestion.setOnClickListener(myClickListener);
        myHolder.tvShowQuestion1.setOnClickListener(myClickListener);
        myHolder.tvTrue.setOnClickListener(myClickListener);
        myHolder.tvFalse.setOnClickListener(myClickListener);
    }

    /**
     * Returns the same map the constructor received, with all row edits applied in place.
     */
    public Map<String, QuestionScoreAndAnswerBean> getScoreAndAnswerMap() {
        return linkedHashMap;
    }

    @Override
    public int getItemCount() {
        // A null id list yields zero rows.
        return questionIds == null ? 0 : questionIds.size();
    }


    /**
     * Looks up the row's views once per inflated layout so that each bind can use them directly.
     */
    class AssignOptionsSetScorHolder extends RecyclerView.ViewHolder {

        TextView tvType;
        TextView tvShowQuestion;
        TextView tvShowQuestion1;
        TextView tvTrue;
        TextView tvFalse;
        LinearLayout llWrongQuestion;
        RecyclerView myColumsRecycleview;
        ClearEditText editTextScore;
        ClearEditText editTextMissScore;
        LinearLayout llMissSelectedScore;
        RelativeLayout rl_bg;
        LinearLayout llIndicator;

        public AssignOptionsSetScorHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTrue = (TextView) itemView.findViewById(R.id.tv_true);
            tvFalse = (TextView) itemView.findViewById(R.id.tv_false);
            llIndicator = (LinearLayout) itemView.findViewById(R.id.ll_indicator);
            rl_bg = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
            llWrongQuestion = (LinearLayout) itemView.findViewById(R.id.ll_wrong_question);
            tvShowQuestion = (TextView) itemView.findViewById(R.id.tv_show_question);
            tvShowQuestion1 = (TextView) itemView.findViewById(R.id.tv_show_question1);
            editTextScore = (ClearEditText) itemView.findViewById(R.id.edit_score);
            editTextMissScore = (ClearEditText) itemView.findViewById(R.id.edit_miss_score);
            llMissSelectedScore = (LinearLayout) itemView.findViewById(R.id.ll_miss_selected_score);
            myColumsRecycleview = (RecyclerView) itemView.findViewById(R.id.colums_recycleview);
        }
    }

    /**
     * Show-question taps pass the question id to the listener. True/false taps save "T" or "F"
     * into the bean and swap the two buttons' highlight, using the same styles the bind applies.
     */
    class MyClickListener implements View.OnClickListener {


        TextView tv_true;
        TextView tv_false;
        QuestionScoreAndAnswerBean bean;

        MyClickListener(QuestionScoreAndAnswerBean bean, TextView tv_true, TextView tv_false) {
            this.bean = bean;
            this.tv_true = tv_true;
            this.tv_false = tv_false;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_show_question1:
                case R.id.tv_show_question:
                    listener.setQuestionBean(bean.getQuestionId());
                    break;
                case R.id.tv_true:
                    bean.setAnswer("T");
                    linkedHashMap.put(bean.getQuestionId(), bean);
                    tv_true.setBackgroundResource(R.drawable.shape_assign_blue_border_left);
                    tv_false.setBackgroundResource(R.drawable.shape_assign_white_border_right);
                    tv_true.setTextColor(context.getResources().getColor(R.color.white));
                    tv_false.setTextColor(context.getResources().getColor(R.color.text_grey_hite));
                    break;
                case R.id.tv_false:
                    bean.setAnswer("F");
                    linkedHashMap.put(bean.getQuestionId(), bean);
                    tv_false.setTextColor(context.getResources().getColor(R.color.white));
                    tv_true.setTextColor(context.getResources().getColor(R.color.text_grey_hite));
                    tv_true.setBackgroundResource(R.drawable.shape_assign_white_border_left);
                    tv_false.setBackgroundResource(R.drawable.shape_assign_blue_border_right);
                    break;
            }
        }
    }

    /**
     * 内部rv
     */
    class ItemAssignOptionsAdapter extends RecyclerView.Adapter {
        private List<String> list = new ArrayList<>();
        private Context myContext;
        private int type;
        private String id;
        private String answer;

        /**
         * Selected options keyed by position; checkbox state and getAnswer both read its values.
         */
        private Map<Integer, String> map = new HashMap<>();

        public ItemAssignOptionsAdapter(Activity context, QuestionScoreAndAnswerBean bean, List<String> list) {
            this.myContext = context;
            this.list = list;
            if (bean != null) {
                type = bean.getType();
                id = bean.getQuestionId();
                answer = bean.getAnswer();
                // Seeds the selection from the saved answer. Type 1 selects position 0 for "T" and
                // position 1 otherwise. Other types map each answer letter to its index, e.g. "AC"
                // gives {0:"A", 2:"C"}, and letters outside the label array are ignored.
                if (type == 1) {
                    if (TextUtils.equals(answer, "T")) {
                        map.put(0, "对");
                    } else {
                        map.put(1, "错");
                    }
                } else {
                    if (!TextUtils.isEmpty(answer)) {
                        String item = "";
                        for (int j = 0; j < answer.length(); j++) {
                            item = answer.substring(j, j + 1);
                            for (int i = 0; i < strings.length; i++) {
                                if (TextUtils.equals(strings[i], item))
                                    map.put(i, item);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_assign_option, null);
            return new ItemAssignOptionsHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Keeps this holder out of recycling; each bind also attaches a new click listener
            // that carries this position.
            holder.setIsRecyclable(false);
            ItemAssignOptionsHolder myHolder = (ItemAssignOptionsHolder) holder;
            String s = list.get(position);
            myHolder.checkBox.setText(s);
            MyClickListener myClickListener = new MyClickListener(position, myHolder.checkBox);
            myHolder.checkBox.setOnClickListener(myClickListener);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    myHolder.checkBox.getLayoutParams();
            // Type 1 uses wider 200 px checkboxes with the black selector; all other types use 90
            // px ones with the green background and grey selector.
            if (type == 1) {
                myHolder.checkBox.setBackgroundResource(R.drawable.item_cbox_select_shape);
                layoutParams.width = 200;
                myHolder.checkBox.setLayoutParams(layoutParams);
                ColorStateList stateList = myContext.getResources().getColorStateList(R.color.selector_theme_black);
                myHolder.checkBox.setTextColor(stateList);
            } else {
                myHolder.checkBox.setBackgroundResource(R.drawable.item_ck_select_option_green);
                layoutParams.width = 90;
                myHolder.checkBox.setLayoutParams(layoutParams);
                ColorStateList stateList = myContext.getResources().getColorStateList(R.color.selector_theme_grey);
                myHolder.checkBox.setTextColor(stateList);
            }
            // Checked state comes from whether this label is among the selected values, and it is
            // reapplied on every bind, including the rebinds after a click.
            if (map.containsValue(myHolder.checkBox.getText().toString()))
                myHolder.checkBox.setChecked(true);
            else
                myHolder.checkBox.setChecked(false);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }


        class ItemAssignOptionsHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;

            public ItemAssignOptionsHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            }
        }

        /**
         * Makes the given position the only selected index among 0 to list.size()-1, then rebinds
         * every item so the checkboxes follow. Keys at or beyond list.size() are left in the map.
         */
        public void checkPosition(int position, String obj) {
            //只留下一个选项点
            for (int i = 0; i < list.size(); i++) {
                if (position == i) {
                    map.put(i, obj);
                } else {
                    map.remove(i);
                }
            }
            notifyDataSetChanged();
        }


        /**
         * Joins the selected labels in HashMap iteration order, turning 对 into T and 错 into F,
         * then passes the joined string through Util.mySort.
         */
        public String getAnswer() {
            StringBuilder sb = new StringBuilder();
            String str = "";
            if (map.size() > 0) {
                for (Map.Entry<Integer, String> entry : map.entrySet()) {
                    if (TextUtils.equals(entry.getValue(), "对")) {
                        str += "T";
                    } else if (TextUtils.equals(entry.getValue(), "错")) {
                        str += "F";
                    } else {
                        str += entry.getValue();
                    }

                }
            }
            sb.append(Util.mySort(str));
            return sb.toString();
        }

        class MyClickListener implements View.OnClickListener {

            private CheckBox checkBox;
            private int position;

            MyClickListener(int position, CheckBox checkBox) {
                this.position = position;
                this.checkBox = checkBox;
            }

            @Override
            public void onClick(View v) {
                // Types 1 and 2 keep a single selection; type 3 toggles this position and rebinds.
                // Any other type leaves the map unchanged, yet the answer below is still rewritten
                // from it.
                switch (type) {
                    case 1://判断题
                        checkPosition(position, checkBox.getText().toString());
                        break;
                    case 2://单选
                        checkPosition(position, checkBox.getText().toString());
                        break;
                    case 3://多选
                        if (map.containsKey(position)) {
                            map.remove(position);
                        } else {
                            map.put(position, checkBox.getText().toString());
                        }
                        notifyDataSetChanged();
                        break;
                }
                // Writes the rebuilt answer into the bean stored under this question's id in the
                // outer map; the id must be present there.
                QuestionScoreAndAnswerBean questionScoreAndAnswerBean = linkedHashMap.get(id);
                questionScoreAndAnswerBean.setAnswer(getAnswer());
                linkedHashMap.put(id, questionScoreAndAnswerBean);
            }
        }

    }


}
