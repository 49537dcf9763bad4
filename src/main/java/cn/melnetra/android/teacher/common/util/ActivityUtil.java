package cn.melnetra.android.teacher.common.util;

import android.content.Context;
import android.content.Intent;

import cn.melnetra.android.teacher.common.ShowQuestionPictureActivity;

public class ActivityUtil  {

    public static void gotoShowQuestionPictureActivity(Context context, String path) {
        Intent intent = new Intent(context, ShowQuestionPictureActivity.class);
        // The receiving activity has to read this exact extra key.
        intent.putExtra("BUNDLE_PICTURE_PATH", path);
        context.startActivity(intent);
    }




}
