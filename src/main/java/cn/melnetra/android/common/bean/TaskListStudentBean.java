package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 * Read-only record of one student in a task list, with a real name, a number in the class, a wrong
 * count against a question count, and two int flags. Every field has only a getter, so an instance
 * can't be changed through this class.
 */
public class TaskListStudentBean implements Serializable {
    private String id;
    private String realName;
    private int numberInClass;
    private int isAllRight;
    private int isStatistics;
    private int wrongCount;
    private int questionCount;

    public String getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public int getNumberInClass() {
        return numberInClass;
    }

    public int getIsAllRight() {
        return isAllRight;
    }

    public int getIsStatistics() {
        return isStatistics;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
