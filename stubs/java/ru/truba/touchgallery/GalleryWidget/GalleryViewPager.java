// Stand-in for TouchGallery's ru.truba.touchgallery.GalleryWidget.GalleryViewPager (not served by
// any registry): the androidx ViewPager that pages through a gallery's pictures.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
