/*
 * Request body for creating a homework, filled through setters: target classIds, begin and end
 * times, and a title. The questions go in as one pre-encoded String rather than a list, so the
 * caller builds that text itself.
 */
package cn.melnetra.android.common.model.rest.request;

import java.util.List;

public class NewHomeworkRequest {
    private List<Integer> classIds;
    private String beginTime;
    private String endTime;
    private String title;
    private String questions;

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }
}
