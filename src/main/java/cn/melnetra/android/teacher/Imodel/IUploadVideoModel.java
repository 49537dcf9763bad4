/*
 * Declares adding a student's video and pullBean, which returns a ContentBean for a student id.
 */
package cn.melnetra.android.teacher.Imodel;

import cn.melnetra.android.common.bean.QuestionVideoBean;

public interface IUploadVideoModel extends BaseModel {
    void addVideo(QuestionVideoBean.ContentBean contentBean, String videoUrl, String stuId);

    QuestionVideoBean.ContentBean pullBean(QuestionVideoBean.ContentBean contentBean, String stuId);
}
