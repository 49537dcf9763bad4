/*
 * Wraps three EditText fields, clearMolecular, clearDenominator and clearGeneration, and moves a
 * score between them and a delimited text form. Text comes in through setGeneration(String), which
 * splits it with getTopics, or through setScore with an already split list. getScoreTextview joins
 * the fields back as "$A&B@C$", or as "$B@C$" when clearMolecular is hidden or blank. The fields
 * start non-focusable with the system keyboard suppressed. Only setClick(listener) lets them take
 * focus, and onFocusChange then hands each newly focused field to that listener.
 */
package cn.melnetra.android.common.ui.smallAanswer;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.listener.CommentInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 分数的
 */
public class smallScoreTextView extends LinearLayout implements View.OnFocusChangeListener{

    private EditText clearMolecular;
    private EditText clearDenominator;
    private EditText clearGeneration;

    /**
     * Written by both setGeneration overloads; true goes with clearMolecular being shown.
     */
    private boolean isGeneration=false;// 整数部分是否需要

    /**
     * Receives the EditText that gains focus; while it is null, onFocusChange does nothing.
     */
    private CommentInterface.editClick click;

    public smallScoreTextView(Context context){
        super(context);
        initView(context);
    }

    public smallScoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public smallScoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        // Inflated with a null root, so layout_ attributes on the layout's root are not applied,
        // and addView uses this LinearLayout's default parameters.
        View view= LayoutInflater.from(context)
                .inflate(R.layout.layout_score_small_tv,null);
        clearMolecular=(EditText)view.findViewById(R.id.clear_molecular);
        clearDenominator=(EditText)view.findViewById(R.id.clear_denominator);
        clearGeneration=(EditText)view.findViewById(R.id.clear_generation);

        clearMolecular.setOnFocusChangeListener(this);
        clearDenominator.setOnFocusChangeListener(this);
        clearGeneration.setOnFocusChangeListener(this);

        // Stops the system keyboard from opening when a field gains focus.
        disableShowSoftInput(clearMolecular);
        disableShowSoftInput(clearDenominator);
        disableShowSoftInput(clearGeneration);

        // Fields begin non-focusable, so no focus events arrive until setClick(listener) is
        // called.
        editNo(clearMolecular);
        editNo(clearDenominator);
        editNo(clearGeneration);
        addView(view);
    }

    private void editNo(EditText edit){
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
    }

    /**
     * The focus flags are set before requestFocus because a non-focusable view ignores the
     * request. When setClick runs this on all three fields in turn, clearGeneration is asked last.
     */
    private void editYes(EditText edit){
        edit.setFocusableInTouchMode(true);
        edit.setFocusable(true);
        edit.requestFocus();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes before a listener is set are dropped, and losing focus is ignored in every
        // branch.
        if (click==null){
            return;
        }
        int id = v.getId();
        if (id == R.id.clear_molecular){
            if (hasFocus){
                click.getEdit(clearMolecular);
            }
        } else if (id == R.id.clear_denominator){
            if (hasFocus){
                click.getEdit(clearDenominator);
            }
        } else if (id == R.id.clear_generation){
            if (hasFocus){
                if (clearGeneration!=null){
                    click.getEdit(clearGeneration);
                }
            }
        }
    }


    /**
     * Resets to a blank entry: false clears and hides clearMolecular, true shows it, and the shown
     * fields get text parsed from two spaces.
     */
    public void setGeneration(boolean isGeneration){
        this.isGeneration=isGeneration;
        if (!this.isGeneration){
            clearMolecular.getText().clear();
            clearMolecular.setVisibility(GONE);
            clearDenominator.setText(Html.fromHtml("  "));
            clearGeneration.setText(Html.fromHtml("  "));
        }else {
            clearMolecular.setVisibility(VISIBLE);
            clearMolecular.setText(Html.fromHtml("  "));
            clearDenominator.setText(Html.fromHtml("  "));
            clearGeneration.setText(Html.fromHtml("  "));
        }
    }

    /**
     * 是否有整数部分
     *
     * @param string
     */
    public void setGeneration(String string){
        // getTopics splits "1&2@3" into [1, 2, 3], which takes the three-field branch, while "2@3"
        // gives [2, 3] and hides clearMolecular. Fewer parts than the branch reads throws
        // IndexOutOfBoundsException.
        List<String> strings = getTopics(string);
        if (string.contains("&")) {
            isGeneration = true;
            clearMolecular.setVisibility(VISIBLE);
            clearMolecular.setText(Html.fromHtml(strings.get(0).toString()));
            clearDenominator.setText(Html.fromHtml(strings.get(1).toString()));
            clearGeneration.setText(Html.fromHtml(strings.get(2).toString()));
        } else {
            isGeneration = false;
            clearMolecular.setVisibility(GONE);
            clearDenominator.setText(Html.fromHtml(strings.get(0).toString()));
            clearGeneration.setText(Html.fromHtml(strings.get(1).toString()));
        }
    }


    private List<String> getTopics(String content) {
        String[] buff;
        if (content.contains("&")) {
            // Each separator becomes '_' before the split, so an underscore already in the content
            // also splits it.
            buff = content.replace("♀", "_").replace("&", "_").replace("@", "_").trim().split("_");
        } else {
            buff = content.replace("♀", "_").replace("@", "_").trim().split("_");
        }
        List<String> result = new ArrayList<String>();
        // Empty pieces from adjacent or leading separators are dropped, so "1@@3" gives [1, 3].
        for (int i = 0; i < buff.length; i++) {
            if (TextUtils.isEmpty(buff[i].toString())) {
                continue;
            } else {
                result.add(buff[i]);
            }
        }
        return result;
    }

    /**
     * An empty list changes nothing. Fewer than three items fill clearDenominator and
     * clearGeneration and hide clearMolecular, and three or more use the first three. A one-item
     * list throws on topic.get(1).
     */
    public void setScore(List<String> topic,boolean
            isAppeal){
        if (topic.size()==0){
            return;
        }
        if (topic.size()<3){
            clearDenominator.setText(Html.fromHtml(topic.get(0).toString()));
            clearGeneration.setText(Html.fromHtml(topic.get(1).toString()));
            clearMolecular.setVisibility(GONE);
        }else {
            clearMolecular.setText(Html.fromHtml(topic.get(0).toString()));
            clearDenominator.setText(Html.fromHtml(topic.get(1).toString()));
            clearGeneration.setText(Html.fromHtml(topic.get(2).toString()));
            clearMolecular.setVisibility(VISIBLE);
        }
        // True gives every field the shape_btn_backg drawable; false passes resource id 0, which
        // removes the background.
        if (!isAppeal){
            clearMolecular.setBackgroundResource(0);
            clearDenominator.setBackgroundResource(0);
            clearGeneration.setBackgroundResource(0);
        }else {
            clearMolecular.setBackgroundResource(R.drawable.shape_btn_backg);
            clearDenominator.setBackgroundResource(R.drawable.shape_btn_backg);
            clearGeneration.setBackgroundResource(R.drawable.shape_btn_backg);
        }
    }

    /**
     * Stores the listener and makes all three fields focusable; the listener stays stored after
     * setClick() turns focus off again.
     */
    public void setClick(CommentInterface.editClick click){
        this.click=click;
        editYes(clearMolecular);
        editYes(clearDenominator);
        editYes(clearGeneration);
    }

    public void setClick(){
        editNo(clearMolecular);
        editNo(clearDenominator);
        editNo(clearGeneration);
    }

    public void disableShowSoftInput(EditText editText){
        // API 10 and below get TYPE_NULL input. Newer levels look up two method names by
        // reflection because either may be absent, and a failed lookup or call is swallowed.
        if (Build.VERSION.SDK_INT <= 10){
            editText.setInputType(InputType.TYPE_NULL);
        }else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    public String getScoreTextview(){
        String content="";
        // Returns empty unless both clearDenominator and clearGeneration hold non-blank text after
        // trimming.
        if (TextUtils.isEmpty(clearDenominator.getText().toString().trim())||
                TextUtils.isEmpty(clearGeneration.getText().toString().trim())){
            return "";
        }
        // clearMolecular counts only when visible and non-blank: "1", "2", "3" give "$1&2@3$", and
        // with it hidden the result is "$2@3$".
        if (clearMolecular.getVisibility()==View.VISIBLE&&!TextUtils.isEmpty(clearMolecular.getText().toString().trim())){
            content="$"+clearMolecular.getText().toString().trim()+"&"+clearDenominator.getText().toString()
                    .trim()+"@"+clearGeneration.getText().toString().trim()+"$";
        }else {
            content="$"+clearDenominator.getText().toString().trim()+"@"+
                    clearGeneration.getText().toString().trim()+"$";
        }
        return content;
    }

    public void clearScoreText(){
        clearMolecular.getText().clear();
        clearDenominator.getText().clear();
        clearGeneration.getText().clear();
    }
}
