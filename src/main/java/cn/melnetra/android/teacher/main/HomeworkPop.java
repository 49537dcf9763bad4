package cn.melnetra.android.teacher.main;

import android.support.v4.app.DialogFragment;

/**
 * Declares no members; all behaviour comes from DialogFragment.
 */
public class HomeworkPop extends DialogFragment {
}
