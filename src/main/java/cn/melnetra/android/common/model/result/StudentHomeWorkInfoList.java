/*
 * Holds one page of student homework entries: Page supplies the rest, and Gson fills the list from
 * the JSON key "items".
 */
package cn.melnetra.android.common.model.result;

import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.entity.homework.StudentHomeworkInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 学生作业列表结果
 *
 */
public class StudentHomeWorkInfoList extends Page {
    /**
     * Binds the differently named field to the "items" key, which Gson's default naming would not
     * match.
     */
    @SerializedName("items")
    List<StudentHomeworkInfo> homeworkList;

    public List<StudentHomeworkInfo> getHomeworkList() {
        return homeworkList;
    }

    public void setHomeworkList(List<StudentHomeworkInfo> homeworkList) {
        this.homeworkList = homeworkList;
    }
}
