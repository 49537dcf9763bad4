/*
 * Serializable record of five private string fields; the class declares no accessors or
 * constructor.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;

public class StudentEntry implements Serializable {
    private String id;
    private String classId;
    private String createTime;
    private String updateTime;
    private String status;
}
