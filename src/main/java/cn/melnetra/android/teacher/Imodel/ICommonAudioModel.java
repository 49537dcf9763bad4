/*
 * Declares lookups, removal, visibility and update for a task question's recorded audio and video,
 * per student or group.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ICommonAudioModel extends BaseModel {
    void getVideoStudentList(String taskId, String questionId);

    void getVideoGroupList(String taskId, String questionId);

    void removeVideo(String videoId);

    void getCommonAudio(String taskId, String questionId);

    /**
     * Note the order: questionId comes before taskId here, the reverse of the other calls.
     */
    void getCommonVideo(String questionId, String taskId);

    void setVideoVisibility(String videoId, String[] classIds);

    /**
     * content is a String, while isType and type are ints.
     */
    void updateCommonAudio(String taskId, String studentId, String questionId, String content, int isType, int type);
}
