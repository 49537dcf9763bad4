/*
 * Event describing a failure by a reason string, with an optional class id that stays null when
 * the one-argument constructor is used.
 */
package cn.melnetra.android.teacher.main.async;

public class ThrowableEvent {
    private String reason;
    private String classId;

    public ThrowableEvent(String reason){
        this.reason = reason;
    }

    public ThrowableEvent(String reason,String classId){
        this.reason = reason;
        this.classId = classId;
    }

    public String getReason() {
        return reason;
    }

    public String getClassId() {
        return classId;
    }
}
