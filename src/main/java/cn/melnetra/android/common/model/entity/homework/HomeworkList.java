/*
 * Wraps a list of HomeworkBean tasks; the setter keeps the caller's list itself, and the field is
 * null until set.
 */
package cn.melnetra.android.common.model.entity.homework;

import java.io.Serializable;
import java.util.List;

public class HomeworkList implements Serializable
{

    private List<HomeworkBean> taskList;

    public List<HomeworkBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HomeworkBean> taskList) {
        this.taskList = taskList;
    }

}
