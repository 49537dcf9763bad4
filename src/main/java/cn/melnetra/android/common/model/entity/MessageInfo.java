/*
 * Empty class with no fields or methods; it carries no data.
 */
package cn.melnetra.android.common.model.entity;

public class MessageInfo {
}
