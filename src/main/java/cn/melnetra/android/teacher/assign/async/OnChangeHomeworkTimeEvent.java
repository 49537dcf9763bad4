/*
 * Event with an optional end-time string; after the no-argument constructor, getEndTime returns
 * null.
 */
package cn.melnetra.android.teacher.assign.async;

public class OnChangeHomeworkTimeEvent {
    private String endTime;

    public OnChangeHomeworkTimeEvent() {

    }

    public OnChangeHomeworkTimeEvent(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
