/*
 * Parcelable and Serializable type with no fields. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so a parceled instance comes back as a fresh default object.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MarkImage implements Serializable, Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public MarkImage() {
    }

    protected MarkImage(Parcel in) {
    }

    /**
     * This is the static field Android looks up to rebuild a MarkImage from a Parcel.
     */
    public static final Creator<MarkImage> CREATOR = new Creator<MarkImage>() {
        @Override
        public MarkImage createFromParcel(Parcel source) {
            return new MarkImage(source);
        }

        @Override
        public MarkImage[] newArray(int size) {
            return new MarkImage[size];
        }
    };
}
