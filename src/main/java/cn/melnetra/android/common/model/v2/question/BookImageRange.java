/*
 * Declares no fields or methods, so instances hold no data of their own.
 */
package cn.melnetra.android.common.model.v2.question;

public class BookImageRange {
}
