package cn.melnetra.android.teacher.main.async;

public class ThrowableEvent {
    private String reason;
    private String string;

    /**
     * Leaves the second value null; only the two-argument form fills it.
     */
    public ThrowableEvent(String reason){
        this.reason = reason;
    }

    /**
     * The class id is stored in the field named string and read back through getString.
     */
    public ThrowableEvent(String reason,String classId){
        this.reason = reason;
        string = classId;
    }

    public String getReason() {
        return reason;
    }

    public String getString() {
        return string;
    }
}
