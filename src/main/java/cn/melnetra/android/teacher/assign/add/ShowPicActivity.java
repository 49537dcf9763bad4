/*
 * Full-screen image viewer. It reads a list of Image objects, a start position and an editable
 * flag from the launching intent, then shows the images in a swipeable gallery with a
 * current/total title. When editable, it lets the user delete images. showPic rebuilds the adapter
 * from the images list each time that list changes. Leaving after any delete returns the remaining
 * list as an OK result under the key it arrived with; leaving without a delete goes through
 * onBackPressed.
 */
package cn.melnetra.android.teacher.assign.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.MixPagerAdapter;

/**
 * 查看图片
 */
public class ShowPicActivity extends BaseActivity {
    /**
     * This key carries a parcelable list of Image objects, both in the intent that opens the
     * viewer and in the result it returns.
     */
    public static final String BUNDLE_PICTURE_PATH_LIST = "picList";
    public static final String BUNDLE_GO_POSITION = "position";
    public static final String EDITABLE = "editable";

    @Bind(R.id.viewer)
    GalleryViewPager viewer;

    @Bind(R.id.btn_back)
    Button btnBack;

    @Bind(R.id.titleCount)
    TextView titleCount;

    @Bind(R.id.btnDelete)
    Button btnDelete;

    int count = 0;
    int goPosition = 0;
    /**
     * Set by any delete; decides whether the back button returns the edited list.
     */
    boolean hasDeleted = false;
    boolean editable = false;

    private ArrayList<String> items;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView.setBackgroundResource(R.color.showPicBg);
        images = getIntent().getParcelableArrayListExtra(BUNDLE_PICTURE_PATH_LIST);
        editable = getIntent().getBooleanExtra(EDITABLE, false);
        if (editable) btnDelete.setVisibility(View.VISIBLE);
        goPosition = getIntent().getIntExtra(BUNDLE_GO_POSITION, 0);
        showPic();
        // Must follow showPic, because the pager has no adapter before that call.
        viewer.setCurrentItem(goPosition);
    }


    private void showPic() {
        generateImageUrlList();
        count = images.size();
        MixPagerAdapter pagerAdapter = new MixPagerAdapter(this, items);
        pagerAdapter
                .setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                    @Override
                    public void onItemChange(int currentPosition) {
                        // Shows a 1-based position over the total, so the third of five images
                        // reads 3/5.
                        titleCount.setText((currentPosition + 1) + "/" + count);
                    }
                });
        viewer.setAdapter(pagerAdapter);
    }

    @Override
    public void onClickEvent(View v) {

    }

    void generateImageUrlList() {
        items = new ArrayList<>();
        for (Image i : images) {
            String path = i.getUrl();
            // Uses the remote URL and falls back to the local path when the URL is null or empty,
            // which keeps items index-aligned with images.
            if (TextUtils.isEmpty(path))
                path = i.getLocalPath();
            items.add(path);
        }
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        if (hasDeleted) {
            goBack();
        } else {
            onBackPressed();
        }
    }

    @OnClick(R.id.btnDelete)
    void clickDelete() {
        hasDeleted = true;
        if (images.size() > 1) {
            // Removes the image on the pager's current page, then rebuilds the adapter so the
            // count and pages match the shorter list.
            images.remove(viewer.getCurrentItem());
            showPic();
        } else {
            // Deleting the last remaining image finishes at once with an empty list instead of
            // showing an empty gallery.
            images = new ArrayList<>();
            goBack();
        }
    }

    void goBack(){
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_PICTURE_PATH_LIST, images);
        setResult(RESULT_OK, intent);
        finish();
    }

}
