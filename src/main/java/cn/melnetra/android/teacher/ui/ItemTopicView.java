/*
 * Builds an editor for one question's type and correct answer: five radio buttons pick the type,
 * and OPTIONS_TYPR holds the chosen code. Choice and true/false types show a grid of option labels
 * from optionsLists, with picks kept in map. Short-answer and fill-in types show a rich-text
 * editor instead. setData loads a QuestionBean into map and optionsLists, then showCheck selects
 * the matching button and panels. getAnswer turns map and the editor text into one string, and
 * isData compares that string with the bean's stored answer.
 */
package cn.melnetra.android.teacher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.EnumQuestionType;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.ui.BenefitsGridview;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.AddAndSubView;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.ui.RichEditScratchableView;
import cn.melnetra.android.teacher.common.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemTopicView extends LinearLayout {
    private RadioGroup radio_group;
    private RadioButton rbtn1;
    private RadioButton rbtn2;
    private RadioButton rbtn3;
    private RadioButton rbtn4;
    private RadioButton rbtn5;
    private AddAndSubView addAndSubView;
    private BenefitsGridview gridVbefitv;
    private LinearLayout linearSubjectiveTopic;
    private LinearLayout linearToplicAnswer;
    private RichEditScratchableView scratchable_rich_edit;
    private TextView tv_sum;
    // 1 判断题  2 选择单选题 3 选择多选题 5 填空题 8 简答题
    private int OPTIONS_TYPR = 8;

    /**
     * Never filled here, so getImages hands back this same empty list unless a caller adds to it.
     */
    private List<Image> fBackImage = new ArrayList<>();
    /**
     * Set by setData. While it is null, isData checks for an empty form instead of comparing
     * answers.
     */
    private QuestionBean bean;
    private Dialog dialog;

    /**
     * Assigned only in setData. The type-lock branch of MyClicklistener calls getName on it, so
     * that branch relies on setData having run.
     */
    EnumQuestionType enumQuestionType;

    public ItemTopicView(Context context) {
        super(context);
        initView(context);
    }

    public ItemTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent and then attached through addView, so this LinearLayout
        // wraps the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, null);
        radio_group = view.findViewById(R.id.radio_group);
        rbtn1 = (RadioButton) view.findViewById(R.id.button_type_1);
        rbtn2 = (RadioButton) view.findViewById(R.id.button_type_2);
        rbtn3 = (RadioButton) view.findViewById(R.id.button_type_3);
        rbtn4 = (RadioButton) view.findViewById(R.id.button_type_4);
        rbtn5 = (RadioButton) view.findViewById(R.id.button_type_5);
        scratchable_rich_edit = (RichEditScratchableView) view.findViewById(R.id.scratchable_rich_edit);
        linearSubjectiveTopic = (LinearLayout) view.findViewById(R.id.linearSubjectiveTopic);
        linearToplicAnswer = (LinearLayout) view.findViewById(R.id.linearToplicAnswer);
        addAndSubView = (AddAndSubView) view.findViewById(R.id.count);
        gridVbefitv = (BenefitsGridview) view.findViewById(R.id.gridVbefitv);
        tv_sum = (TextView) view.findViewById(R.id.tv_sum);

        // The setImgeSize, setClearEditHint and setType calls configure the subjective-answer
        // editor before any data arrives.
        scratchable_rich_edit.setImgeSize(8);
        scratchable_rich_edit.setClearEditHint("拍照上传正确解答或在输入框输入答案（选填）");
        scratchable_rich_edit.setType(2);
        MyClicklistener myClicklistener = new MyClicklistener();
        rbtn1.setOnClickListener(myClicklistener);
        rbtn2.setOnClickListener(myClicklistener);
        rbtn3.setOnClickListener(myClicklistener);
        rbtn4.setOnClickListener(myClicklistener);
        rbtn5.setOnClickListener(myClicklistener);


        // The adapter gets the same optionsLists object this view mutates, so clearing or adding
        // to optionsLists and then calling notifyDataSetChanged redraws the grid.
        adapter = new ItemTopicAdapter((Activity) getContext(), optionsLists);
        adapter.setList(optionsLists);
        gridVbefitv.setAdapter(adapter);
        addView(view);
    }

    /**
     * Shared by all five type buttons. A click either changes the type or, if the question is
     * locked, restores the previous type.
     */
    class MyClicklistener implements OnClickListener {


        @Override
        public void onClick(View v) {
            // A bean with arrangeCount above zero is locked. The dialog explains this, and
            // showCheck re-checks the button for the stored type, undoing the RadioGroup's switch
            // to the clicked one.
            if (bean != null && bean.getArrangeCount() > 0) {
                dialog = DialogUtils.expandAscension((Activity) getContext(), false,
                        "该题已生成作业，已生成作业的题目需删除作业后才能编辑题型。", "", "知道了", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                showCheck(enumQuestionType.getName());
            } else {
                switch (v.getId()) {
                    case R.id.button_type_1:
                        OPTIONS_TYPR = 8;
                        // Subjective types have no options. Both lists are emptied, and the answer
                        // comes only from the rich editor.
                        optionsLists.clear();
                        map.clear();
                        linearToplicAnswer.setVisibility(GONE);
                        linearSubjectiveTopic.setVisibility(VISIBLE);
                        break;
                    case R.id.button_type_2:
                        OPTIONS_TYPR = 2;
                        // map is cleared on every type change, because its keys are option
                        // positions and would point at the wrong labels in the new grid.
                        map.clear();
                        tv_sum.setVisibility(VISIBLE);
                        // Choice types drop any typed subjective answer, so getAnswer is not mixed
                        // with leftover editor text.
                        scratchable_rich_edit.removeAllView();
                        linearToplicAnswer.setVisibility(VISIBLE);
                        linearSubjectiveTopic.setVisibility(GONE);
                        if (optionsLists.size() != 0) {
                            optionsLists.clear();
                        }
                        // A new choice question starts with four letter options. initCount(4) then
                        // sets the counter so it matches that list.
                        optionsLists.add("A");
                        optionsLists.add("B");
                        optionsLists.add("C");
                        optionsLists.add("D");
                        adapter.notifyDataSetChanged();
                        initCount(4);
                        break;
                    case R.id.button_type_3:
                        map.clear();
                        OPTIONS_TYPR = 3;
                        scratchable_rich_edit.removeAllView();
                        tv_sum.setVisibility(VISIBLE);
                        linearToplicAnswer.setVisibility(VISIBLE);
                        linearSubjectiveTopic.setVisibility(GONE);
                        if (optionsLists.size() != 0) {
                            optionsLists.clear();
                        }
                        optionsLists.add("A");
                        optionsLists.add("B");
                        optionsLists.add("C");
                        optionsLists.add("D");
                        adapter.notifyDataSetChanged();
                        initCount(4);
                        break;
                    case R.id.button_type_4:
                        map.clear();
                        OPTIONS_TYPR = 1;
                        scratchable_rich_edit.removeAllView();
                        tv_sum.setVisibility(GONE);
                        // True/false always has exactly the two options 对 and 错, so the option
                        // counter is hidden.
                        addAndSubView.setVisibility(GONE);
                        linearToplicAnswer.setVisibility(VISIBLE);
                        linearSubjectiveTopic.setVisibility(GONE);
                        if (optionsLists.size() != 0) {
                            optionsLists.clear();
                        }
                        optionsLists.add("对");
                        optionsLists.add("错");
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.button_type_5:
                        OPTIONS_TYPR = 5;
                        map.clear();
                        optionsLists.clear();
                        linearToplicAnswer.setVisibility(GONE);
                        linearSubjectiveTopic.setVisibility(VISIBLE);
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Installs a fresh adapter for the current optionsLists and hooks the counter. It does nothing
     * when OPTIONS_TYPR is 1. Called from setData before showCheck, so that check still sees the
     * previous question's type.
     */
    private void initData(int size) {
        if (OPTIONS_TYPR == 1) { // 判断题不处理
            return;
        }
        gridVbefitv.setNumColumns(4);
        addAndSubView.setNum(size);
        addAndSubView.setVisibility(VISIBLE);
        if (adapter != null) {
            adapter = null;
        }
        adapter = new ItemTopicAdapter((Activity) getContext(), optionsLists);
        adapter.setList(optionsLists);
        gridVbefitv.setAdapter(adapter);
        addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                // Any count change rebuilds the options from the start of strings and clears map.
                // Example: num 3 gives A, B, C, and earlier picks are dropped. num must not exceed
                // the ten letters in strings.
                optionsLists.clear();
                map.clear();
                for (int i = 0; i < num; i++) {
                    optionsLists.add(strings[i].toString());
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Like initData, but it keeps the existing adapter. It sets the listener before setNum, so the
     * listener is already attached when the counter value is set.
     */
    private void initCount(int size) {
        if (OPTIONS_TYPR == 1) { // 判断题不处理
            return;
        }
        addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                optionsLists.clear();
                map.clear();
                for (int i = 0; i < num; i++) {
                    optionsLists.add(strings[i].toString());
                    adapter.notifyDataSetChanged();
                }

            }
        });
        gridVbefitv.setNumColumns(4);
        addAndSubView.setNum(size);
        addAndSubView.setVisibility(VISIBLE);
    }

    private ItemTopicAdapter adapter;

    /**
     * Option labels by position. Position i in optionsLists and the key i in map both refer to
     * strings[i].
     */
    private String[] strings = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
    private List<String> optionsLists = new ArrayList<>();
    /**
     * Selected answers, keyed by option position and holding the option's label. getView reads it
     * to set checked states, and getAnswer reads it to build the answer.
     */
    private Map<Integer, String> map = new HashMap<>();

    /**
     * A null bean is ignored and leaves the current state. Otherwise the stored answer is decoded
     * into map before the options and type are shown.
     */
    public void setData(QuestionBean bean) {
        if (bean == null) {
            return;
        }
        this.bean = bean;
        enumQuestionType = EnumQuestionType.getType(bean.getType());
        if (bean.getContent() != null && bean.getContent().getAnswer() != null) {
            String str = bean.getContent().getAnswer();
            if (enumQuestionType.getName() == "简答题" || enumQuestionType.getName() == "填空题") {
                scratchable_rich_edit.setRichText(bean.getContent().getAnswer());
            } else if (enumQuestionType.getName() == "判断题") {
                // True/false answers are stored as T or F. T selects position 0 (对), and any other
                // value selects position 1 (错).
                if (TextUtils.equals(str, "T")) {
                    map.put(0, "对");
                } else {
                    map.put(1, "错");
                }
            } else {
                // Each character of a choice answer is matched to its letter position. Example:
                // "AC" gives map {0: "A", 2: "C"}. Characters that are not among the ten letters
                // are skipped.
                for (int i = 0; i < str.length(); ) {
                    String chea = str.substring(i, i + 1);
                    for (int l = 0; l < strings.length; l++) {
                        if (TextUtils.equals(strings[l], chea)) {
                            map.put(l, chea);
                        }
                    }
                    i = i + 1;
                }
            }

        }
        optionsLists.clear();
        // The option count comes from the bean. Example: an optionCount of 5 gives labels A
        // through E. A null content leaves the list empty.
        for (int i = 0; bean.getContent() != null && i < bean.getContent().getOptionCount(); i++) {
            optionsLists.add(strings[i]);
        }
        initData(optionsLists.size());
        showCheck(enumQuestionType.getName());
    }

    /**
     * Sets OPTIONS_TYPR, the panel visibility and the checked button from a type name. Names it
     * does not list leave everything unchanged.
     */
    private void showCheck(String typeName) {
        switch (typeName) {
            case "单项选择题": // 单项
                OPTIONS_TYPR = 2;
                tv_sum.setVisibility(VISIBLE);
                linearToplicAnswer.setVisibility(VISIBLE);
                linearSubjectiveTopic.setVisibility(GONE);
                radio_group.check(R.id.button_type_2);
                break;
            case "多项选择题": // 多项
                tv_sum.setVisibility(VISIBLE);
                OPTIONS_TYPR = 3;
                linearToplicAnswer.setVisibility(VISIBLE);
                linearSubjectiveTopic.setVisibility(GONE);
                radio_group.check(R.id.button_type_3);
                break;
            case "简答题": // 主观
                OPTIONS_TYPR = 8;
                linearToplicAnswer.setVisibility(GONE);
                linearSubjectiveTopic.setVisibility(VISIBLE);
                radio_group.check(R.id.button_type_1);
                break;
            case "填空题": // 填空题
                OPTIONS_TYPR = 5;
                linearToplicAnswer.setVisibility(GONE);
                linearSubjectiveTopic.setVisibility(VISIBLE);
                radio_group.check(R.id.button_type_5);
                break;
            case "判断题": // 判断
                OPTIONS_TYPR = 1;
                tv_sum.setVisibility(GONE);
                addAndSubView.setVisibility(GONE);
                linearToplicAnswer.setVisibility(VISIBLE);
                linearSubjectiveTopic.setVisibility(GONE);
                radio_group.check(R.id.button_type_4);
                // True/false replaces whatever setData loaded with the two fixed labels, so map
                // keys 0 and 1 match 对 and 错.
                if (optionsLists.size() != 0){
                    optionsLists.clear();
                }
                optionsLists.add("对");
                optionsLists.add("错");
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void setClearEditHint(String hint) {
        scratchable_rich_edit.setClearEditHint(hint);
    }

    /**
     * Grid adapter that draws each option as a CheckBox. It reads the outer view's map and
     * OPTIONS_TYPR, so it redraws correctly only after the outer state changes.
     */
    class ItemTopicAdapter extends ArrayListAdapter<String> {

        private List<String> list;

        public ItemTopicAdapter(Activity context, List<String> list) {
            super(context);
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.item_discipline_befit, null);
            }
            // ViewHolder.get lets a recycled row reuse its CheckBox lookup. The text, listener and
            // checked state are reset on every call, because the row may have shown another
            // position before.
            CheckBox tv = (CheckBox) ViewHolder.get(view, R.id.checkbox);
            tv.setText(list.get(position).toString());
            tv.setTextSize(14);
            tv.setOnClickListener(new MyClickListener(position, tv));
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
            // True/false labels are words, so their cells are 200 wide. Single letters use 90.
            if (OPTIONS_TYPR == 1) {
                tv.setBackgroundResource(R.drawable.item_cbox_select_shape);
                params1.width = 200;
                tv.setLayoutParams(params1);
                tv.setTextColor(getResources().getColorStateList(R.color.selector_theme_black));
            } else {
                tv.setBackgroundResource(R.drawable.item_ck_select_option_green);
                params1.width = 90;
                tv.setLayoutParams(params1);
                tv.setTextColor(getResources().getColorStateList(R.color.selector_theme_grey));
            }
            // The checked state comes from the label, not from the position, so an entry counts as
            // picked when map holds that label under any key.
            if (map.containsValue(tv.getText().toString())) {
                tv.setChecked(true);
            } else {
                tv.setChecked(false);
            }
            return view;
        }

        class MyClickListener implements OnClickListener {

            private int position;
            private CheckBox checkBox;

            MyClickListener(int position, CheckBox checkBox) {
                this.position = position;
                this.checkBox = checkBox;
            }

            @Override
            public void onClick(View v) {
                // Types 1 and 2 allow only one pick. Type 3 toggles the clicked position on or
                // off. Types 8 and 5 show no grid, so clicks do nothing.
                switch (OPTIONS_TYPR) {
                    case 8:
                        break;
                    case 1:
                        checkPosition(position, checkBox.getText().toString());
                        break;
                    case 2:
                        checkPosition(position, checkBox.getText().toString());
                        break;
                    case 3:
                        if (map.containsKey(position)) {
                            map.remove(position);
                        } else
                            map.put(position, checkBox.getText().toString());
                        notifyDataSetChanged();
                        break;
                    case 5:
                        break;
                }
            }
        }

        /**
         * Puts the answer at position i and removes every other key from 0 up to the option count.
         * Example: with four options and i = 2, map ends as {2: answer}.
         */
        public void checkPosition(int i, String answer) {
            for (int k = 0; k < optionsLists.size(); k++) {
                if (i == k) {
                    map.put(k, answer);
                } else {
                    map.remove(k);
                }
            }
            notifyDataSetChanged();
        }
    }

    public List<Image> getImages() {
        return fBackImage;
    }

    private String answerType;

    /**
     * Joins the picked labels, turning 对 into T and 错 into F, runs them through Util.mySort, then
     * appends the editor text. Example: picks A and C with an empty editor give the sorted form of
     * "AC" plus "". The same string is also stored in answerType.
     */
    public String getAnswer() {
        StringBuilder s = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        String answer = "";
        if (map.size() > 0) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object val = entry.getValue();
                if (TextUtils.equals((CharSequence) val, "对")) {
                    answer += "T";
                } else if (TextUtils.equals((CharSequence) val, "错")) {
                    answer += "F";
                } else {
                    answer += val;
                }
            }
        }
        answerType = builder.append(Util.mySort(answer)).append(scratchable_rich_edit.getCount()).toString();
        return s.append(Util.mySort(answer)).append(scratchable_rich_edit.getCount()).toString();

    }

    /*
     * 题目内容是否未改动
     * */
    public boolean isData() {
        // For a new question it counts as unchanged only when the editor is empty, nothing is
        // picked and the type is still the default 8.
        if (bean == null) {
            return TextUtils.isEmpty(scratchable_rich_edit.getCount())
                    && map.size() == 0 && OPTIONS_TYPR == 8;
        } else {
            // getAnswer is called for its side effect of refreshing answerType. The result is then
            // compared with the stored answer and combined with the editor's own isCount check.
            getAnswer();
            String myAnswer = answerType;
            boolean isCount = scratchable_rich_edit.isCount();
            String answer = "";
            if (bean.getContent() != null) {
                answer = bean.getContent().getAnswer();
            }
            return isCount && TextUtils.equals(answer, myAnswer);
        }
    }

    public int getQuestionType() {
        return OPTIONS_TYPR;
    }

    /**
     * Resets the view to a blank short-answer question. The bean is not cleared, so isData still
     * compares against the last loaded question.
     */
    public void cleanView() {
        scratchable_rich_edit.removeAllView();
        optionsLists.clear();
        adapter.notifyDataSetChanged();
        map.clear();
        radio_group.check(R.id.button_type_1);
        OPTIONS_TYPR = 8;
        linearToplicAnswer.setVisibility(GONE);
        linearSubjectiveTopic.setVisibility(VISIBLE);
    }

    public int getOptionsSize() {
        return optionsLists.size();
    }
}
