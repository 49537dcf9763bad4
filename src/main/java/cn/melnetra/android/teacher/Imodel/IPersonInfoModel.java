package cn.melnetra.android.teacher.Imodel;

public interface IPersonInfoModel extends BaseModel {

    void changeUserAvatar(String userId, String url);

    /**
     * Sends the wechat, name and qrCode values together in one call.
     */
    void changeUserWechat(String userId,String wechat,String name,String qrCode);

}
