/*
 * Full-screen image pager fed by the starting intent. onCreate reads a list of Image objects and a
 * starting index. showPic turns each image into a URL or local path, hands the paths to a
 * MixPagerAdapter, and keeps an "n/total" title in step with the current page. The pager then
 * jumps to the starting index. The back button uses onBackPressed.
 */
package cn.melnetra.android.teacher.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.teacher.R;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.MixPagerAdapter;

/**
 * 展示图片
 */
public class ShowPicActivity extends BaseActivity {
    /**
     * The extra must be present, because showPic calls images.size() right away.
     */
    public static final String BUNDLE_PICTURE_PATH_LIST = "picList";
    /**
     * When the extra is absent, the index defaults to 0, the first picture.
     */
    public static final String BUNDLE_GO_POSITION = "position";
    @Bind(R.id.viewer)
    GalleryViewPager viewer;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.titleCount)
    TextView titleCount;
    /**
     * Total picture count, set in showPic and read by the page-change title.
     */
    int count = 0;
    int goPosition = 0;
    private ArrayList<Image> images;

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_view_pic;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView.setBackgroundResource(R.color.showPicBg);
        images = getIntent().getParcelableArrayListExtra(BUNDLE_PICTURE_PATH_LIST);
        goPosition = getIntent().getIntExtra(BUNDLE_GO_POSITION, 0);

        showPic();
        // Runs after showPic sets the adapter, so the index lands on a filled pager.
        viewer.setCurrentItem(goPosition);
    }

    private void showPic() {
        generateImageUrlList();
        count = images.size();
        MixPagerAdapter pagerAdapter = new MixPagerAdapter(this, items);
        pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                // Positions are zero-based, so the first of five pictures shows "1/5".
                titleCount.setText((currentPosition + 1) + "/" + count);
            }
        });
        viewer.setAdapter(pagerAdapter);
    }

    private ArrayList<String> items;

    /**
     * Builds one path per Image, in the same order, so pager positions match indices in the
     * intent's list. A remote URL is preferred, and a null or empty URL falls back to the local
     * path.
     */
    void generateImageUrlList() {
        items = new ArrayList<>();
        for (Image image : images) {
            String path = image.getUrl();
            if (TextUtils.isEmpty(path)) {
                path = image.getLocalPath();
            }
            items.add(path);
        }
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        onBackPressed();
    }
}
