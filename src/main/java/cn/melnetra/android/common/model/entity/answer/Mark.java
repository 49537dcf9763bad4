/*
 * Holds a marker's feedback on an answer: text, its time, and attached audio clips and images.
 * Each list is stored and returned as given, without copying, and is null until set.
 */
package cn.melnetra.android.common.model.entity.answer;

import java.io.Serializable;
import java.util.List;

public class Mark implements Serializable {

    private String comment;
    private String commentTime;
    private List<Audio> audios;
    private List<Image> images;

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Audio> getAudios() {
        return audios;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
