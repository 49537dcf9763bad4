package cn.melnetra.android.teacher.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.melnetra.android.teacher.common.ShowQuestionPictureActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity;

public class ActivityUtil  {

    public static void gotoShowQuestionPictureActivity(Context context, String path) {
        Intent intent = new Intent(context, ShowQuestionPictureActivity.class);
        // The receiving activity has to read this exact extra key.
        intent.putExtra("BUNDLE_PICTURE_PATH", path);
        context.startActivity(intent);
    }

    /** The report of a homework: the task's report pages. */
    public static void gotoShowReport(Activity activity, int homeworkId) {
        AcademicReportWebViewActivity.show(activity, String.valueOf(homeworkId));
    }




}
