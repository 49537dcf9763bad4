/*
 * Serializable and Parcelable class entry with id, name, grade name, student count and a mutable
 * check flag. The Parcel constructor reads three strings, an int and a byte in the same order that
 * writeToParcel writes them, so the two must be changed together.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ClazzBean implements Parcelable, Serializable {
    private String id;
    private String name;
    private String gradeName;
    private int studentCount;
    private boolean check;

    public ClazzBean() {
    }

    protected ClazzBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        gradeName = in.readString();
        studentCount = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        check = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * check is the only field with a setter; the others are fixed after construction or
     * unparcelling.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(gradeName);
        dest.writeInt(studentCount);
        dest.writeByte(check ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable creator that rebuilds ClazzBean instances from a parcel and builds typed arrays
     * of them.
     */
    public static final Creator<ClazzBean> CREATOR = new Creator<ClazzBean>() {
        @Override
        public ClazzBean createFromParcel(Parcel in) {
            return new ClazzBean(in);
        }

        @Override
        public ClazzBean[] newArray(int size) {
            return new ClazzBean[size];
        }
    };
}
