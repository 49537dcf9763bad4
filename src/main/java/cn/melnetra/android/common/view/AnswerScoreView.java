/*
 * Renders a fill-in answer string as a row of child views inside the inflated answer container.
 * Each setTopic call turns "$" into the "♀" marker, stores the text, clears the container and
 * hands off to topicTranscoding. topicTranscoding strips or collapses "#" markers, gets match
 * boundaries from getCharacterPosition and walks the segments between them. Each segment becomes
 * an HTML text view, a preview view built from getTopics, or an input view given the answer.
 * setIsShow, setScoreGone and getAnswer act on the input view added last, so they need a prior
 * setTopic that added one.
 */
package cn.melnetra.android.common.view;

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
import cn.melnetra.android.common.ui.smallAanswer.smallScoreLinearView;
import cn.melnetra.android.common.ui.smallAanswer.smallScoreTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示答案填空
 */
public class AnswerScoreView extends LinearLayout {
    private LinearLayout linear_answer;
    private LayoutInflater mLayountInflater;
    private smallScoreLinearView scoreLinearView;
    private LinearLayout linearlayout;
    /**
     * Flat start/end boundary pairs from getCharacterPosition for the current string, rebuilt on
     * every topicTranscoding pass.
     */
    private List<Integer> lists = new ArrayList<Integer>();
    /**
     * Working copy of the topic text: topicTranscoding rewrites it in place, and getTopics checks
     * the whole of it for "&".
     */
    private String string = "";
    private CommentInterface.editClick editClick;
    private List<View> viewList = new ArrayList<View>();

    public AnswerScoreView(Context context) {
        super(context);
        editClick = null;
        initView(context);
    }

    public AnswerScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editClick = null;
        initView(context);
    }

    public AnswerScoreView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        editClick = null;
        initView(context);
    }
    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.answer_scoreview, null);
        linear_answer = (LinearLayout) mView.findViewById(R.id.linear_answer);
        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        mLayountInflater = LayoutInflater.from((Activity) getContext());
        addView(mView);
    }

    /**
     * 设置 答案填空  显示
     *
     * @param analysis  填空格式 ( # 分隔符  Html <font> )
     * @param isReadAnswer true 只读模式  false 答案编辑模式
     */
    public void setTopic( String analysis,boolean isReadAnswer) {
        // An empty topic returns before the container is cleared, so views from an earlier call
        // stay on screen.
        if (TextUtils.isEmpty(analysis))
            return;
        if (analysis.contains("$"))
            analysis = analysis.replace("$", "♀");
        this.string = analysis;
        linear_answer.removeAllViews();
        // editClick is not reset here, so a callback stored by an earlier four-argument call still
        // applies to the inputs built now.
        topicTranscoding("",isReadAnswer);


    }

    /**
     * Also turns "$" into "♀" in the answer, which every input view receives, and stores the
     * callback that makes those inputs use the Activity-aware setClick.
     */
    public void setTopic(String answer, String analysis,boolean isReadAnswer,CommentInterface.editClick editClick) {
        if (TextUtils.isEmpty(analysis))
            return;
        if (!TextUtils.isEmpty(answer) && answer.contains("$"))
            answer = answer.replace("$", "♀");
        if (analysis.contains("$"))
            analysis = analysis.replace("$", "♀");
        this.editClick = editClick;
        this.string = analysis;
        linear_answer.removeAllViews();
        topicTranscoding(answer,isReadAnswer);
    }
    /**
     * 填空题目  文本编码
     *
     * @param answer
     */

    private void topicTranscoding(String answer,boolean isReadAnswer) {
        if(isReadAnswer){ // 只读模式 去掉井号
            if (string.contains("#"))
                string = string.replace("#", "");
        }else { //编辑模式 第一个到最后一个井号之间替换为 ⊙
            if (string.contains("#")) {
                StringBuilder sb = new StringBuilder(string);
                // Everything from the first "#" through the last one, inclusive, becomes a single
                // "⊙". For example, "x=#a+b#+1" becomes "x=⊙+1", so only one input is produced
                // even when more than two "#" appear.
                sb.replace(string.indexOf("#"), string.lastIndexOf("#") + 1, "⊙");
                string = sb + "";
            }
        }
        List<String> listString = new ArrayList<>();
        if (TextUtils.isEmpty(getCharacterPosition(string).toString()))
            return;
        // Example: "a♀1@2♀b⊙c" gives [1, 6, 7, 8], the start and end of "♀1@2♀" and of "⊙".
        lists = getCharacterPosition(string);
        // The text before the first boundary becomes a text view even when it is empty. In the
        // example that text is "a".
        if (TextUtils.equals(string.substring(0, lists.get(0)), "⊙")) {
            addScoreLinearView(answer);
        } else
            addViewTxt(string.substring(0, lists.get(0)));
        // Each adjacent pair of boundaries bounds one segment, so matches alternate with the gaps
        // after them. In the example the segments are "♀1@2♀" (preview), "b" (text), "⊙" (input),
        // then "c". Empty gaps still add empty text views. With no match, the boundaries [0,
        // length] give the whole string as one segment.
        for (int i = 0; i < lists.size(); i++) {
            if (i + 1 < lists.size()) {
                String text = string.substring(lists.get(i), lists.get(i + 1));
                listString.add(text);
                // Segments are classified by content: exactly "⊙" gives an input, any "♀" gives a
                // preview, and anything else is rendered as HTML text.
                if (TextUtils.equals(text, "⊙")) {
                    addScoreLinearView(answer);
                } else if (text.contains("♀"))
                    addScoreView(getTopics(text));
                else
                    addViewTxt(text);
            } else {
                // The final boundary has no partner, so this segment runs to the end of the string
                // and may be empty.
                String text = string.substring(lists.get(i), string.length());
                listString.add(text);
                if (TextUtils.equals(text, "⊙")) {
                    addScoreLinearView(answer);
                } else if (text.contains("♀"))
                    addScoreView(getTopics(text));
                else
                    addViewTxt(text);
            }
        }
    }
    /**
     * 方程式填写
     */
    private void addScoreLinearView(String answer){
        // Each call inflates a fresh row and overwrites scoreLinearView. Earlier inputs stay on
        // screen but can no longer be reached through this field.
        linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.addscrolinear, null);
        scoreLinearView = (smallScoreLinearView) linearlayout.findViewById(R.id.score_linear);
        if(editClick != null)
            scoreLinearView.setClick((Activity) getContext(),answer,editClick);
        else
            scoreLinearView.setClick(answer);
        linear_answer.addView(linearlayout);
        viewList.add(scoreLinearView);
    }
    /**
     * 文本显示
     * @param view
     */
    private void addViewTxt(String view){
        linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.add_textview, null);
        TextView textView = (TextView) linearlayout.findViewById(R.id.text1);
        String viewhtml;
        // Adds "#" after every color=" so that a bare hex value such as color="ff0000" becomes
        // color="#ff0000" before HTML parsing.
        if (!TextUtils.isEmpty(view) && view.contains("color="))
            viewhtml = view.replace("color=\"", "color=\"#");
        else
            viewhtml = view;
        textView.setGravity(Gravity.CENTER);
        textView.setText(Html.fromHtml(viewhtml));
        linear_answer.addView(linearlayout);
        viewList.add(textView);
    }
    /**
     * 公式  答案 预览
     *
     * @param listString
     */
    private void addScoreView(List<String> listString) {
        linearlayout = (LinearLayout) mLayountInflater.inflate(R.layout.add_scoreview, null);
        smallScoreTextView scoreTextView = (smallScoreTextView) linearlayout.findViewById(R.id.score_tv);
        scoreTextView.setScore(listString, false);
        linear_answer.addView(linearlayout);
        viewList.add(scoreTextView);
    }

    /**
     * 输入框预览 和 输入切换
     * @param isShow
     */
    public void setIsShow(boolean isShow){
        // Call only after a setTopic that added an input view, because this acts on the last one
        // added.
        scoreLinearView.getScoreView(isShow);
    }

    /**
     * 设置editextview 不可编辑
     */
    public void setScoreGone(){
        scoreLinearView.getScoreViewGone();
    }
    /**
     * 按 ♀ & @ 分隔符拆分成List
     *
     * @param text
     * @return
     */
    private List getTopics(String text) {
        // Whether "&" splits depends on the whole stored string, not on this segment. Example:
        // "♀1@2♀" becomes "_1_2_" and splits into "", "1" and "2". The empty piece is dropped,
        // leaving [1, 2].
        String topics;
        if (string.contains("&"))
            topics = text.replace("♀", "_").replace("&", "_").replace("@", "_").trim();
        else
            topics = text.replace("♀", "_").replace("@", "_").trim();
        String[] toptic2 = topics.split("_");
        List<String> h = new ArrayList<>();
        for (int i = 0; i < toptic2.length; i++) {
            if (!TextUtils.isEmpty(toptic2[i].toString()))
                h.add(toptic2[i]);
        }
        return h;
    }

    /**
     * 返回分割符两端字符的位置
     *
     * @param string
     * @return List<Integer>
     */
    public static List<Integer> getCharacterPosition(String string) {
        List<Integer> list = new ArrayList<Integer>();
        // A match is either a "♀…♀" pair with no "♀" inside or a lone "⊙". The start and end of
        // each match are appended in turn, so the list is ascending and even-sized. Example: "x⊙y"
        // gives [1, 2].
        Matcher slashMatcher = Pattern.compile("♀([^♀]*)♀|⊙").matcher(string);
        while (slashMatcher.find()) {
            list.add(slashMatcher.start());
            list.add(slashMatcher.end());
        }
        // Without a match the list falls back to [0, length], so callers always get at least two
        // entries.
        if (list.size() == 0) {
            list.add(0);
            list.add(string.length());
        }
        return list;
    }

    /**
     * 获取填空的答案
     */
    public String getAnswer() {
        // Reads only the input view added last, so with several "⊙" segments the earlier inputs
        // are not read.
        return scoreLinearView.getAnswer();
    }


}
