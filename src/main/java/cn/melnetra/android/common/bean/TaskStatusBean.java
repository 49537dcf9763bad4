/*
 * Holds six per-status counts and an id for one task, each behind a getter and setter that store
 * and return values unchanged.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class TaskStatusBean implements Serializable {

    /**
     * Each count starts at 0 and is set on its own. No code here checks that submitted and
     * unSubmitted match any total, or that marked and unMarked add up to submitted.
     */
    private int unSubmitted;// 未提交数目
    private int unMarked;// 未批改数目
    private int marked;// 已批改数目
    private int unRevised;// 未订正数目
    private int revised;// 已订正数目
    private int submitted;// 已提交数目
    private String id;// 作业id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMarked() {
        return marked;
    }

    public void setMarked(int marked) {
        this.marked = marked;
    }

    public int getRevised() {
        return revised;
    }

    public void setRevised(int revised) {
        this.revised = revised;
    }

    public int getSubmitted() {
        return submitted;
    }

    public void setSubmitted(int submitted) {
        this.submitted = submitted;
    }

    public int getUnMarked() {
        return unMarked;
    }

    public void setUnMarked(int unMarked) {
        this.unMarked = unMarked;
    }

    public int getUnRevised() {
        return unRevised;
    }

    public void setUnRevised(int unRevised) {
        this.unRevised = unRevised;
    }

    public int getUnSubmitted() {
        return unSubmitted;
    }

    public void setUnSubmitted(int unSubmitted) {
        this.unSubmitted = unSubmitted;
    }
}
