/*
 * Dialog fragment with no members, so it keeps every DialogFragment default.
 */
package cn.melnetra.android.teacher.main;

import androidx.fragment.app.DialogFragment;

public class HomeworkPop extends DialogFragment {
}
