/*
 * Callbacks to remove or add a file by its URL, and to report a tap by position.
 */
package cn.melnetra.android.teacher.listener;

public interface ExampleItemListener {

    public void remove(String fileUrl);
    public void add(String fileUrl);
    public void clicked(int position);
}
