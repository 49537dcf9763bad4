/*
 * Tag with a string tagId and name that can be passed both as Serializable and as Parcelable.
 * writeToParcel writes tagId then name, and the Parcel constructor reads them back in the same
 * order. CREATOR is the static field Android uses to rebuild instances from a Parcel.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A teacher-defined wrong-reason tag on a wrong question.
 */
public class CustomTag implements Serializable, Parcelable {
    private String tagId;
    private String name;

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagId);
        dest.writeString(this.name);
    }

    public CustomTag() {
    }

    protected CustomTag(Parcel in) {
        // Order must match writeToParcel: tagId first, then name; swapping them would put the name
        // into tagId.
        this.tagId = in.readString();
        this.name = in.readString();
    }

    public static final Creator<CustomTag> CREATOR = new Creator<CustomTag>() {
        @Override
        public CustomTag createFromParcel(Parcel source) {
            return new CustomTag(source);
        }

        @Override
        public CustomTag[] newArray(int size) {
            return new CustomTag[size];
        }
    };
}
