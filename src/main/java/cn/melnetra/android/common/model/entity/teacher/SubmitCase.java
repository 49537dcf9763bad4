/*
 * Serializable summary of three counts, for total, submitted and unsubmitted students, all kept as
 * strings. Nothing here checks that the submitted and unsubmitted counts add up to the total; each
 * value is stored and returned exactly as set.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;

public class SubmitCase implements Serializable {
    private String studentCount;
    private String submitCount;
    private String unSubmitCount;

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(String submitCount) {
        this.submitCount = submitCount;
    }

    public String getUnSubmitCount() {
        return unSubmitCount;
    }

    public void setUnSubmitCount(String unSubmitCount) {
        this.unSubmitCount = unSubmitCount;
    }
}
