/*
 * Links one question to a place in a book's catalog: its printed number, order, page, sub-question
 * count and chosen sub-indexes. It can optionally hold the loaded Question itself. Like
 * BookContent, it parcels its fields in a fixed order that its Parcel constructor reads back. The
 * attached Question is left out of both the parcel and, when Gson honours Expose annotations, the
 * JSON.
 */
package cn.melnetra.android.common.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookContentQuestion implements Serializable,Parcelable {

    /**
     * With both flags false, Gson skips this field in both directions, but only when the Gson
     * instance is built to honour Expose annotations. It is also absent from writeToParcel, so it
     * must be set again after unparceling.
     */
    @Expose(deserialize = false, serialize = false)
    private Question question;
    private String number;
    private int questionId;
    private int orderId;
    private int contentId;
    private int id;
    private int page;
    private int subCount;
    /**
     * Written with writeList. A null list comes back from the parcel as an empty list, not as
     * null.
     */
    private List<Integer> subIndexes;

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getNumber() {
        return number;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public List<Integer> getSubIndexes() {
        return subIndexes;
    }

    public void setSubIndexes(List<Integer> subIndexes) {
        this.subIndexes = subIndexes;
    }

    /**
     * The sequence here (number, questionId, orderId, contentId, id, page, subCount, subIndexes)
     * must match the constructor below exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeInt(this.questionId);
        dest.writeInt(this.orderId);
        dest.writeInt(this.contentId);
        dest.writeInt(this.id);
        dest.writeInt(this.page);
        dest.writeInt(this.subCount);
        dest.writeList(this.subIndexes);
    }

    public BookContentQuestion() {
    }

    protected BookContentQuestion(Parcel in) {
        this.number = in.readString();
        this.questionId = in.readInt();
        this.orderId = in.readInt();
        this.contentId = in.readInt();
        this.id = in.readInt();
        this.page = in.readInt();
        this.subCount = in.readInt();
        // readList fills an existing list in place, so the ArrayList must exist before the call.
        this.subIndexes = new ArrayList<Integer>();
        in.readList(this.subIndexes, List.class.getClassLoader());
    }

    /**
     * The Parcelable lookup target for this class. BookContent also uses it when rebuilding its
     * question list.
     */
    public static final Creator<BookContentQuestion> CREATOR = new Creator<BookContentQuestion>() {
        @Override
        public BookContentQuestion createFromParcel(Parcel source) {
            return new BookContentQuestion(source);
        }

        @Override
        public BookContentQuestion[] newArray(int size) {
            return new BookContentQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
