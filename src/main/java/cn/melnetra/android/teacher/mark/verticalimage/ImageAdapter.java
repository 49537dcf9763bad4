/*
 * Feeds a ViewPager one full-size ImageView per Image, created and attached in instantiateItem and
 * removed in destroyItem, so only the pages the pager keeps alive exist. Each page loads through
 * Glide with a loading placeholder until the picture arrives. The list is held by reference, and
 * getImage returns that same list.
 */
package cn.melnetra.android.teacher.mark.verticalimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.util.ImageUtil;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.listener.OnImageClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pages of a student's answer pictures: one ImageView a picture, the annotated local copy when
 * there is one, else the uploaded picture. A tap reports the picture and its page.
 */
public class ImageAdapter extends PagerAdapter {
    private List<Image> images;
    private Context context;
    private OnImageClickListener listener;

    public ImageAdapter(List<Image> images, Context context, OnImageClickListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    public List<Image> getImage() {
        return images;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key from instantiateItem is the ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Image image = images.get(position);
        String url = TextUtils.isEmpty(image.getLocalPath()) ? ImageUtil.getTaskImageUrl(image.getUrl())
                : "file://" + image.getLocalPath();
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).placeholder(R.drawable.ic_image_loading).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the page index captured when this page was made.
                    listener.ImageClicked(image, position);
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; object is that page's ImageView.
        container.removeView((View) object);
    }
}
