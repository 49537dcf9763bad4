package cn.melnetra.android.teacher.Imodel;

public interface IQuestionShowModel extends BaseModel {
    void addFavorite(String questionServerId, String tagId);

    void getTagGroups();

    void checkIsFavorited(String serverId);
}
