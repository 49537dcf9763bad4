/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package cn.melnetra.android.common.bean;

public class ConditiionBean {
}
