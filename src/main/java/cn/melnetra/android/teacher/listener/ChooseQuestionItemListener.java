/*
 * Declares no methods, so implementing it adds no callbacks at all.
 */
package cn.melnetra.android.teacher.listener;

public interface ChooseQuestionItemListener {
}
