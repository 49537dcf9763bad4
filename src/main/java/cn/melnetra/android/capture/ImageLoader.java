/*
 * Interface for loading an image path into a GFImageView at a given width and height with a
 * fallback drawable, and for clearing cached images; because it extends Serializable,
 * implementations are Serializable too.
 */
package cn.melnetra.android.capture;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.melnetra.android.capture.widget.GFImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable{

	public void displayImage(final Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

	public void clearMemoryCache();
}
