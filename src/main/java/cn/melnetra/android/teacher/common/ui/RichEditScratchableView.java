/*
 * Compound editor that pairs a text field with an image strip. setRichText splits incoming HTML
 * into text with the pictures removed and a list of image URLs, then fills the field and the strip
 * and records both as a baseline. getCount rebuilds HTML from the current text plus one
 * paragraph-wrapped img tag per image. isCount compares the current text and image URLs with that
 * baseline to tell whether anything was edited.
 */
package cn.melnetra.android.teacher.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.ui.ScratchableLatexView;

import java.util.ArrayList;
import java.util.List;

public class RichEditScratchableView extends LinearLayout {
    private ClearEditText clearEditText;
    private ScratchableLatexView scratchableLatexView;
    private Image image;
    /**
     * Images given to the strip; setRichText only appends, so a second call adds its images after
     * the first set.
     */
    private List<Image> fBackImage=new ArrayList<>();
    /**
     * Baseline image URLs from setRichText, which isCount compares against.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Baseline text from setRichText; isCount rewrites it in place when it normalises it.
     */
    private String firstText="";
    /**
     * Scratch list of the current URLs, rebuilt on each isCount call.
     */
    private List<String> imglistNew = new ArrayList<>();

    public RichEditScratchableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RichEditScratchableView(Context context) {
        super(context);
        initView(context);
    }

    public RichEditScratchableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with no parent, so its root's layout attributes are dropped and
        // addView gives it LinearLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.view_richedit_scratchable, null);
        clearEditText = (ClearEditText)view.findViewById(R.id.mEditTextOpinion);
        scratchableLatexView = (ScratchableLatexView)view.findViewById(R.id.recyclerView_topicDry);
        addView(view);
    }

    public void setType(int type) {
        scratchableLatexView.setType(type);
    }

    /**
     * 显示已有数据解析
     */
    public void setRichText(String html) {
        String remPic = Util.getRemovePicture(html);

        List<String> imgUrlList = new ArrayList<>();
        imgUrlList = Util.getImgSrc(html);
        firstText = remPic;
        for (String urls : imgUrlList){
            image = new Image();
            image.setUrl(urls);
            imgList.add(urls);
            // The measured size is used only when the helper returns exactly two values, width
            // then height; otherwise the image defaults to 500 by 500. The cast requires that this
            // view's context is an Activity.
            if (Util.getImageWidthHeight((Activity) getContext(), urls) != null &&
                    Util.getImageWidthHeight((Activity) getContext(), urls).size() == 2) {
                image.setWidth((Integer) Util.getImageWidthHeight((Activity)getContext(), urls).get(0));
                image.setHeight((Integer) Util.getImageWidthHeight((Activity)getContext(), urls).get(1));
            } else {
                image.setWidth(500);
                image.setHeight(500);
            }
            fBackImage.add(image);
        }
        setRecycleViewData();
        // Empty text clears the field; any other text is parsed as HTML into styled text.
        if (TextUtils.isEmpty(remPic)) {
            clearEditText.setText("");
        } else {
            clearEditText.setText(Html.fromHtml(remPic));
        }
    }

    /**
     * 编辑内容
     */
    public String getCount() {
        String editString = clearEditText.getText().toString();
        // With no text and no images the result is an empty string, not bare markup.
        if (TextUtils.isEmpty(editString) && scratchableLatexView.getData().size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder imgSb = new StringBuilder();
        if (scratchableLatexView.getData().size() > 0) {
            for (Image image : scratchableLatexView.getData()) {
                // Example: url a.png at 500x500 becomes <p><img src = a.png width = 500 height =
                // 500 /></p>.
                imgSb.append("<p>").append("<img src = ").append(image.getUrl()).append(" width = ").append(image.getWidth())
                        .append(" height = ").append(image.getHeight()).append(" />").append("</p>");
            }
        }
        // sb is still empty here, so the result is the plain field text followed by the image
        // markup; any styling from Html.fromHtml is lost by toString.
        return sb.append(clearEditText.getText().toString()).append(imgSb).toString();
    }

    public boolean isCount() {
        // The list is cleared first so repeated calls do not accumulate URLs.
        imglistNew.clear();
        if (scratchableLatexView.getData().size() > 0) {
            for (Image image : scratchableLatexView.getData()) {
                imglistNew.add(image.getUrl());
            }
        }
        String edString = clearEditText.getText().toString();
        if (!TextUtils.isEmpty(edString)) {
            // Line breaks are removed from both strings, so text that differs only by newlines
            // counts as unchanged.
            edString = edString.replace("\n", "");
        }
        if (!TextUtils.isEmpty(firstText)) {
            firstText = firstText.replace("\n", "");
            firstText = Util.removeAllPicture(firstText);
        }
        // The lists are compared through their toString form, for example "[a.png, b.png]", so the
        // same images in another order count as a change.
        return TextUtils.equals(imglistNew.toString(), imgList.toString()) && TextUtils.equals(firstText, edString.toString());
    }

    public void setClearEditHint(String hint) {
        if (!TextUtils.isEmpty(hint))
        clearEditText.setHint(hint);
    }

    /**
     * 加载图片
     */
    private void setRecycleViewData() {
        scratchableLatexView.setData(fBackImage, 8);
    }

    /**
     * Clears the text and the images but leaves firstText and imgList as they were.
     */
    public void removeAllView() {
        clearEditText.getText().clear();
        scratchableLatexView.cleanView();
    }

    public void setImgeSize(int size) {
        scratchableLatexView.setImgeSize(size);
    }
}
