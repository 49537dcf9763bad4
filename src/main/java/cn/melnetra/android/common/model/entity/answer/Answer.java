/*
 * Serializable answer made of text plus a list of Image entries; both fields are read-only here.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;
import java.util.List;

public class Answer implements Serializable {
    private String text;
    private List<Image> images;

    public String getText() {
        return text;
    }

    public List<Image> getImages() {
        return images;
    }
}
