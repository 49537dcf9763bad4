/*
 * Full-screen viewer for one question picture. onCreate gives the root view the picture background
 * and a fixed title, then reads the path from the BUNDLE_PICTURE_PATH extra. It wraps that path in
 * a one-item list and gives it to a MixPagerAdapter on the gallery pager. The back button returns
 * through onBackPressed.
 */
package cn.melnetra.android.teacher.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melnetra.android.teacher.R;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.MixPagerAdapter;

public class ShowQuestionPictureActivity extends BaseActivity {

    @Bind(R.id.viewer)
    GalleryViewPager viewer;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.titleCount)
    TextView titleCount;
    private String image;
    /**
     * Callers put the picture path in the intent under this key.
     */
    public static final String BUNDLE_PICTURE_PATH = "BUNDLE_PICTURE_PATH";
    private ArrayList<String> items;
    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView.setBackgroundResource(R.color.showPicBg);
        titleCount.setText("题目图片");
        // Without the extra, image is null and the pager gets a list holding one null entry.
        image = getIntent().getStringExtra(BUNDLE_PICTURE_PATH);
        items = new ArrayList<>();
        items.add(image);
        showPic();

    }

    private void showPic() {
        MixPagerAdapter madapter;
        madapter = new MixPagerAdapter(ShowQuestionPictureActivity.this,
                items);
        viewer.setAdapter(madapter);
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_view_pic;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }


}
