package cn.melnetra.android.teacher.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.assign.add.ShowPicActivity;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Opens the picture viewer on the given picture addresses, at the given one.
     */
    public static void showPhotoActivity(Activity activity, List<String> urls, int position) {
        ArrayList<Image> images = new ArrayList<>();
        for (String url : urls) {
            Image image = new Image();
            image.setUrl(url);
            images.add(image);
        }
        Intent intent = new Intent(activity, ShowPicActivity.class);
        intent.putParcelableArrayListExtra(ShowPicActivity.BUNDLE_PICTURE_PATH_LIST, images);
        intent.putExtra(ShowPicActivity.BUNDLE_GO_POSITION, position);
        activity.startActivity(intent);
    }

    /** The app's version name, as the about lines show it. */
    public static String getVersionName() {
        try {
            TeacherApplication app = TeacherApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Shows an HTML fragment (a question's text) in a TextView. */
    public static void setTextHtml(TextView textView, String html) {
        textView.setText(html == null ? "" : Html.fromHtml(html));
    }

    /** Shows an HTML fragment (a question's stem) as the page of a WebView. */
    public static void setStemHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
