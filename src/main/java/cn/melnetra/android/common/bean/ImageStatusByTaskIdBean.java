/*
 * Serializable record pairing an image URL and a student's real name with an int status code and
 * its text form statusDesc. All four fields are read-only.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;

public class ImageStatusByTaskIdBean implements Serializable {
    private String imageUrl;
    private String studentRealName;
    private int status;
    private String statusDesc;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStudentRealName() {
        return studentRealName;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
