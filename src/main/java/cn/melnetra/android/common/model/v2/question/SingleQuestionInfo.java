/*
 * Identifies one question by id and idx and carries its page, number and position, with equality
 * on id and idx alone. It can travel as Serializable or as an Android Parcelable, and clone copies
 * all five fields into a new object. getQuestionRelatedIndex turns the two identity fields into a
 * QuestionRelateIndex, the type QuestionAnswer keeps in its related list.
 */
package cn.melnetra.android.common.model.v2.question;

import android.os.Parcel;
import android.os.Parcelable;

import cn.melnetra.android.common.model.QuestionRelateIndex;

import java.io.Serializable;

public class SingleQuestionInfo implements Serializable, Cloneable, Parcelable {
    private int id;
    private int page;
    private String number;
    private int idx;
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public String getNumber() {
        return number;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    /**
     * Page, number and position are left out, so two entries for the same question on different
     * pages compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SingleQuestionInfo)) return false;

        SingleQuestionInfo that = (SingleQuestionInfo) o;

        if (id != that.id) return false;
        return idx == that.idx;

    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + idx;
        return result;
    }

    public SingleQuestionInfo() {
    }

    /**
     * Builds the copy through the no-argument constructor rather than super.clone; number shares
     * the same String reference.
     */
    @Override
    public SingleQuestionInfo clone() {
        SingleQuestionInfo temp = new SingleQuestionInfo();
        temp.id = id;
        temp.page = page;
        temp.number = number;
        temp.idx = idx;
        temp.position = position;
        return temp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order id, page, number, idx, position, which the Parcel constructor must read
     * back identically; a field added to one side must be added to the other at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.page);
        dest.writeString(this.number);
        dest.writeInt(this.idx);
        dest.writeInt(this.position);
    }

    protected SingleQuestionInfo(Parcel in) {
        this.id = in.readInt();
        this.page = in.readInt();
        this.number = in.readString();
        this.idx = in.readInt();
        this.position = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SingleQuestionInfo> CREATOR = new Parcelable.Creator<SingleQuestionInfo>() {
        @Override
        public SingleQuestionInfo createFromParcel(Parcel source) {
            return new SingleQuestionInfo(source);
        }

        @Override
        public SingleQuestionInfo[] newArray(int size) {
            return new SingleQuestionInfo[size];
        }
    };

    /**
     * Only id and idx carry over; page, number and position are dropped.
     */
    public QuestionRelateIndex getQuestionRelatedIndex() {
        return new QuestionRelateIndex(id, idx);
    }
}
