/*
 * A score cell that shows either an EditText or a smallScoreTextView. setClick(answer) fills it
 * read-only; the Activity overload fills it for review, and focusing the EditText then hands it to
 * the editClick callback through onFocusChange. A '♀' in the answer routes it to the score text
 * view; otherwise it goes into the EditText. getAnswer reads whichever of the two is visible.
 */
package cn.melnetra.android.common.ui.smallAanswer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

/**
 * 利用LinearLayout添加View实现
 */
public class smallScoreLinearView extends LinearLayout implements View.OnFocusChangeListener {
  private EditText editScore;
  private smallScoreTextView scoreTv;
  private LinearLayout linearBg;

  /**
   * Kept when setClick receives an empty answer, so the first such call shows a single space.
   */
  private String answer = " ";
  private CommentInterface.editClick click;

  public smallScoreLinearView(Context context) {
    super(context);
    initView(context);
  }

  public smallScoreLinearView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public smallScoreLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_score_small_linearview, null);
    editScore = (EditText) view.findViewById(R.id.edit_score);
    scoreTv = (smallScoreTextView) view.findViewById(R.id.score_tv);
    linearBg = (LinearLayout) view.findViewById(R.id.linear_bg);
    editScore.setOnFocusChangeListener(this);
    disableShowSoftInput(editScore);//不能输入
    addView(view);
  }

  /********
   * 让Edit获得焦点时不弹出软键盘
   */
  public void disableShowSoftInput(EditText editText) {
    // API 10 and below uses TYPE_NULL. Newer versions try two method names by reflection and
    // swallow each failure, so whichever one exists takes effect.
    if (Build.VERSION.SDK_INT <= 10) {
      editText.setInputType(InputType.TYPE_NULL);
    } else {
      Class<EditText> cls = EditText.class;
      Method method;
      try {
        method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
        method.setAccessible(true);
        method.invoke(editText, false);
      } catch (Exception e) {
      }
      try {
        method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
        method.setAccessible(true);
        method.invoke(editText, false);
      } catch (Exception e) {
      }
    }
  }

  /**
   * 设置答案，不可编辑
   */

  public void setClick(String answer) {
    if (!TextUtils.isEmpty(answer)) this.answer = answer;
    if (this.answer.contains("♀")) {
      scoreTv.setGeneration(this.answer);
    } else {
      editScore.setText("" + this.answer);
      editScore.setVisibility(VISIBLE);
      scoreTv.setVisibility(GONE);
    }
    editScore.setCursorVisible(false);
    // TYPE_NULL with a hidden cursor leaves the field read-only.
    editScore.setInputType(InputType.TYPE_NULL);
    scoreTv.setClick();
  }

  /**
   * 点评时设置答案和点击回调
   */
  public void setClick(Activity activity, String answer, CommentInterface.editClick editClick) {
    this.click = editClick;
    if (!TextUtils.isEmpty(answer)) this.answer = answer;
    // Requires the Activity to implement CommentInterface.editClick.
    scoreTv.setClick((CommentInterface.editClick) activity);
    if (this.answer.contains("♀")) {
      scoreTv.setGeneration(this.answer);
      editScore.setVisibility(GONE);
      scoreTv.setVisibility(VISIBLE);

    } else {
      editScore.setText("" + this.answer);
      editScore.setVisibility(VISIBLE);
      editScore.setFocusableInTouchMode(true);
      editScore.setFocusable(true);
      // click is assigned first, so the focus this request triggers reaches onFocusChange and the
      // EditText is passed to getEdit.
      editScore.requestFocus();
      scoreTv.setVisibility(GONE);
    }
  }


  @Override
  public void onFocusChange(View view, boolean b) {
    if (click == null) return;
    // Only gaining focus on edit_score notifies the callback; losing focus does nothing.
    if (view.getId() == R.id.edit_score && b) {
      click.getEdit(editScore);
    }
  }

  /**
   * 获取答案
   */
  public String getAnswer() {
    // The visible EditText wins: its trimmed text, or '' when blank, so the '   ' set by
    // getScoreViewGone reads as ''.
    return (editScore.getVisibility() == VISIBLE) ? TextUtils.isEmpty(editScore.getText().toString().trim()) ? ""
        : editScore.getText().toString().trim() : scoreTv.getScoreTextview();
  }

  /**
   * 设置评分样式
   */
  public void getScoreView(boolean isShow) {
    editScore.getText().clear();
    editScore.setVisibility(GONE);
    scoreTv.setVisibility(VISIBLE);
    scoreTv.setGeneration(isShow);
    this.invalidate();
  }

  /**
   * 清空评分，显示输入框
   */
  public void getScoreViewGone() {
    editScore.setText("   ");
    editScore.setVisibility(VISIBLE);
    scoreTv.setVisibility(GONE);
    scoreTv.clearScoreText();
    this.invalidate();
  }
  public void setSmallViewSize(){
    // Height and padding are in pixels; setTextSize(6) is in sp.
    linearBg.setMinimumHeight(20);
    linearBg.setPadding(2,2,2,2);
    editScore.setTextSize(6);
  }
}
