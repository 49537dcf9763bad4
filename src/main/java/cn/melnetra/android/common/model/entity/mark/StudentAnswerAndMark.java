/*
 * One student's answer to a question together with its marking: the student's id, name and avatar,
 * the answer's id, a total score, a status string and the mark items for each sub-question. Only
 * setters and getters; no value is derived from another.
 */
package cn.melnetra.android.common.model.entity.mark;

import cn.melnetra.android.common.model.entity.answer.AnswerMarkSubQuestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentAnswerAndMark implements Serializable{

    /**
     * id : 4
     * studentId : 1
     * totalScore : 0.0
     */

    private String studentAvatar;
    /**
     * The JSON key "id" is read into answerId, and no other field takes it, so getAnswerId returns
     * whatever id the data carried.
     */
    @SerializedName("id")
    private int answerId;
    private int studentId;
    private String studentName;
    private int totalScore;
    private String status;

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentAvatar(String studentAvatar) {
        this.studentAvatar = studentAvatar;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public int getAnswerId() {
        return answerId;
    }


    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Has no access modifier, so other classes in this package can reach it directly. It stays
     * null until it is set or filled from the data. Java serialization of this object also needs
     * these AnswerMarkSubQuestion items to be serializable.
     */
    List<AnswerMarkSubQuestion> subItems;

    public List<AnswerMarkSubQuestion> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<AnswerMarkSubQuestion> subItems) {
        this.subItems = subItems;
    }
}
