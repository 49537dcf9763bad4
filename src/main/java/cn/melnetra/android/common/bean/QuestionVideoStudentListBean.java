/*
 * Serializable, read-only record of a student's real name, a creation time string and an int
 * isWatched value.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class QuestionVideoStudentListBean implements Serializable {
    private String studentRealName;
    private String createTime;
    private int isWatched;

    public String getStudentRealName() {
        return studentRealName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsWatched() {
        return isWatched;
    }
}
