package cn.melnetra.android.teacher.listener;

/**
 * Callbacks for an image tap, removing an item by position, and adding an image.
 */
public interface AddQuestionListener {

    public void onImageClicked();
    public void removeClicked(int position);
    public void addIamgeClicked();
}
