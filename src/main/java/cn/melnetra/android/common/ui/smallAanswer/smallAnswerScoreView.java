/*
 * Renders an answer template as a run of child views inside linear_answer. A setTopic call
 * replaces every '$' with '♀', clears the container and passes the string to topicTranscoding.
 * That method drops the '#' marks or turns them into a '⊙' slot, then cuts the string at offsets
 * from getCharacterPosition. Each piece becomes an HTML text view, a score-input cell for '⊙', or
 * a score text view for a '♀…♀' group. The last score-input cell is kept in scoreLinearView for
 * setIsShow, setScoreGone and getAnswer, so those need a template that produced one.
 */
package cn.melnetra.android.common.ui.smallAanswer;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.listener.CommentInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/********
 * 利用LinearLayout添加View实现
 */
public class smallAnswerScoreView extends LinearLayout {
  private LayoutInflater mLayountInflater;
  private LinearLayout linear_answer;
  private LinearLayout linearlayout;
  private smallScoreLinearView scoreLinearView;
  /**
   * Match start/end offsets into string, in pairs, from getCharacterPosition.
   */
  private List<Integer> lists = new ArrayList<>();
  /**
   * Working copy of the template, rewritten by topicTranscoding and read by getTopics.
   */
  private String string = "";
  /**
   * Non-null puts new score cells in editable review mode; only the four-argument setTopic sets
   * it, and the two-argument one leaves it as it was.
   */
  private CommentInterface.editClick editClick = null;
  /**
   * Collects each created text or score view in creation order.
   */
  private List<View> viewList = new ArrayList<>();

  public smallAnswerScoreView(Context context) {
    super(context);
    initView(context);
  }

  public smallAnswerScoreView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public smallAnswerScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.answer_scoreview, null);
    linear_answer = (LinearLayout) view.findViewById(R.id.linear_answer);
    // The cast requires the view's context to be an Activity.
    mLayountInflater = LayoutInflater.from((Activity) smallAnswerScoreView.this.getContext());
    addView(view);
  }

  /**
   * 父题目的分数模板
   *
   * @param fraction true.去掉#;false.把#...#换成评分样式
   */
  public void setTopic(String answer, boolean fraction) {
    if (TextUtils.isEmpty(answer)) return;
    string = answer.contains("$") ? answer.replace("$", "♀") : answer;
    linear_answer.removeAllViews();
    topicTranscoding("", fraction);
  }

  /**
   * 点评的分数模板
   */
  public void setTopic(String topic, final String answer, boolean fraction, CommentInterface.editClick editClick) {
    if (TextUtils.isEmpty(answer)) return;
    // 字符串中的$换成♀
    String replaceTopic = !TextUtils.isEmpty(topic) && topic.contains("$") ? topic.replace("$", "♀") : topic;
    String replace = answer.contains("$") ? answer.replace("$", "♀") : answer;
    this.editClick = editClick;
    string = replace;
    linear_answer.removeAllViews();
    topicTranscoding(replaceTopic, fraction);
  }

  /**
   * 解析题目模板，按片段添加文本样式、评分样式或评分文本样式
   */
  private void topicTranscoding(String topic, boolean fraction) {
    if (fraction) { // 判断题目有没有#
      if (string.contains("#")) {
        string = string.replace("#", "");
      }
    } else {
      if (string.contains("#")) {
        StringBuilder builder = new StringBuilder(string);
        // Everything from the first '#' to the last one inclusive collapses into one '⊙', e.g.
        // 'A#x#B' becomes 'A⊙B'; a single '#' just becomes '⊙'.
        builder.replace(string.indexOf("#"), string.lastIndexOf("#") + 1, "⊙");
        string = "" + builder;
      }
    }

    List<String> list = new ArrayList<>();
    boolean isEmpty = TextUtils.isEmpty(this.getCharacterPosition(string).toString());
    if (!isEmpty) {
      // Trace for 'A⊙B': lists is [1, 2], so the prefix 'A' becomes text, the pair (1, 2) gives
      // '⊙' and the tail from 2 gives 'B'. Consecutive offsets alternate between a match and the
      // gap after it.
      lists = this.getCharacterPosition(string);
      //判断字符串的某一段是否相等
      if (TextUtils.equals(string.substring(0, lists.get(0)), "⊙")) {
        addScoreLinearView(topic); //评分样式
      } else {
        addViewTxt(string.substring(0, lists.get(0))); //文本样式
      }
      for (int i = 0; i < lists.size(); i++) {
        if (i + 1 < lists.size()) {
          String substring = string.substring(lists.get(i), lists.get(i + 1));
          list.add(substring);
          if (TextUtils.equals(substring, "⊙")) {
            addScoreLinearView(topic); //评分样式
          } else {
            if (substring.contains("♀")) {
              addScoreView(getTopics(substring));
            } else {
              addViewTxt(substring);  //文本样式
            }
          }
        } else {
          String substring = string.substring(lists.get(i), string.length());
          list.add(substring);
          if (TextUtils.equals(substring, "⊙")) {
            addScoreLinearView(topic); //评分样式
          } else {
            if (substring.contains("♀")) {
              addScoreView(getTopics(substring));
            } else {
              addViewTxt(substring);  //文本样式
            }
          }
        }
      }
    }
  }

  /**
   * 添加评分样式
   */
  private void addScoreLinearView(String topic) {
    // A review handler, when set, makes the cell editable and passes the Activity as its callback;
    // otherwise the cell is read-only.
    linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.add_small_scrolinear, null);
    scoreLinearView = (smallScoreLinearView) linearlayout.findViewById(R.id.score_linear);
    if (editClick != null) {
      scoreLinearView.setClick((Activity) smallAnswerScoreView.this.getContext(), topic, editClick);

    } else {
      scoreLinearView.setClick(topic);
    }
    linear_answer.addView(linearlayout);
    viewList.add(scoreLinearView);
  }

  /**
   * 添加文本样式
   */
  private void addViewTxt(String substring) {
    linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.add_small_textview, null);
    TextView text1 = (TextView) linearlayout.findViewById(R.id.text1);
    // Inserts '#' after color=" so HTML font colors written without it, e.g. color="ff0000", parse
    // as hex.
    substring = (!TextUtils.isEmpty(substring) && substring.contains("color=")) ? substring.replace("color=\"", "color=\"#") : substring;
    text1.setGravity(Gravity.CENTER);
    text1.setText(Html.fromHtml(substring));
    linear_answer.addView(linearlayout);
    viewList.add(text1);
  }

  /**
   * 添加评分文本样式
   */
  private void addScoreView(List<String> topics) {
    linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.add_small_scoreview, null);
    smallScoreTextView scoreTv = (smallScoreTextView) linearlayout.findViewById(R.id.score_tv);
    scoreTv.setScore(topics, false);
    linear_answer.addView(linearlayout);
    viewList.add(scoreTv);
  }

  /**
   * 设置评分样式
   */
  public void setIsShow(boolean isShow) {
    scoreLinearView.getScoreView(isShow);
  }

  /**
   * 清空分数
   */
  public void setScoreGone() {
    scoreLinearView.getScoreViewGone();
  }

  /**
   * 解析字符串为 ScoreTextview 的分数列表
   */
  private List getTopics(String topic) {
    // Treats ♀ and @ as separators, plus & when the template has any '&', then drops empty parts:
    // '♀3@5♀' gives ['3', '5'].
    topic = string.contains("&") ? topic.replace("♀", "_").replace("&", "_").replace("@", "_").trim()
        : topic.replace("♀", "_").replace("@", "_").trim();
    String[] split = topic.split("_");
    List<String> list = new ArrayList<>();
    for (int i = 0; i < split.length; i++) {
      if (!TextUtils.isEmpty(split[i].toString())) list.add(split[i]);
    }
    return list;
  }

  /**
   * Records the start and end of each '♀…♀' group or lone '⊙'; with no match it returns [0,
   * length], so the whole string is handled as one segment.
   */
  public static List getCharacterPosition(String string) {
    List list = new ArrayList();
    Pattern p = Pattern.compile("♀([^♀]*)♀|⊙");
    Matcher m = p.matcher(string);
    while (m.find()) {
      list.add(m.start());
      list.add(m.end());
    }
    if (list.size() == 0) {
      list.add(0);
      list.add(string.length());
    }
    return list;
  }

  /******
   * 获取答案
   */
  public String getAnswer() {
    // Returns the answer of the most recently added score-input cell.
    return scoreLinearView.getAnswer();
  }

}
