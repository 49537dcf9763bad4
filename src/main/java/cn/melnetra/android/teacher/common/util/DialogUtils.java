/*
 * Static helpers that build, size, show and return the teacher app's dialogs, handing each user
 * choice back through a listener from CommentInterface or a shared View.OnClickListener. Most
 * builders follow the same path: create a Dialog with Theme_dialog, set a layout, fill its views
 * and bind handlers, then set the window's gravity, its width to DensityUtil.getWidth(activity)
 * and the bottomdialogstyle animation, and show it. Two static fields hold shared state. `dialog`
 * is the single loading indicator, replaced by showLoadingDialog and cleared by dismissDialog.
 * `mCustomDialog` is overwritten by every CustomDialog-based builder, so dismissCustomDialog
 * reaches only the most recently built one. Many handlers leave their dialog open, so callers
 * close it through the returned reference.
 */
package cn.melnetra.android.teacher.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melnetra.android.common.bean.GetVideoGroupListBean;
import cn.melnetra.android.common.bean.GradeBookIdsBean;
import cn.melnetra.android.common.bean.QuestionVideoStudentListBean;
import cn.melnetra.android.common.bean.SearchKnowledgeBean;
import cn.melnetra.android.common.bean.SimpleStudentBean;
import cn.melnetra.android.common.bean.TeacherDetailBean;
import cn.melnetra.android.common.listener.CommentInterface;
import cn.melnetra.android.common.ui.DensityUtil;
import cn.melnetra.android.common.ui.IndicatorSeekBar;
import cn.melnetra.android.common.ui.RecyclerViewNoBugLinearLayoutManager;
import cn.melnetra.android.common.util.CustomDialog;
import cn.melnetra.android.common.util.LoadingDialog;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.adapter.AbilityTagAdapter;
import cn.melnetra.android.teacher.adapter.ShowStudentListAdapter;
import cn.melnetra.android.teacher.adapter.TaskMarkStudentsAdapter;
import cn.melnetra.android.teacher.adapter.VideoBindClassAdapter;
import cn.melnetra.android.teacher.adapter.VotetudentsAdapter;
import cn.melnetra.android.teacher.login.TeacherUserBiz;
import cn.melnetra.android.teacher.reconstruct.oral.adapter.oralSelectGradeAdapter;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 管理对话框显示
 *
 */

public class DialogUtils {
    /**
     * Written by errorDescription, oralRacingDialog, testUnitfiedGuide, privacyDialog and
     * generalCompelDialog. Each call replaces the reference without dismissing the earlier dialog,
     * so an older CustomDialog can no longer be reached through this field.
     */
    private static CustomDialog mCustomDialog;
    /**
     * Public, so other code can read it. It is null after dismissDialog closes a showing loader. A
     * loader that was built but is no longer showing stays referenced until showLoadingDialog
     * replaces it.
     */
    public static LoadingDialog dialog;

    /**
     * 请稍后对话框
     */

    public static LoadingDialog showLoadingDialog(final Activity activity) {
        // Any exception is printed, and the method still returns the field. That value may be
        // null, an older instance, or a new dialog that never reached show().
        try {
            // A loader that is still showing is closed first, so at most one loader from this
            // class is on screen. An instance that is no longer showing is simply overwritten.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new LoadingDialog(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("请稍候");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Closes the loader only when it is showing, then nulls the field. Exceptions from dismiss are
     * printed and swallowed.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The field is not cleared afterwards, so a second call runs dismiss again on the same
     * instance.
     */
    public static void dismissCustomDialog() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
    }

    /**
     * 展开提示对话框
     *
     * @param activity
     * @param isLeft
     * @param text
     * @param left
     * @param right
     * @param onClickListener
     * @return
     */
    public static Dialog expandAscension(Activity activity, boolean isLeft, String
            text, String left, String right, View.OnClickListener onClickListener) {
        // Dialog built on Theme_dialog. Later lookups work because the layout is set before
        // findViewById is called.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_expand_prompt);
        TextView count = dialog.findViewById(R.id.count);
        TextView tv_left = dialog.findViewById(R.id.tv_left);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        // The message is parsed as HTML, so markup in `text` is rendered as styling rather than
        // shown literally.
        count.setText(Html.fromHtml(text));
        tv_left.setText(left);
        tv_right.setText(right);
        // With isLeft false, the left button is GONE and only the right button is visible. It
        // still receives the listener.
        if (isLeft) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        // Both buttons share one listener, which tells them apart by view id (tv_left or
        // tv_right). Nothing here dismisses the dialog; the listener has to do that through the
        // returned Dialog.
        tv_left.setOnClickListener(onClickListener);
        tv_right.setOnClickListener(onClickListener);
        // Window setup: centred, width taken from DensityUtil.getWidth, bottomdialogstyle
        // animation. setAttributes is what applies the changed width to the window.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 标记学生选择
     *
     * @param activity
     * @param onClickListener
     * @return
     */
    public static Dialog taskMarkStudents(Activity activity, View.OnClickListener onClickListener) {
        // Shows dialog_expand_prompt exactly as inflated. Only the window is configured; no text
        // or handlers are set on its views.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_expand_prompt);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 标注错题对话框
     *
     * @param activity
     * @param onClickListener
     * @return
     */
    public static Dialog errorDescription(Activity activity, String title, String text, View.OnClickListener onClickListener) {
        // Replaces mCustomDialog, so dismissCustomDialog closes this dialog until another
        // CustomDialog builder runs.
        mCustomDialog = new CustomDialog(activity, R.layout.typical_error_description, R.style.CustomDialogTheme);
        // Not cancelable, so neither the back key nor an outside tap closes it. Only code that
        // dismisses it, such as btnClick's listener or dismissCustomDialog, can.
        mCustomDialog.setCancelable(false);
        TextView count = mCustomDialog.findViewById(R.id.count);
        TextView title_textview = mCustomDialog.findViewById(R.id.title);
        TextView btnClick = mCustomDialog.findViewById(R.id.btnClick);
        // Plain text here, unlike the prompts that pass their message through Html.fromHtml.
        count.setText(text);
        title_textview.setText(title);
        btnClick.setOnClickListener(onClickListener);
        mCustomDialog.show();
        return mCustomDialog;
    }

    /**
     * 选择年级对话框
     *
     * @param activity
     * @param
     * @return
     */
    public static Dialog selectGrade(Activity activity, List<GradeBookIdsBean> gradeBookIdsBeans, String gradeName, CommentInterface.oralSelectGradeListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.select_grade);
        ListView listView = dialog.findViewById(R.id.listView);
        // gradeName and the listener go straight to the adapter, which handles row selection. This
        // method never dismisses the dialog on a pick.
        oralSelectGradeAdapter selectGradeAdapter = new oralSelectGradeAdapter(activity, gradeName, listener);
        selectGradeAdapter.setList(gradeBookIdsBeans);
        listView.setAdapter(selectGradeAdapter);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 口语录制对话框
     *
     * @param activity
     * @param onClickListener
     * @return
     */
    public static Dialog oralRacingDialog(Activity activity, CommentInterface.oralRacingListener onClickListener) {
        // Not cancelable and stored in mCustomDialog. It stays open until dismissCustomDialog or
        // the returned reference closes it.
        mCustomDialog = new CustomDialog(activity, R.layout.dia_oral_drage, R.style.CustomDialogTheme);
        mCustomDialog.setCancelable(false);
        ImageView img_voice = mCustomDialog.findViewById(R.id.img_voice);
        img_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires on every tap of img_voice. The dialog is left open, so repeated taps call
                // oralRacingClick repeatedly.
                onClickListener.oralRacingClick();
            }
        });
        mCustomDialog.show();
        return mCustomDialog;
    }

    /**
     * 发送任务对话框
     *
     * @param activity
     * @param onClickListener
     * @return
     */
    public static Dialog sendTask(Activity activity, View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_set_task);
        RelativeLayout layout_synchronous = dialog.findViewById(R.id.layout_synchronous);
        RelativeLayout layout_wrong_topic = dialog.findViewById(R.id.layout_wrong_topic);
        RelativeLayout layout_my_question = dialog.findViewById(R.id.layout_my_question);
        RelativeLayout layout_oral = dialog.findViewById(R.id.layout_oral);
        ImageView tv_finish = dialog.findViewById(R.id.tv_finish);
        ImageView new_oral = dialog.findViewById(R.id.new_oral);
        // All five clickable views share one listener, which is expected to branch on view id.
        // layout_oral gets the listener even when it is hidden below.
        layout_synchronous.setOnClickListener(onClickListener);
        layout_wrong_topic.setOnClickListener(onClickListener);
        layout_my_question.setOnClickListener(onClickListener);
        layout_oral.setOnClickListener(onClickListener);
        tv_finish.setOnClickListener(onClickListener);
        //如果已经点击过口语了
        boolean isOral = SharedPrefsUtils.getBooleanPreference(activity, "homework_oral", false);
        if (isOral) {
            new_oral.setVisibility(View.GONE);
        } else {
            new_oral.setVisibility(View.VISIBLE);
        }
        // getCurrentTch must return a teacher here, because its result is dereferenced without a
        // null check.
        TeacherDetailBean teacherDetailBean = TeacherUserBiz.getCurrentTch(activity);
        //第一个学科 id 为 2 且学段不高于 10 时显示口语
        if (teacherDetailBean.getSubjectInfos() != null && teacherDetailBean.getSubjectInfos().size() > 0 &&
                teacherDetailBean.getSubjectInfos().get(0) != null && teacherDetailBean.getSubjectInfos().get(0).getId() ==
                2 && teacherDetailBean.getStageId() <= 10) {
            // Only the first subject entry is checked. For example, subjects [id 2] with stage 10
            // shows the tile, while stage 11, or subjects [id 3, id 2], hides it. A null or empty
            // list also hides it.
            layout_oral.setVisibility(View.VISIBLE);
        } else {
            layout_oral.setVisibility(View.GONE);
        }
        Window window = dialog.getWindow();
        // Anchored to the bottom edge, unlike the centred prompts.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 发送任务第一次引导
     *
     * @param activity
     * @return
     */
    public static Dialog oneSelectTask(final Activity activity, CommentInterface.GuideLisinter lisinter) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_select_task);
        // A two-step guide. The first tap swaps img_guide for img_guide2, and the second tap
        // records completion and closes the dialog.
        final ImageView img_guide = dialog.findViewById(R.id.img_guide);
        final ImageView img_guide2 = dialog.findViewById(R.id.img_guide2);
        img_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_guide2.setVisibility(View.VISIBLE);
                img_guide.setVisibility(View.GONE);
                // Runs after the visibility swap, so the listener sees the second guide image
                // already showing.
                lisinter.switchover();
            }
        });

        img_guide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "sendTask" is written only by the second tap. If the dialog is cancelled another
                // way (a plain Dialog is cancelable by default), the flag stays unset.
                SharedPrefsUtils.setBooleanPreference(activity, "sendTask", true);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // Pinned to the top of the screen, unlike the other builders.
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 测试卷
     *
     * @param activity
     * @param
     * @return
     */
    public static Dialog testUnitfiedGuide(final Activity activity) {
        // The tap dismisses this guide itself, even if another CustomDialog was created by this
        // class in between. The "testUnitfied" flag is written before the null check, so it is
        // stored even when nothing is dismissed.
        final CustomDialog guideDialog = new CustomDialog(activity, R.layout.dialog_test_unitfied, R.style.CustomDialogTheme, true);
        // Stored in mCustomDialog as well, so dismissCustomDialog can also close this guide until
        // another CustomDialog builder replaces the field.
        mCustomDialog = guideDialog;
        // Not cancelable, so the guide ends through the rl_guide tap or dismissCustomDialog.
        mCustomDialog.setCancelable(false);
        RelativeLayout rl_guide = mCustomDialog.findViewById(R.id.rl_guide);
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefsUtils.setBooleanPreference(activity, "testUnitfied", true);
                if (activity == null || guideDialog == null) {
                    return;
                }
                guideDialog.dismiss();
            }
        });
        mCustomDialog.show();
        return mCustomDialog;
    }

    /**
     * 通用提示对话框
     *
     * @param activity
     * @param isLeft
     * @param text
     * @param left
     * @param right
     * @param onClickListener
     * @return
     */
    public static Dialog generalDialog(Activity activity, boolean isLeft, String text, String
            left, String right, View.OnClickListener onClickListener) {
        // Same flow as expandAscension, but it inflates dialog_general_prompt.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_general_prompt);
        TextView count = dialog.findViewById(R.id.count);
        TextView tv_left = dialog.findViewById(R.id.tv_left);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        // The message is parsed as HTML.
        count.setText(Html.fromHtml(text));
        tv_left.setText(left);
        tv_right.setText(right);
        if (isLeft) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        // Shared listener, branched on view id. The listener is responsible for dismissing the
        // dialog.
        tv_left.setOnClickListener(onClickListener);
        tv_right.setOnClickListener(onClickListener);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 隐私
     *
     * @param activity
     * @param isLeft
     * @param title
     * @param text
     * @param left
     * @param right
     * @param onClickListener
     * @param lisinter
     * @return
     */
    public static Dialog privacyDialog(Activity activity, boolean isLeft, String title, String text, String left, String right, View.OnClickListener onClickListener, final CommentInterface.IprivacyListener lisinter) {
        // Not cancelable and stored in mCustomDialog. It can be closed only through the button
        // listener, the returned reference or dismissCustomDialog.
        mCustomDialog = new CustomDialog(activity, R.layout.dialog_privacy, R.style.CustomDialogTheme);
        mCustomDialog.setCancelable(false);
        TextView title_textview = mCustomDialog.findViewById(R.id.title);
        TextView count = mCustomDialog.findViewById(R.id.count);
        TextView tv_left = mCustomDialog.findViewById(R.id.tv_left);
        TextView tv_right = mCustomDialog.findViewById(R.id.tv_right);
        // One clickable region runs from the first 《 to just past the last 》. Example: for
        // "A《B》C《D》", start is 1 and end is 7 + 1 = 8, so the span covers 《B》C《D》, including the C
        // between the two titles.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = 0;
        int end = 0;
        // A null or empty text leaves start and end at 0, giving an empty span. A non-empty text
        // must contain 《 before 》: a missing bracket makes an index -1 or 0, and setSpan rejects a
        // negative start or an end before the start.
        if (!TextUtils.isEmpty(text)) {
            start = text.indexOf("《");
            end = text.lastIndexOf("》") + 1;
        }
        // A tap on the span calls privacyClick. The span is drawn blue and without an underline.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                lisinter.privacyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        count.setMovementMethod(LinkMovementMethod.getInstance());
        count.setText(ssb);
        title_textview.setText(title);
        tv_left.setText(left);
        tv_right.setText(right);
        if (isLeft) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        // Shared listener, branched on view id. Nothing here closes the dialog.
        tv_left.setOnClickListener(onClickListener);
        tv_right.setOnClickListener(onClickListener);
        mCustomDialog.show();
        return mCustomDialog;
    }

    /**
     * 批改方式选择对话框，默认加分
     *
     * @param activity
     * @param lisinter
     * @return
     */
    public static Dialog markWayDialog(Activity activity, final CommentInterface.MarkWayListener lisinter) {
        // A one-element array is used because the anonymous listeners cannot reassign a captured
        // local. true means btn_add and false means btn_minus.
        final boolean[] type = {true};
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.mark_way_dialog);
        RadioGroup rg_mark_way = dialog.findViewById(R.id.radio_mark_way);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        // check() runs before the change listener is attached, so no callback fires for this
        // default. The default matches type[0] = true.
        rg_mark_way.check(R.id.btn_add);
        rg_mark_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the stored choice unchanged.
                switch (checkedId) {
                    case R.id.btn_add:
                        type[0] = true;
                        break;
                    case R.id.btn_minus:
                        type[0] = false;
                        break;
                }

            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current choice on every tap. The dialog stays open.
                lisinter.setMarkWay(type[0]);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 导出统计对话框
     *
     * @param activity
     * @return
     */
    public static Dialog loadExportStatistics(Activity activity, final CommentInterface.IExportStatistics lisinter) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_export_statistics);
        TextView tv_class = dialog.findViewById(R.id.tv_class);
        TextView tv_grade = dialog.findViewById(R.id.tv_grade);
        tv_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two taps pass mirrored flags: tv_class gives (false, true) and tv_grade
                // gives (true, false). Neither tap dismisses the dialog.
                lisinter.selector(false, true);
            }
        });
        tv_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lisinter.selector(true, false);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 通用提示对话框
     * 不能点周围退出的
     *
     * @param activity
     * @param isLeft
     * @param text
     * @param left
     * @param right
     * @param onClickListener
     * @return
     */
    public static Dialog generalCompelDialog(Activity activity, boolean isLeft, String text, String left,
                                             String right, View.OnClickListener onClickListener) {
        // Not cancelable and stored in mCustomDialog. It closes only through the button listener,
        // the returned reference or dismissCustomDialog.
        mCustomDialog = new CustomDialog(activity, R.layout.dialog_general, R.style.CustomDialogTheme);
        mCustomDialog.setCancelable(false);
        TextView count = mCustomDialog.findViewById(R.id.count);
        TextView tv_left = mCustomDialog.findViewById(R.id.tv_left);
        TextView tv_right = mCustomDialog.findViewById(R.id.tv_right);
        // The message is parsed as HTML.
        count.setText(Html.fromHtml(text));
        tv_left.setText(left);
        tv_right.setText(right);
        if (isLeft) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        tv_left.setOnClickListener(onClickListener);
        tv_right.setOnClickListener(onClickListener);
        mCustomDialog.show();
        return mCustomDialog;
    }

    /**
     * 批改最后一题提示对话框，确认后关闭页面
     *
     * @param activity
     * @return
     */
    public static Dialog taskMarkLastQuestDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_task_mark);
        TextView tv_left = dialog.findViewById(R.id.tv_left);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        // The left button only closes the dialog. The right button also finishes the hosting
        // activity, after dismissing first.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 批改
     * 最后一道题对话框
     * 查看已经批改的学生
     * @param activity
     * @return
     */
    public static Dialog taskMarkLastStudentsDialog(Activity activity, String title, List<String> list) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_task_mark_stus);

        // This layout is shared with voteStudentsDialog. Here the ListView is hidden and the
        // GridView shows the names.
        dialog.findViewById(R.id.listview).setVisibility(View.GONE);
        TextView count = dialog.findViewById(R.id.count);
        GridView mGridView = dialog.findViewById(R.id.gridview);
        //已经批改的同学
        TaskMarkStudentsAdapter stuAdapter = new TaskMarkStudentsAdapter(activity);
        stuAdapter.setList(list);
        mGridView.setAdapter(stuAdapter);
        // A null or empty title keeps whatever text the layout defines for `count`.
        if (!TextUtils.isEmpty(title)) {
            count.setText(title);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 能力标签
     *
     * @param activity
     * @return
     */
    public static Dialog abilityTag(final Activity activity, final List<SearchKnowledgeBean> abilityBeanList,
                                    List<SearchKnowledgeBean> abilityBean, final CommentInterface.abilityTagLisinter tagLisinter) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_tag_alility);
        // The same list instance is cleared and refilled on every confirm tap. A listener that
        // keeps it sees it change on the next tap and should copy it if needed.
        final List<SearchKnowledgeBean> beanList = new ArrayList<>();
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        TextView tv_right = dialog.findViewById(R.id.tv_right);

        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(activity).setOrientation(ChipsLayoutManager
                .HORIZONTAL).build();
        recyclerView.setLayoutManager(chipsLayoutManager);
        final AbilityTagAdapter tagAdapter = new AbilityTagAdapter(activity, abilityBeanList, abilityBean);
        recyclerView.setAdapter(tagAdapter);
        // The adapter's list object is fetched once, before any tap. Each tap reads whatever that
        // object holds at that moment.
        final List<String> finalAbilitys = tagAdapter.getList();
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beanList.clear();
                if (finalAbilitys != null && finalAbilitys.size() > 0) {
                    for (SearchKnowledgeBean abilityBean : abilityBeanList) {
                        // Ids are compared as strings, so id 12 matches "12". The result follows
                        // the order of abilityBeanList, not the order of selection, and an empty
                        // selection yields an empty list.
                        if (finalAbilitys.contains(abilityBean.getId() + "")) {
                            beanList.add(abilityBean);
                        }
                    }
                }

                // Called on every confirm tap. The dialog is not dismissed here.
                tagLisinter.abilityTagId(beanList);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * A read-only list of students in a RecyclerView. No buttons are bound here, so closing is
     * left to the dialog's defaults or the caller.
     */
    public static Dialog showStudentList(final Activity activity, List<QuestionVideoStudentListBean> getStudentList) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_show_students);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        ShowStudentListAdapter studentListAdapter = new ShowStudentListAdapter(activity, getStudentList);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new
                RecyclerViewNoBugLinearLayoutManager (activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(studentListAdapter);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }


    /**
     * 选择班级 上传直播视频课对应班级
     *
     * @param activity
     * @param getVideoGroupListBeans
     * @return
     */
    public static Dialog videoBindClass(Activity activity, List<GetVideoGroupListBean> getVideoGroupListBeans,
                                        final CommentInterface.getVideoClassListener classIdListener) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_bing_class);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);

        TextView tv_right = dialog.findViewById(R.id.tv_right);

        // Maps classId to its checked state. Visibility 0 starts unchecked and any other value
        // starts checked. Beans with the same classId share one entry, and the last one wins.
        final HashMap<String, Boolean> hashMap = new HashMap<>();
        for (GetVideoGroupListBean bean : getVideoGroupListBeans) {
            boolean b = true;
            if (bean.getVisibility() == 0) {
                b = false;
            }
            hashMap.put(bean.getClassId(), b);
        }
        // The same map is passed to the adapter, and every toggle it reports overwrites the entry
        // for that class.
        VideoBindClassAdapter videoBindClassAdapter = new VideoBindClassAdapter(activity, hashMap,
                getVideoGroupListBeans, new CommentInterface.isCheckVideoClassListener() {
            @Override
            public void getClassId(String id, boolean isShow) {
                hashMap.put(id, isShow);
            }
        });
        RecyclerViewNoBugLinearLayoutManager layoutManager = new
                RecyclerViewNoBugLinearLayoutManager (activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoBindClassAdapter);
        // Reused across taps and cleared at the start of each one.
        final List<String> strings = new ArrayList<>();
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strings.clear();
                // HashMap order is unspecified, so the array order can differ from the order of
                // getVideoGroupListBeans. Example: A (visibility 1) and B (visibility 0) give {A:
                // true, B: false}, and confirming yields ["A"].
                Iterator<Map.Entry<String, Boolean>> iterator = hashMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Boolean> entry = iterator.next();

                    if (entry.getValue()) {
                        strings.add(entry.getKey());
                    }
                }
                // If no class is checked, a toast is shown and the listener is not called.
                if (strings.size() <= 0) {
                    ToastUtil.showToast("至少选择一个班级");
                    return;
                }
                // Delivers the checked ids as an array. The dialog stays open.
                classIdListener.getVideoClassList(strings.toArray(new String[0]));
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    public static Dialog voteStudentsDialog(Activity activity, String title, List<SimpleStudentBean> list) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_task_mark_stus);
        // Uses the same layout as taskMarkLastStudentsDialog, but hides the grid and shows names
        // in the ListView.
        dialog.findViewById(R.id.gridview).setVisibility(View.GONE);
        TextView count = dialog.findViewById(R.id.count);
        ListView mListView = dialog.findViewById(R.id.listview);
        VotetudentsAdapter stuAdapter = new VotetudentsAdapter(activity);
        stuAdapter.setList(list);
        mListView.setAdapter(stuAdapter);
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            count.setText(title);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();

        return dialog;
    }

    /**
     * 创建分组对话框
     *
     * @param activity
     * @param title
     * @param text
     * @param hint
     * @param left
     * @param right
     * @param lisinter
     * @return
     */
    public static Dialog createGroup(Activity activity, String title, String text, String hint,
                                     String left, String right, final CommentInterface.ICreateGroupListener lisinter) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_group_name);
        final ClearEditText count = dialog.findViewById(R.id.count);
        TextView tv_left = dialog.findViewById(R.id.tv_left);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        TextView tv_title = dialog.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // The hint is always set. Preset text is applied only when non-empty, so an empty text
        // shows the hint.
        count.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            count.setText(text);
        }
        // Puts the cursor after any preset text.
        count.setSelection(count.getText().toString().length());
        tv_left.setText(left);
        tv_right.setText(right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open. A whitespace-only name
                // passes, because isEmpty checks only the length.
                if (TextUtils.isEmpty(count.getText().toString())) {
                    ToastUtil.showToast("名称不能为空");
                    return;
                }
                // The dialog is dismissed before the callback runs.
                if (dialog != null) {
                    dialog.dismiss();
                }
                lisinter.groupName(count.getText().toString());
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 配置wifi 弹窗
     *
     * @param activity
     * @return
     */
    public static Dialog connectWifiPwd(Activity activity, String title, final CommentInterface.ICreateGroupListener lisinter) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_connect_wifi_pwd);
        final ClearEditText wifiPwd = dialog.findViewById(R.id.count);
        TextView tv_left = dialog.findViewById(R.id.tv_left);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        TextView tv_title = dialog.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // No preset text is applied; the cursor goes to the end of whatever the field starts with.
        wifiPwd.setSelection(wifiPwd.getText().toString().length());
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(wifiPwd.getText().toString())) {
                    ToastUtil.showToast("密码不能为空");
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The password is delivered through ICreateGroupListener.groupName, the same
                // callback the naming dialogs use.
                lisinter.groupName(wifiPwd.getText().toString());
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }


    public static Dialog commonEditDialog(Activity activity, boolean isLeft, String title, String text, String left,
                                          String right, final CommentInterface.ICreateGroupListener lisinter) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_group_name);
        final ClearEditText count = dialog.findViewById(R.id.count);
        TextView tv_left = dialog.findViewById(R.id.tv_left);
        TextView tv_title = dialog.findViewById(R.id.title);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        if (isLeft) {
            tv_left.setVisibility(View.VISIBLE);
        } else {
            tv_left.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        tv_left.setText(left);
        tv_right.setText(right);
        // The text is applied even when null or empty. The hint is fixed rather than taken from a
        // parameter.
        count.setText(text);
        count.setHint("修改作业标题");
        if (!TextUtils.isEmpty(text)) {
            // The cursor is moved to the end only when preset text exists.
            count.setSelection(text.length());
        }
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open. Otherwise the dialog closes
                // before groupName is called.
                if (TextUtils.isEmpty(count.getText().toString())) {
                    ToastUtil.showToast("名称不能为空");
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                lisinter.groupName(count.getText().toString());
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

    /**
     * 明批修改分数条
     *
     * @param activity
     * @param isSupportHalfScore 0否 1是
     * @return
     */
    public static Dialog updateSubjectiveScore(Activity activity, int isSupportHalfScore, int fullScore, int deductScore, CommentInterface.subjectiveScoreLinstener lisinter) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_score_subjective);
        TextView tv_finish = dialog.findViewById(R.id.tv_finish);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_max = dialog.findViewById(R.id.tv_max);
        IndicatorSeekBar mSeekBar = dialog.findViewById(R.id.indicator_seek_bar);

        // tv_finish only closes the dialog, without reporting a score.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // One slider step is 100 units in normal mode or 50 in half mode, so progress *
                // 100 / 2 equals progress * 50. The value reported is the score kept, in the same
                // units as fullScore.
                int progress = mSeekBar.getProgress() * 100;
                if (isSupportHalfScore == 1) {
                    lisinter.getScore(progress / 2);
                } else {
                    lisinter.getScore(progress);
                }
            }
        });

        // Worked example in half mode: fullScore 500 and deductScore 150 give max 10 and score 3,
        // so the label shows "5.0" and the slider starts at 7. Confirming reports 7 * 100 / 2 =
        // 350.
        int max;
        int score;
        if (isSupportHalfScore == 1) {
            max = fullScore / 50;
            score = deductScore / 50;
            tv_max.setText((max + 0.0) / 2 + "");
            mSeekBar.setSupportHalfScore(true);
        } else {
            // Integer division truncates here. For example, fullScore 500 and deductScore 150 give
            // max 5, score 1 and a start of 4, so confirming reports 400.
            max = fullScore / 100;
            score = deductScore / 100;
            tv_max.setText(max + "");
            mSeekBar.setSupportHalfScore(false);
        }
        mSeekBar.setMax(max);

        // 拖拽点的位置为满分减去扣分
        mSeekBar.setProgress(max - score);


        Window window = dialog.getWindow();
        // Anchored to the bottom edge like sendTask.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.getWidth(activity);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottomdialogstyle);
        dialog.show();
        return dialog;
    }

}
