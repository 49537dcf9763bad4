/*
 * Declares an empty class with no fields or methods.
 */
package cn.melnetra.android.teacher.ui;

public class FloatLabeledEditText {
}
