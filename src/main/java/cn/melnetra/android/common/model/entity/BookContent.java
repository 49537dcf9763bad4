/*
 * Models one catalog node of a book: its place in the tree (depth, order, parent, page) and the
 * questions filed under it. The class can be handed between Android components as a Parcelable and
 * is also marked Serializable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. The question list is flattened through BookContentQuestion's own
 * parcel methods and rebuilt with its CREATOR.
 */
package cn.melnetra.android.common.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class BookContent implements Serializable,Parcelable {

    private int questionCount;
    private int catalogId;
    private int depth;
    private int orderId;
    private int id;
    private int page;
    private boolean isIndex;
    private String title;
    private int parentId;
    /**
     * Elements go through BookContentQuestion's parcel code, which does not write their nested
     * Question. After a parcel round trip, getQuestion on each element returns null.
     */
    private List<BookContentQuestion> questions;

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Paired with both isIsIndex and isIndex, which return the same field.
     */
    public void setIsIndex(boolean isIndex) {
        this.isIndex = isIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getDepth() {
        return depth;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public boolean isIsIndex() {
        return isIndex;
    }

    public String getTitle() {
        return title;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public List<BookContentQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<BookContentQuestion> questions) {
        this.questions = questions;
    }


    /**
     * The write order here is the read order in BookContent(Parcel). Adding, removing or
     * reordering a field on one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.questionCount);
        dest.writeInt(this.catalogId);
        dest.writeInt(this.depth);
        dest.writeInt(this.orderId);
        dest.writeInt(this.id);
        dest.writeInt(this.page);
        // Parcel has no boolean writer in this code path, so true becomes 1 and false becomes 0;
        // the reader treats any nonzero byte as true.
        dest.writeByte(this.isIndex ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeInt(this.parentId);
        // A null list is written as a marker and comes back as null from createTypedArrayList, not
        // as an empty list.
        dest.writeTypedList(this.questions);
    }

    public BookContent() {
    }

    /**
     * Used only through CREATOR. The reads must mirror writeToParcel one to one.
     */
    protected BookContent(Parcel in) {
        this.questionCount = in.readInt();
        this.catalogId = in.readInt();
        this.depth = in.readInt();
        this.orderId = in.readInt();
        this.id = in.readInt();
        this.page = in.readInt();
        this.isIndex = in.readByte() != 0;
        this.title = in.readString();
        this.parentId = in.readInt();
        // Each element is rebuilt by BookContentQuestion.CREATOR from the same parcel stream.
        this.questions = in.createTypedArrayList(BookContentQuestion.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild BookContent
     * instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BookContent> CREATOR = new Parcelable.Creator<BookContent>() {
        @Override
        public BookContent createFromParcel(Parcel source) {
            return new BookContent(source);
        }

        @Override
        public BookContent[] newArray(int size) {
            return new BookContent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
