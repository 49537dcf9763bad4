/*
 * Tree node of wrong reasons, with a parent id, a name, an int leaf flag and a list of child
 * nodes. Passed as a Parcelable, the whole subtree is written and read recursively; it can also go
 * through Java serialization.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class WrongReasonTree implements Parcelable, Serializable {
    private String id;
    private String parentId;
    private String name;
    private int isLeaf;
    private List<WrongReasonTree> subKnowledgePointList;

    public WrongReasonTree() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: three strings, the int leaf flag, then
     * the child list.
     */
    protected WrongReasonTree(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        name = in.readString();
        isLeaf = in.readInt();
        // Rebuilds the child list by calling this same CREATOR for each child, so a tree three
        // levels deep recurses three times.
        subKnowledgePointList = in.createTypedArrayList(WrongReasonTree.CREATOR);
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

    public int getIsLeaf() {
        return isLeaf;
    }

    public List<WrongReasonTree> getSubKnowledgePointList() {
        return subKnowledgePointList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeInt(isLeaf);
        // writeTypedList calls writeToParcel on each child, so the write side recurses just as the
        // read side does.
        dest.writeTypedList(subKnowledgePointList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WrongReasonTree> CREATOR = new Creator<WrongReasonTree>() {
        @Override
        public WrongReasonTree createFromParcel(Parcel in) {
            return new WrongReasonTree(in);
        }

        @Override
        public WrongReasonTree[] newArray(int size) {
            return new WrongReasonTree[size];
        }
    };
}
