/*
 * Gives its implementer explanation audio and video data: a list of ExplainBean items, the Boolean
 * outcomes of removeVideo and setVideoVisibility, a no-data updateList signal, an error string, a
 * single UnifiedMicroClassBean, and lists of GetVideoGroupListBean and
 * QuestionVideoStudentListBean items.
 */
package cn.melnetra.android.teacher.view;

import cn.melnetra.android.common.bean.ExplainBean;
import cn.melnetra.android.common.bean.GetVideoGroupListBean;
import cn.melnetra.android.common.bean.QuestionVideoStudentListBean;
import cn.melnetra.android.common.db.UnifiedMicroClassBean;

import java.util.List;

public interface ICommonAudioView {
    void loadAudioList(List<ExplainBean> audios);

    void removeVideo(Boolean success);

    void updateList();

    void showError(String error);

    void setVideoVisibility(Boolean success);

    void getVideo(UnifiedMicroClassBean unifiedMicroClassBean);

    void getVideoGroupList(List<GetVideoGroupListBean> getVideoGroupListBeanList);

    void getVideoStudentList(List<QuestionVideoStudentListBean> questionVideoStudentListBeens);

}
