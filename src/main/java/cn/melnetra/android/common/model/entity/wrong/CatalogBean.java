/*
 * Knowledge point with a string id and title that can be passed both as Serializable and as
 * Parcelable. writeToParcel writes id then title, and the Parcel constructor reads them back in
 * that same order. CREATOR rebuilds instances from a Parcel.
 */
package cn.melnetra.android.common.model.entity.wrong;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A knowledge point attached to a wrong question. The id is sent back as an integer.
 */
public class CatalogBean implements Serializable, Parcelable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    public CatalogBean() {
    }

    protected CatalogBean(Parcel in) {
        // Order must match writeToParcel: id first, then title; swapping them would put the title
        // into id.
        this.id = in.readString();
        this.title = in.readString();
    }

    public static final Creator<CatalogBean> CREATOR = new Creator<CatalogBean>() {
        @Override
        public CatalogBean createFromParcel(Parcel source) {
            return new CatalogBean(source);
        }

        @Override
        public CatalogBean[] newArray(int size) {
            return new CatalogBean[size];
        }
    };
}
