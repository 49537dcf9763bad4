package cn.melnetra.android.teacher.Imodel;

public interface ICommonAudioModel extends BaseModel {
    void getVideoStudentList(String videoId, String timeStamp);

    void getVideoGroupList(String videoId, String timeStamp);

    void removeVideo(String reportId);

    void getCommonAudio(String questionId, String timeStamp);

    void getCommonVideo(String questionId, String timeStamp);

    /**
     * classIds is an array, so one call covers several classes.
     */
    void setVideoVisibility(String videoId, String[] classIds);

    /**
     * duration is a String, while width and height are ints.
     */
    void updateCommonAudio(String questionId, String audioUrl, String title, String duration, int width, int height);
}
