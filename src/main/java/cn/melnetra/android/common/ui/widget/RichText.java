/*
 * Turns HTML into spanned text, giving each image a grey placeholder that Glide swaps for the
 * loaded bitmap, and lays a clickable span over each image that reports the full url list and that
 * image's index to the listener.
 */
package cn.melnetra.android.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示带图片的 HTML 文字：图片先占位，加载后换上；点图片时把全部图片地址和序号交给监听。
 */
public class RichText extends AppCompatTextView {

    public interface OnImageClickListener {
        void imageClicked(List<String> imageUrls, int index);
    }

    private OnImageClickListener onImageClickListener;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    /**
     * @param resType 题目的题型（TaskWebRichView 的调用方传入题型码，如 5 填空题），文字照常显示
     */
    public void setRichText(String text, int resType) {
        // resType is not used; the call is the same as setRichText(text).
        setRichText(text);
    }

    public void setRichText(String text) {
        if (text == null) {
            text = "";
        }
        // The placeholder width is half the screen width; on a 1080px wide screen the placeholder
        // is 540 by 270.
        final int width = getResources().getDisplayMetrics().widthPixels / 2;
        SpannableStringBuilder spanned = new SpannableStringBuilder(Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final LevelListDrawable drawable = new LevelListDrawable();
                // Level 0 is the grey placeholder; level 1 is added when the bitmap arrives.
                drawable.addLevel(0, 0, new ColorDrawable(0xFFE0E0E0));
                drawable.setBounds(0, 0, width, width / 2);
                // A load starts for each image while fromHtml builds the text, and the placeholder
                // is returned at once.
                Glide.with(getContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        drawable.addLevel(1, 1, new BitmapDrawable(getResources(), bitmap));
                        drawable.setLevel(1);
                        // The width is the bitmap width capped at screen width and the height
                        // keeps the ratio: 2000 by 1000 on a 1080px screen gives 1080 by 540;
                        // Math.max avoids dividing by zero.
                        int w = Math.min(bitmap.getWidth(), getResources().getDisplayMetrics().widthPixels);
                        drawable.setBounds(0, 0, w, bitmap.getHeight() * w / Math.max(1, bitmap.getWidth()));
                        // Setting the same text again makes the view lay out with the new drawable
                        // bounds.
                        setText(getText());
                    }

                    // Doing nothing here leaves the drawable showing whatever it last showed.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                return drawable;
            }
        }, null));
        // One list is shared by every click span, so each click receives all image urls.
        final List<String> urls = new ArrayList<>();
        ImageSpan[] images = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            urls.add(images[i].getSource());
            final int index = i;
            spanned.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onImageClickListener != null) {
                        // index is the span's position in the array returned by getSpans, matching
                        // its entry in urls.
                        onImageClickListener.imageClicked(urls, index);
                    }
                }
            }, spanned.getSpanStart(images[i]), spanned.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (images.length > 0) {
            // LinkMovementMethod is what makes a ClickableSpan respond to taps; it is set only
            // when images exist.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(spanned);
    }
}
