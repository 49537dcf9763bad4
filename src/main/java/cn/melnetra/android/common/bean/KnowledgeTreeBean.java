/*
 * Node of a tree. Each node holds an id, a parent id, a name, a creator id, an int isLeaf value
 * and a list of child nodes of the same type. It can be Java-serialized or written to an Android
 * Parcel. Parcelling recurses: writeTypedList calls writeToParcel on each child, and
 * createTypedArrayList rebuilds the children through CREATOR.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class KnowledgeTreeBean implements Parcelable, Serializable {
    private String id;
    private String parentId;
    private String name;
    private String creatorId;
    private int isLeaf;
    private List<KnowledgeTreeBean> subKnowledgePointList;

    public KnowledgeTreeBean() {
    }

    /**
     * Field order must match writeToParcel exactly. A null child list written by writeTypedList
     * comes back as null, not as an empty list, so callers of getSubKnowledgePointList must handle
     * null.
     */
    protected KnowledgeTreeBean(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        name = in.readString();
        creatorId = in.readString();
        isLeaf = in.readInt();
        subKnowledgePointList = in.createTypedArrayList(KnowledgeTreeBean.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public List<KnowledgeTreeBean> getSubKnowledgePointList() {
        return subKnowledgePointList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeString(creatorId);
        dest.writeInt(isLeaf);
        // Each child is written together with its whole subtree, so the depth of the tree sets the
        // recursion depth on both write and read.
        dest.writeTypedList(subKnowledgePointList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KnowledgeTreeBean> CREATOR = new Creator<KnowledgeTreeBean>() {
        @Override
        public KnowledgeTreeBean createFromParcel(Parcel in) {
            return new KnowledgeTreeBean(in);
        }

        @Override
        public KnowledgeTreeBean[] newArray(int size) {
            return new KnowledgeTreeBean[size];
        }
    };
}
