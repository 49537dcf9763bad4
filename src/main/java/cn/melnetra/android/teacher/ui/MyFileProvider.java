/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package cn.melnetra.android.teacher.ui;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
