/*
 * Sub-question whose index, number, type and body are all read-only strings. It can be carried
 * both as Serializable and as Parcelable. writeToParcel and the Parcel constructor move the four
 * fields in one fixed order. ReviseQuestionWrong relies on CREATOR when it rebuilds its list of
 * sub-items.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One sub-question of a ReviseQuestionWrong; travels as the "SUBITEM" Intent extra.
 */
public class SubItem implements Serializable, Parcelable {
    /**
     * index is a String here, unlike the int index of SubQuestion, so compare it as text or parse
     * it first.
     */
    private String index;
    private String number;
    private String type;
    private String body;

    public String getIndex() {
        return index;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.index);
        dest.writeString(this.number);
        dest.writeString(this.type);
        dest.writeString(this.body);
    }

    public SubItem() {
    }

    protected SubItem(Parcel in) {
        // Reads index, number, type, body, the exact order writeToParcel uses; any change must be
        // made on both sides.
        this.index = in.readString();
        this.number = in.readString();
        this.type = in.readString();
        this.body = in.readString();
    }

    public static final Creator<SubItem> CREATOR = new Creator<SubItem>() {
        @Override
        public SubItem createFromParcel(Parcel source) {
            return new SubItem(source);
        }

        @Override
        public SubItem[] newArray(int size) {
            return new SubItem[size];
        }
    };
}
