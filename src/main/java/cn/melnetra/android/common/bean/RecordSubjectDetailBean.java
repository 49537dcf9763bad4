/*
 * Holds a type name, a code, a list of WrongReasonTree entries, a note and a wrong code, with
 * plain accessors and a toString that prints all five.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class RecordSubjectDetailBean implements Serializable {

    private String typeName;
    private String code;
    private List<WrongReasonTree> reasonList;
    private String note;//错误笔记
    private String wrongCode;

    /**
     * String values are wrapped in single quotes even when null, and the list is printed by its
     * own toString, which calls each WrongReasonTree's toString. With typeName "A" and everything
     * else unset, the result is RecordSubjectDetailBean{typeName='A', code='null',
     * reasonList=null, note='null', wrongCode='null'}.
     */
    @Override
    public String toString() {
        return "RecordSubjectDetailBean{" +
                "typeName='" + typeName + '\'' +
                ", code='" + code + '\'' +
                ", reasonList=" + reasonList +
                ", note='" + note + '\'' +
                ", wrongCode='" + wrongCode + '\'' +
                '}';
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean.
     */
    public List<WrongReasonTree> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<WrongReasonTree> reasonList) {
        this.reasonList = reasonList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getWrongCode() {
        return wrongCode;
    }

    public void setWrongCode(String wrongCode) {
        this.wrongCode = wrongCode;
    }
}
