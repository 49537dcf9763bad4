/*
 * Outcome of a notify attempt for one task; which constructor is used decides success.
 */
package cn.melnetra.android.teacher.mark.async;

public class SendNotifyEvent {
    int taskId;
    boolean success;
    String info;

    /**
     * Success form: info stays null.
     */
    public SendNotifyEvent(int taskId) {
        this.taskId = taskId;
        success = true;
    }

    /**
     * Failure form: success is false and info carries the given text.
     */
    public SendNotifyEvent(int taskId, String info) {
        this.taskId = taskId;
        success = false;
        this.info = info;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getInfo() {
        return info;
    }
}
