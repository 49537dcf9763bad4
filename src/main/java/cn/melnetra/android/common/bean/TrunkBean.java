/*
 * Question-trunk item with an id, a number and content. It can be passed as a Parcelable, for
 * Intents and Bundles, as well as through Java serialization.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class TrunkBean extends QuestionTypeItem implements Parcelable, Serializable {
    private String id;
    private String number;
    private String content;

    public TrunkBean() {
    }

    /**
     * Reads the three strings back in the same order writeToParcel writes them; changing one order
     * without the other would swap fields.
     */
    protected TrunkBean(Parcel in) {
        id = in.readString();
        number = in.readString();
        content = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field: Android uses CREATOR to rebuild single instances and typed
     * arrays from a Parcel.
     */
    public static final Creator<TrunkBean> CREATOR = new Creator<TrunkBean>() {
        @Override
        public TrunkBean createFromParcel(Parcel in) {
            return new TrunkBean(in);
        }

        @Override
        public TrunkBean[] newArray(int size) {
            return new TrunkBean[size];
        }
    };
}
