/*
 * Holds one page of teacher homework entries: Page supplies the rest, and Gson fills the list from
 * the JSON key "items".
 */
package cn.melnetra.android.common.model.result;

import cn.melnetra.android.common.model.entity.Page;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 教师作业列表结果
 *
 */
public class TeacherHomeWorkInfoList extends Page {

    /**
     * Binds the differently named field to the "items" key, which Gson's default naming would not
     * match.
     */
    @SerializedName("items")
    List<TeacherHomeworkInfo> homeworkList;

    public List<TeacherHomeworkInfo> getHomeworkList() {
        return homeworkList;
    }

    public void setHomeworkList(List<TeacherHomeworkInfo> homeworkList) {
        this.homeworkList = homeworkList;
    }
}
