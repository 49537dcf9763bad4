/*
 * Image holding a server id and url, a local file path and serial, width, height and a time
 * string. It can travel both as Serializable and as Parcelable. writeToParcel and the Parcel
 * constructor move the seven fields in one fixed order. CREATOR is what Android uses to rebuild
 * instances from a Parcel.
 */
package cn.melnetra.android.common.model.entity.answer;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class Image implements Parcelable, Serializable {
    private String id;
    private String url;
    private String localPath;
    private long localSerial;
    private int width;
    private int height;
    private String recodeTime;

    public Image() {
    }

    /**
     * Builds an image from local data. id and url stay null until their setters are called, and
     * recodeTime has no setter at all.
     */
    public Image(String localPath, int width, int height, long localSerial) {
        this.localPath = localPath;
        this.width = width;
        this.height = height;
        this.localSerial = localSerial;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    protected Image(Parcel in) {
        id = in.readString();
        url = in.readString();
        localPath = in.readString();
        localSerial = in.readLong();
        width = in.readInt();
        height = in.readInt();
        recodeTime = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getLocalSerial() {
        return localSerial;
    }

    public void setLocalSerial(long localSerial) {
        this.localSerial = localSerial;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getRecodeTime() {
        return recodeTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(localPath);
        dest.writeLong(localSerial);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(recodeTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no special contents such as file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a static field under this name. createFromParcel delegates to the Parcel
     * constructor, and newArray allocates an array of nulls of the requested size.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
