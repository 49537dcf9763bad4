// Stand-in for MixPagerAdapter of the app's TouchGallery copy (not served by any registry): one page
// per picture, whether its path is a web address or a file on the device, zoomed with a pinch.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.List;

public class MixPagerAdapter extends BasePagerAdapter {

    public MixPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView page = new PhotoView(mContext);
        page.enable();
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(mContext).load(mResources.get(position)).into(page);
        return page;
    }
}
