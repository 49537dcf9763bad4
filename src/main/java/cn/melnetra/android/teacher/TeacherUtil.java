/*
 * Each load method copies the names out of its own bean type into a list of strings and hands them
 * to showTags, which clears the TagsLayout and adds one styled TextView per name in list order.
 */
package cn.melnetra.android.teacher;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melnetra.android.common.bean.KnowleageBean;
import cn.melnetra.android.common.bean.KnowledgeTreeBean;
import cn.melnetra.android.common.bean.WrongReasonBean;
import cn.melnetra.android.common.bean.WrongReasonTree;
import cn.melnetra.android.teacher.mark.verticalimage.TagsLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a TagsLayout with one tag per knowledge point or wrong-answer reason of a question. Each
 * call replaces the tags shown; a null list leaves them as they are.
 */
public class TeacherUtil {

    /**
     * Knowledge trees are shown exactly as loadPointV2 shows them.
     */
    public static void loadKnowledge(List<KnowledgeTreeBean> list, Context context, TagsLayout container) {
        loadPointV2(list, context, container);
    }

    public static void loadPointV2(List<KnowledgeTreeBean> list, Context context, TagsLayout container) {
        // Returning here, before showTags runs removeAllViews, is what keeps the old tags; an
        // empty list instead clears them all.
        if (list == null) return;
        List<String> names = new ArrayList<>();
        for (KnowledgeTreeBean bean : list) {
            names.add(bean.getName());
        }
        showTags(names, context, container);
    }

    public static void loadReasonV2(List<WrongReasonTree> list, Context context, TagsLayout container) {
        if (list == null) return;
        List<String> names = new ArrayList<>();
        for (WrongReasonTree bean : list) {
            names.add(bean.getName());
        }
        showTags(names, context, container);
    }

    public static void loadReason(List<WrongReasonBean> list, Context context, TagsLayout container) {
        if (list == null) return;
        List<String> names = new ArrayList<>();
        for (WrongReasonBean bean : list) {
            names.add(bean.getName());
        }
        showTags(names, context, container);
    }

    public static void loadPoint(List<KnowleageBean> list, Context context, TagsLayout container) {
        if (list == null) return;
        List<String> names = new ArrayList<>();
        for (KnowleageBean bean : list) {
            names.add(bean.getName());
        }
        showTags(names, context, container);
    }

    private static void showTags(List<String> names, Context context, TagsLayout container) {
        container.removeAllViews();
        // 4dp in pixels, truncated by the cast: at density 2.0 it is 8px, at 1.5 it is 6px, and
        // the spacing below is built from multiples of it.
        int dp4 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        for (String name : names) {
            TextView tag = new TextView(context);
            tag.setText(name);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(context.getResources().getColor(R.color.white));
            tag.setBackgroundResource(R.color.colorPrimary);
            // Horizontal padding is twice the vertical, so at density 2.0 the tag gets 16px left
            // and right and 8px top and bottom.
            tag.setPadding(dp4 * 2, dp4, dp4 * 2, dp4);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only right and bottom margins, 8dp each, so neighbouring tags are kept apart to the
            // right and below.
            lp.setMargins(0, 0, dp4 * 2, dp4 * 2);
            container.addView(tag, lp);
        }
    }
}
