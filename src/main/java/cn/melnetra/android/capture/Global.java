/*
 * Keeps one public static PhotoSelectActivity reference that other code in this package can read
 * or replace.
 */
package cn.melnetra.android.capture;

class Global {

    public static PhotoSelectActivity mPhotoSelectActivity;
}
