/*
 * Holds submitted, unsubmitted and total homework counts as strings, so callers must parse them
 * before doing arithmetic; each stays null until set, and nothing here checks that the parts add
 * up to the total.
 */
package cn.melnetra.android.common.model.entity.homework;

import java.io.Serializable;

public class HomeworkTotalCount  implements Serializable{

    private String unSubmit;
    private String total;
    private String submited;

    public String getUnSubmit() {
        return unSubmit;
    }

    public void setUnSubmit(String unSubmit) {
        this.unSubmit = unSubmit;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSubmited() {
        return submited;
    }

    public void setSubmited(String submited) {
        this.submited = submited;
    }
}
