/*
 * Declares one paged lookup of questions by task id.
 */
package cn.melnetra.android.teacher.Imodel;

public interface ITaskmarkModel extends BaseModel {
        void getQuestionByTaskId(String taskId, int page, int pageSize);
}
