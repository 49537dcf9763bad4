/*
 * Serializable type that declares no fields or methods.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class DownloadInfoBean implements Serializable {
}
