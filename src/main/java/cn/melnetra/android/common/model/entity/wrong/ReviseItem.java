/*
 * Holds one revision record for a wrong answer as plain fields. The record can cross Android
 * components either by Java serialization or through a Parcel. Nearly every value, including
 * scores, counts and flags, is kept as a String, so any numeric or boolean reading of them happens
 * wherever the getters are called. Getters and setters hand back and store the same list and
 * object references, without copying them. writeToParcel and the Parcel constructor must handle
 * all thirty fields in one identical order, and CREATOR is what lets Parcel code rebuild an
 * instance from that stream.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReviseItem implements Serializable, Parcelable {

    /**
     * Scores and flags in these fields stay as text exactly as they were set; nothing in this
     * class parses or checks them.
     */
    private String totalScore;
    private String questionId;
    private String subject;
    private String score;
    private String termId;
    private String id;
    private String studentId;
    /**
     * question is parcelled as a Parcelable, while questionPath goes through Java serialization,
     * so the two nested types rely on different mechanisms when the record is parcelled.
     */
    private ReviseQuestionWrong question;
    private String questionType;
    private ReviseQuestionPath questionPath;
    private String marked;
    private String text;
    private String idx;
    private String status;
    private String updateTime;
    private String isOk;
    private String hasNotOk;
    /**
     * markAudios and explains share the MarkAudio element type and are parcelled with writeList
     * and readList. markImages and images use the typed-list calls, which need a CREATOR on their
     * element type.
     */
    private List<MarkAudio> markAudios;
    private List<MarkImage> markImages;
    private String subCount;
    private String commentTime;
    private String revised;
    private String catalogId;
    private List<ReviseImage> images;
    private String hasUnRevised;
    private String schoolId;
    private String comment;
    private String hasOk;
    private String taskId;
    private List<MarkAudio> explains;

    public List<MarkAudio> getExplains() {
        return explains;
    }

    public void setExplains(List<MarkAudio> explains) {
        this.explains = explains;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public ReviseQuestionWrong getQuestion() {
        return question;
    }

    public void setQuestion(ReviseQuestionWrong question) {
        this.question = question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public ReviseQuestionPath getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(ReviseQuestionPath questionPath) {
        this.questionPath = questionPath;
    }

    public String getMarked() {
        return marked;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getHasNotOk() {
        return hasNotOk;
    }

    public void setHasNotOk(String hasNotOk) {
        this.hasNotOk = hasNotOk;
    }

    public List<MarkAudio> getMarkAudios() {
        return markAudios;
    }

    public void setMarkAudios(List<MarkAudio> markAudios) {
        this.markAudios = markAudios;
    }

    public List<MarkImage> getMarkImages() {
        return markImages;
    }

    public void setMarkImages(List<MarkImage> markImages) {
        this.markImages = markImages;
    }

    public String getSubCount() {
        return subCount;
    }

    public void setSubCount(String subCount) {
        this.subCount = subCount;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getRevised() {
        return revised;
    }

    public void setRevised(String revised) {
        this.revised = revised;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public List<ReviseImage> getImages() {
        return images;
    }

    public void setImages(List<ReviseImage> images) {
        this.images = images;
    }

    public String getHasUnRevised() {
        return hasUnRevised;
    }

    public void setHasUnRevised(String hasUnRevised) {
        this.hasUnRevised = hasUnRevised;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHasOk() {
        return hasOk;
    }

    public void setHasOk(String hasOk) {
        this.hasOk = hasOk;
    }

    /**
     * Returns no content flags, meaning nothing in the flattened stream needs special handling
     * such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flattens every field in declaration order. The Parcel carries no field names, so this
     * sequence alone tells the reader which value is which. Adding, removing or reordering a field
     * here without the same change in the Parcel constructor shifts every later read; for example,
     * swapping score and termId would put the term id into score.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalScore);
        dest.writeString(this.questionId);
        dest.writeString(this.subject);
        dest.writeString(this.score);
        dest.writeString(this.termId);
        dest.writeString(this.id);
        dest.writeString(this.studentId);
        // writeParcelable records the object's class name before its contents, which is why the
        // reader passes a class loader to find ReviseQuestionWrong again.
        dest.writeParcelable(this.question, flags);
        dest.writeString(this.questionType);
        dest.writeSerializable(this.questionPath);
        dest.writeString(this.marked);
        dest.writeString(this.text);
        dest.writeString(this.idx);
        dest.writeString(this.status);
        dest.writeString(this.updateTime);
        dest.writeString(this.isOk);
        dest.writeString(this.hasNotOk);
        // writeList stores each element with a type tag so it can be read back generically.
        // writeTypedList, used just below, writes bare elements and relies on the element CREATOR
        // to rebuild them.
        dest.writeList(this.markAudios);
        dest.writeTypedList(this.markImages);
        dest.writeString(this.subCount);
        dest.writeString(this.commentTime);
        dest.writeString(this.revised);
        dest.writeString(this.catalogId);
        dest.writeTypedList(this.images);
        dest.writeString(this.hasUnRevised);
        dest.writeString(this.schoolId);
        dest.writeString(this.comment);
        dest.writeString(this.hasOk);
        dest.writeString(this.taskId);
        dest.writeList(this.explains);
    }

    /**
     * Leaves every field null until setters fill it.
     */
    public ReviseItem() {
    }

    /**
     * Rebuilds a record from a Parcel filled by writeToParcel, reading in exactly the same order.
     * It is protected, so code outside the package and subclasses reaches it only through CREATOR.
     */
    protected ReviseItem(Parcel in) {
        this.totalScore = in.readString();
        this.questionId = in.readString();
        this.subject = in.readString();
        this.score = in.readString();
        this.termId = in.readString();
        this.id = in.readString();
        this.studentId = in.readString();
        this.question = in.readParcelable(ReviseQuestionWrong.class.getClassLoader());
        this.questionType = in.readString();
        // readSerializable returns Object, so the cast must match what writeToParcel stored in
        // this slot; any other type here fails with a ClassCastException.
        this.questionPath = (ReviseQuestionPath) in.readSerializable();
        this.marked = in.readString();
        this.text = in.readString();
        this.idx = in.readString();
        this.status = in.readString();
        this.updateTime = in.readString();
        this.isOk = in.readString();
        this.hasNotOk = in.readString();
        // readList appends into a list the caller supplies rather than returning one, so an empty
        // ArrayList is created first. The same pattern repeats for explains below.
        this.markAudios = new ArrayList<>();
        in.readList(this.markAudios, MarkAudio.class.getClassLoader());
        // createTypedArrayList builds a new list through MarkImage's CREATOR, pairing with
        // writeTypedList on the writing side.
        this.markImages = in.createTypedArrayList(MarkImage.CREATOR);
        this.subCount = in.readString();
        this.commentTime = in.readString();
        this.revised = in.readString();
        this.catalogId = in.readString();
        this.images = in.createTypedArrayList(ReviseImage.CREATOR);
        this.hasUnRevised = in.readString();
        this.schoolId = in.readString();
        this.comment = in.readString();
        this.hasOk = in.readString();
        this.taskId = in.readString();
        this.explains = new ArrayList<>();
        in.readList(this.explains, MarkAudio.class.getClassLoader());
    }

    /**
     * Parcel looks this field up by name when it rebuilds a ReviseItem, for example from
     * readParcelable in SubjectWrongDetail, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ReviseItem> CREATOR = new Parcelable.Creator<ReviseItem>() {
        @Override
        public ReviseItem createFromParcel(Parcel source) {
            return new ReviseItem(source);
        }

        // Gives Parcel an array of the requested size with every slot null, for use when parcelled
        // arrays of records are read.
        @Override
        public ReviseItem[] newArray(int size) {
            return new ReviseItem[size];
        }
    };
}
