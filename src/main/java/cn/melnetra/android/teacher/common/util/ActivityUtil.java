/*
 * Static helpers that start other screens, each passing its argument as an intent extra or as the
 * id the target screen expects.
 */
package cn.melnetra.android.teacher.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.teacher.assign.tag.TagQuestionListActivity;
import cn.melnetra.android.teacher.common.ShowQuestionPictureActivity;
import cn.melnetra.android.teacher.reconstruct.task.ui.AcademicReportWebViewActivity;

public class ActivityUtil  {

    public static void gotoShowQuestionPictureActivity(Context context, String path) {
        Intent intent = new Intent(context, ShowQuestionPictureActivity.class);
        // The extra key is the literal "BUNDLE_PICTURE_PATH".
        intent.putExtra("BUNDLE_PICTURE_PATH", path);
        context.startActivity(intent);
    }

    /** The report of a homework: the task's report pages. */
    public static void gotoShowReport(Activity activity, int homeworkId) {
        // The numeric id is passed as text because show takes a String.
        AcademicReportWebViewActivity.show(activity, String.valueOf(homeworkId));
    }

    /** The questions of a favourite group (id 0: the default one, 我的收藏). */
    public static void gotoTagQuestionListActivity(Activity activity, Tag tag) {
        Intent intent = new Intent(activity, TagQuestionListActivity.class);
        // The whole Tag travels as an extra under the key that the list activity defines.
        intent.putExtra(TagQuestionListActivity.BUNDLE_TAG, tag);
        activity.startActivity(intent);
    }




}
