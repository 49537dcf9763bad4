/*
 * Image record of five string fields that travels both by Java serialization and as an Android
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel holds values by position only. Android rebuilds instances from a Parcel through
 * CREATOR.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ReviseImage implements Serializable, Parcelable {
    private String width;
    private String recodeTime;
    private String url;
    private String height;
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Takes width, height, url and recodeTime in that order, which differs from the parcel order;
     * localPath stays null until setLocalPath runs.
     */
    public ReviseImage(String width, String height, String url,String recodeTime) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.recodeTime = recodeTime;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getRecodeTime() {
        return recodeTime;
    }

    public void setRecodeTime(String recodeTime) {
        this.recodeTime = recodeTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is width, recodeTime, url, height, localPath. Swapping two writes
        // without swapping the matching reads would, for example, put the width string into url.
        dest.writeString(this.width);
        dest.writeString(this.recodeTime);
        dest.writeString(this.url);
        dest.writeString(this.height);
        dest.writeString(this.localPath);
    }

    protected ReviseImage(Parcel in) {
        this.width = in.readString();
        this.recodeTime = in.readString();
        this.url = in.readString();
        this.height = in.readString();
        this.localPath = in.readString();
    }

    /**
     * Creator here is Parcelable.Creator, inherited through the implemented interface; newArray
     * only allocates the array and leaves every slot null.
     */
    public static final Creator<ReviseImage> CREATOR = new Creator<ReviseImage>() {
        @Override
        public ReviseImage createFromParcel(Parcel source) {
            return new ReviseImage(source);
        }

        @Override
        public ReviseImage[] newArray(int size) {
            return new ReviseImage[size];
        }
    };
}
