/*
 * Group value with an id, a name and a question count. It can travel by Java serialization or as
 * an Android Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and CREATOR is the static entry point Android uses to rebuild instances from a
 * Parcel.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class FavoriteGroup implements Parcelable, Serializable {
    private String id;
    private String name;
    private int questionCount;

    public FavoriteGroup() {
    }

    public FavoriteGroup(String id) {
        this.id = id;
    }

    /**
     * Reads id, then name, then questionCount. Changing this order or writeToParcel's without
     * changing the other misaligns every later field.
     */
    protected FavoriteGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
        questionCount = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(questionCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FavoriteGroup> CREATOR = new Creator<FavoriteGroup>() {
        @Override
        public FavoriteGroup createFromParcel(Parcel in) {
            return new FavoriteGroup(in);
        }

        @Override
        public FavoriteGroup[] newArray(int size) {
            return new FavoriteGroup[size];
        }
    };
}
