/*
 * Serializable and Parcelable question with a string id and a list of SubItem entries. The list is
 * parceled as a typed list and read back with SubItem.CREATOR. SubItem's own parcel order
 * therefore decides how each entry is written and rebuilt.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The question a wrong-question record is about.
 */
public class ReviseQuestionWrong implements Serializable, Parcelable {
    private String id;
    private List<SubItem> subItems;

    public String getId() {
        return id;
    }

    public List<SubItem> getSubItems() {
        return subItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeTypedList writes the list size, or -1 for a null list, and then each item in order.
        // createTypedArrayList reads this back and returns null for a null list.
        dest.writeTypedList(this.subItems);
    }

    public ReviseQuestionWrong() {
    }

    protected ReviseQuestionWrong(Parcel in) {
        this.id = in.readString();
        // Must read in write order: id first, then the sub-item list.
        this.subItems = in.createTypedArrayList(SubItem.CREATOR);
    }

    public static final Creator<ReviseQuestionWrong> CREATOR = new Creator<ReviseQuestionWrong>() {
        @Override
        public ReviseQuestionWrong createFromParcel(Parcel source) {
            return new ReviseQuestionWrong(source);
        }

        @Override
        public ReviseQuestionWrong[] newArray(int size) {
            return new ReviseQuestionWrong[size];
        }
    };
}
