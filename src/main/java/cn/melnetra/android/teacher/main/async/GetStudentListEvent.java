/*
 * Event pairing a list of StudentBean objects with a status string; the constructor sets both
 * together and each has its own getter.
 */
package cn.melnetra.android.teacher.main.async;

import cn.melnetra.android.common.bean.StudentBean;

import java.util.List;

public class GetStudentListEvent {
    private List<StudentBean> studentList;
    private String status;

    public GetStudentListEvent(List<StudentBean> studentList, String status) {
        this.studentList = studentList;
        this.status = status;
    }

    public List<StudentBean> getStudentList() {
        return studentList;
    }

    public String getStatus() {
        return status;
    }
}
