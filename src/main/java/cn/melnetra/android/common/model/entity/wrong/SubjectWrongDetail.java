/*
 * Gathers what belongs to one wrong question: the question itself, its catalog and custom tags, a
 * follow flag, and three ReviseItem records for the answer, its result and its revision. The
 * object can be passed through Java serialization or a Parcel. writeToParcel and the Parcel
 * constructor handle the nine fields in one fixed order and nest each ReviseItem through that
 * class's own Parcelable code.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SubjectWrongDetail implements Serializable, Parcelable {

    /**
     * isFollow is an int while isKnowledgePointExist is a String, so the two flags go through
     * writeInt and writeString respectively.
     */
    private int isFollow;
    private String isKnowledgePointExist;
    private ReviseQuestionWrong question;
    private List<CatalogBean> catalogList;
    private List<CustomTag> customTagList;
    private ReviseItem answerResult;
    private ReviseItem revise;
    private ReviseQuestionPath questionPath;
    private ReviseItem answer;

    public String getIsKnowledgePointExist() {
        return isKnowledgePointExist;
    }

    public void setIsKnowledgePointExist(String isKnowledgePointExist) {
        this.isKnowledgePointExist = isKnowledgePointExist;
    }

    public ReviseItem getAnswer() {
        return answer;
    }

    public void setAnswer(ReviseItem answer) {
        this.answer = answer;
    }

    public ReviseQuestionPath getQuestionPath() {
        return questionPath;
    }

    public void setQuestionPath(ReviseQuestionPath questionPath) {
        this.questionPath = questionPath;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public ReviseQuestionWrong getQuestion() {
        return question;
    }

    public void setQuestion(ReviseQuestionWrong question) {
        this.question = question;
    }

    /**
     * getCatalogTagList, setCatalogTagList, getCatalogList and setCatalogList all share the single
     * catalogList field, so a list set through either pair is what the other pair returns.
     */
    public List<CatalogBean> getCatalogTagList() {
        return catalogList;
    }

    public void setCatalogTagList(List<CatalogBean> catalogList) {
        this.catalogList = catalogList;
    }

    public List<CustomTag> getCustomTagList() {
        return customTagList;
    }

    public void setCustomTagList(List<CustomTag> customTagList) {
        this.customTagList = customTagList;
    }

    public List<CatalogBean> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<CatalogBean> catalogList) {
        this.catalogList = catalogList;
    }

    public ReviseItem getAnswerResult() {
        return answerResult;
    }

    public void setAnswerResult(ReviseItem answerResult) {
        this.answerResult = answerResult;
    }

    public ReviseItem getRevise() {
        return revise;
    }

    public void setRevise(ReviseItem revise) {
        this.revise = revise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is int, string, parcelable, two typed lists, two parcelables, serializable,
     * parcelable. The Parcel constructor must mirror it exactly, and any change to one needs the
     * same change to the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isFollow);
        dest.writeString(this.isKnowledgePointExist);
        dest.writeParcelable(this.question, flags);
        dest.writeTypedList(this.catalogList);
        dest.writeTypedList(this.customTagList);
        // Each ReviseItem is written as its class name followed by its own writeToParcel output,
        // so the whole thirty-field record is nested inside this stream.
        dest.writeParcelable(this.answerResult, flags);
        dest.writeParcelable(this.revise, flags);
        dest.writeSerializable(this.questionPath);
        dest.writeParcelable(this.answer, flags);
    }

    public SubjectWrongDetail() {
    }

    /**
     * Reads the fields back in written order. CatalogBean and CustomTag must provide CREATOR
     * objects for createTypedArrayList, and the three ReviseItem fields are resolved through
     * ReviseItem's class loader.
     */
    protected SubjectWrongDetail(Parcel in) {
        this.isFollow = in.readInt();
        this.isKnowledgePointExist = in.readString();
        this.question = in.readParcelable(ReviseQuestionWrong.class.getClassLoader());
        this.catalogList = in.createTypedArrayList(CatalogBean.CREATOR);
        this.customTagList = in.createTypedArrayList(CustomTag.CREATOR);
        this.answerResult = in.readParcelable(ReviseItem.class.getClassLoader());
        this.revise = in.readParcelable(ReviseItem.class.getClassLoader());
        this.questionPath = (ReviseQuestionPath) in.readSerializable();
        this.answer = in.readParcelable(ReviseItem.class.getClassLoader());
    }

    /**
     * Parcel finds this public static field by name to create instances and arrays of
     * SubjectWrongDetail.
     */
    public static final Parcelable.Creator<SubjectWrongDetail> CREATOR = new Parcelable.Creator<SubjectWrongDetail>() {
        @Override
        public SubjectWrongDetail createFromParcel(Parcel source) {
            return new SubjectWrongDetail(source);
        }

        @Override
        public SubjectWrongDetail[] newArray(int size) {
            return new SubjectWrongDetail[size];
        }
    };
}
