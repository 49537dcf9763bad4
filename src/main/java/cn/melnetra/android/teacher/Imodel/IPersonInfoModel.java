package cn.melnetra.android.teacher.Imodel;

public interface IPersonInfoModel extends BaseModel {

    void changeUserAvatar(String userId, String url);

    /**
     * Sends the openId, unionId and nickname values together in one call.
     */
    void changeUserWechat(String userId,String openId,String unionId,String nickname);

}
