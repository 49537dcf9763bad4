/*
 * Holds a QuestionWebview and a RichText inflated from one layout and shows one of them for a
 * piece of task content. Each setTaskDetail call sets the visibility of both views before loading,
 * so a switch between web and rich text leaves only the new one visible. Type 4 sends the string
 * to the web view as a URL. Any other type, and the one-argument overload, render it as rich text.
 */
package cn.melnetra.android.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.melnetra.android.common.R;
import cn.melnetra.android.common.ui.QuestionWebview;

public class TaskWebRichView extends LinearLayout {

    private QuestionWebview questionWebview;
    private RichText richText;

    public TaskWebRichView(Context context) {
        super(context);
        initView(context);
    }

    public TaskWebRichView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TaskWebRichView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // A null root means the layout root's layout_ attributes are dropped, and default
        // LinearLayout parameters apply when it is added.
        View v= LayoutInflater.from(context).inflate(R.layout.task_web_richview,null);
        questionWebview=(QuestionWebview)v.findViewById(R.id.question_webview);

        richText=(RichText)v.findViewById(R.id.richText);
        addView(v);
    }

    /**
     * Only the RichText gets the image-click listener; the web view is not wired here.
     */
    public void setOnImageClickListener(RichText.OnImageClickListener listener) {
        richText.setOnImageClickListener(listener);
    }
    /***
     * 设置内容
     *
     * @param cell
     */
    public void setTaskDetail(int type, String cell, int resType) {
        // Type 4 loads cell as a URL in the web view; any other value renders cell as rich text
        // and passes resType through to RichText.
        if (type == 4) {
            // H5
            richText.setVisibility(GONE);
            questionWebview.setVisibility(VISIBLE);
            questionWebview.setUrl(cell);
        } else {

            richText.setVisibility(VISIBLE);
            questionWebview.setVisibility(GONE);
            richText.setRichText(cell, resType);
        }
    }

    /**
     * Same switch as the three-argument overload, but calls the RichText setter without a resource
     * type.
     */
    public void setTaskDetail(int type, String cell){
        if (type == 4) {
            // H5
            richText.setVisibility(GONE);
            questionWebview.setVisibility(VISIBLE);
            questionWebview.setUrl(cell);
        } else {

            richText.setVisibility(VISIBLE);
            questionWebview.setVisibility(GONE);
            richText.setRichText(cell);
        }
    }

    /**
     * Always renders as rich text, whatever the content.
     */
    public void setTaskDetail(String cell){
        richText.setVisibility(VISIBLE);
        questionWebview.setVisibility(GONE);
        richText.setRichText(cell);
    }

    /**
     * 内容设置高度
     * @param content
     */
    private void setWebViewHight(String content){
        String substringStyle=null;
        if(TextUtils.isEmpty(content)){
            return;
        }
        try {
            if(content.contains("<")&&content.contains(">")){
                int startIndex=content.indexOf("<")+1;
                int endIndex=content.indexOf(">");
                substringStyle=content.substring(startIndex,endIndex);
            }
            String pt=null;
            if(content.contains("height:")&&content.contains("pt;")){
                int startIndex=substringStyle.indexOf("height:")+7;
                int endIndex=substringStyle.indexOf("pt;");
                pt=substringStyle.substring(startIndex,endIndex);
            }

            if(!TextUtils.isEmpty(pt)) {
                int height=Double.valueOf(pt).intValue();
                questionWebview.setLayoutParams(new LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) ((height+20)*getResources().getDisplayMetrics().density)));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
