/*
 * Shows the about screen with the app name from resources, the version name from SystemUtils, and
 * the launcher icon with rounded corners. getLayoutResource and getRootViewId give BaseActivity
 * the layout and its root id, and onCreate fills the three bound views after the base setup and
 * the title bar.
 */
package cn.melnetra.android.teacher.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnetra.android.common.util.GlideRoundTransform;
import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class AboutActivity extends BaseActivity{

    // bound by AboutActivity$$ViewBinder
    TextView appName;
    TextView versionName;
    ImageView iconImage;

    @Override
    public void onClickEvent(View view) {
        // Only the left title area reacts to a click, and it closes the screen; any other view id
        // is ignored.
        if(view.getId() == R.id.title_ll_left) {
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_about;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("关于知几");
        setTitleBgWhite();

        appName.setText(getResources().getString(R.string.app_name));
        versionName.setText(SystemUtils.getAppVersionName(this));

        // The icon is center-cropped first and then rounded with radius 15, with the placeholder
        // shown until loading finishes.
        Glide.with(this)
                .load(R.drawable.ic_launcher)
                .transform(new CenterCrop(), new GlideRoundTransform(this,15))
                .placeholder(R.drawable.placeholder_img).into(iconImage);
    }
}
