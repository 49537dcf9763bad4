/*
 * Serializable pairing of a grade name with its BookInfoBean list, exposed through plain
 * accessors.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class GradeBookInfo implements Serializable {

    /**
     * Builds the text by concatenation, so a null gradeName prints as gradeName='null' and the
     * list prints through its own toString.
     */
    @Override
    public String toString() {
        return "GradeBookInfo{" +
                "gradeName='" + gradeName + '\'' +
                ", bookInfoList=" + bookInfoList +
                '}';
    }

    private String gradeName;
    private List<BookInfoBean> bookInfoList;

    public List<BookInfoBean> getBookInfoList() {
        return bookInfoList;
    }

    public void setBookInfoList(List<BookInfoBean> bookInfoList) {
        this.bookInfoList = bookInfoList;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
