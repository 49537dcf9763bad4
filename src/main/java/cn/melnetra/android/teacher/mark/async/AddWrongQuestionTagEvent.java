/*
 * Empty class with no fields; only its type carries meaning.
 */
package cn.melnetra.android.teacher.mark.async;

public class AddWrongQuestionTagEvent {
}
