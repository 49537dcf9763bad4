/*
 * Shows one picture full size. It reads an image URL from the URL intent extra and hands it to
 * Glide, which loads it into a single ImageView. The layout and root view come from the
 * BaseActivity hooks, and click events are ignored.
 */
package cn.melnetra.android.teacher.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 查看大图页面
 */
public class LookingPictureActivity extends BaseActivity{

    private ImageView iv_look_picture;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_looking_picture;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    public void onClickEvent(View v) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("图片详情");
        iv_look_picture = (ImageView) findViewById(R.id.iv_look_picture);

        String iv_look_picture_url = getIntent().getStringExtra("URL");

        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, and fitCenter
        // scales the whole picture to fit the view.
        Glide.with(this)
                .load(iv_look_picture_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(iv_look_picture);


    }
}
