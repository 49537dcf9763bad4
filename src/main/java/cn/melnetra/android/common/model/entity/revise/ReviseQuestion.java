/*
 * Record of one question in a revision list. It holds the school, term, student, catalog and
 * question ids, type and subject strings, three progress flags, a sub-question count, a total
 * score, a status and an attached Question. deepCopy clones the whole object graph through Java
 * serialization. Five static int codes close the class.
 */
package cn.melnetra.android.common.model.entity.revise;

import cn.melnetra.android.common.model.entity.Question;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReviseQuestion implements Serializable {

    /**
     * updateTime : 2017-10-11 16:21:58
     * id : 6
     * schoolId : 3
     * termId : 123
     * studentId : 4
     * catalogId : 1
     * questionId : 1
     * questionType : ANSWER
     * subject : MATH
     * hasUnRevised : false
     * hasNotOk : false
     * hasOk : false
     * subCount : 1
     * totalScore : 2
     * status : OVER
     */

    private String updateTime;
    private int id;
    private int schoolId;
    private int termId;
    private int studentId;
    private int catalogId;
    private int questionId;
    private String questionType;
    private String subject;
    /**
     * The three flags are stored as given and are not derived from each other or from status; all
     * three can be false together, as in the sample above.
     */
    private boolean hasUnRevised;
    private boolean hasNotOk;
    private boolean hasOk;
    private int subCount;
    private int totalScore;
    private String status;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    /**
     * An ordinary field even though it is declared after its accessors. deepCopy copies it too, so
     * the attached Question must be serializable for the copy to succeed.
     */
    private Question question;

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setHasUnRevised(boolean hasUnRevised) {
        this.hasUnRevised = hasUnRevised;
    }

    public void setHasNotOk(boolean hasNotOk) {
        this.hasNotOk = hasNotOk;
    }

    public void setHasOk(boolean hasOk) {
        this.hasOk = hasOk;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getId() {
        return id;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getTermId() {
        return termId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The boolean getters use the get prefix rather than is, so bean-style tools see the
     * properties hasUnRevised, hasNotOk and hasOk.
     */
    public boolean getHasUnRevised() {
        return hasUnRevised;
    }

    public boolean getHasNotOk() {
        return hasNotOk;
    }

    public boolean getHasOk() {
        return hasOk;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Writes this object to an in-memory byte array with ObjectOutputStream and reads it back,
     * producing a new ReviseQuestion whose referenced objects are new copies as well. Changes to
     * the copy therefore never reach the original. Any non-serializable object in the graph makes
     * the write throw a NotSerializableException, which is an IOException. The caller must cast
     * the returned Object.
     */
    public Object deepCopy() throws IOException, ClassNotFoundException {

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(this);
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);
        return (oi.readObject());
    }

    /**
     * Five distinct codes, 1 to 5. Nothing in this class reads them, so they only matter where
     * other code compares values against them.
     */
    public static int UN_REVISE_TYPE = 1;
    public static int NO_OK_TYPE = 2;
    public static int REVISED_TYPE = 3;
    public static int REVISE_ALL = 4;
    public static int OK_TYPE = 5;
}
