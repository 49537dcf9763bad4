/*
 * Empty class with no fields or methods.
 */
package cn.melnetra.android.common.Api;

public class ExceptionModel {
}
