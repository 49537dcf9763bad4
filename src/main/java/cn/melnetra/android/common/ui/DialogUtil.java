/*
 * Empty utility class; it declares no fields or methods.
 */
package cn.melnetra.android.common.ui;

public class DialogUtil {
}
