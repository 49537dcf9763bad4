package cn.melnetra.android.teacher.Imodel;

public interface IMarkReviewModel extends BaseModel {
    void getChooseReason(String questionId,String timeStamp);

    void getChoosePoint(String getPid,String getTid,int type);

    void getReviewInfo(String timeStamp, String questionId, String imagesId);

    /**
     * score is passed as a String, not a number.
     */
    void markAnswer(String instanceId,String questionId,String imagesId,String score);
}
