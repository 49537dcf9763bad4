/*
 * Declares sharing a video to a catalog, editing its name and catalog, and two removals.
 */
package cn.melnetra.android.teacher.Imodel;

public interface IEditorVideoModel extends BaseModel {
    void shareVideo(String catalogId, String videoId);

    void removeVideo(String videoId);

    void removeAudoVideo(String audioVideoId);

    void editorVideo(String videoId, String name, String catalogId);
}
