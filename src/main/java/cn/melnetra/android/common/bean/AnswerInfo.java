/*
 * Holds one answer's ids, comment, image content, marking audio, images and text, a marked value
 * and two scores. It can be passed between Android components either as a Parcelable or as a
 * Serializable. The Parcel constructor reads the values in exactly the order writeToParcel writes
 * them: eight strings, then three ints. Both sides must change together, or values shift into the
 * wrong fields.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class AnswerInfo implements Parcelable, Serializable {
    private String id;
    private String questionId;
    private String groupId;
    private String comment;
    private String imageContent;
    private String markAudio;
    private String markImages;
    private String markText;
    private int marked;
    private int score;
    private int onlineRealScore;

    public AnswerInfo() {
    }

    /**
     * Reads eleven values in write order; if only one side were reordered, questionId could end up
     * in id.
     */
    protected AnswerInfo(Parcel in) {
        id = in.readString();
        questionId = in.readString();
        groupId = in.readString();
        comment = in.readString();
        imageContent = in.readString();
        markAudio = in.readString();
        markImages = in.readString();
        markText = in.readString();
        marked = in.readInt();
        score = in.readInt();
        onlineRealScore = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getComment() {
        return comment;
    }

    public String getImageContent() {
        return imageContent;
    }

    public String getMarkAudio() {
        return markAudio;
    }

    public String getMarkImages() {
        return markImages;
    }

    public String getMarkText() {
        return markText;
    }

    /**
     * markText, marked and score are the only values with setters; every other field is fixed
     * after construction or unparcelling.
     */
    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public int getMarked() {
        return marked;
    }

    public void setMarked(int marked) {
        this.marked = marked;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getOnlineRealScore() {
        return onlineRealScore;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(questionId);
        dest.writeString(groupId);
        dest.writeString(comment);
        dest.writeString(imageContent);
        dest.writeString(markAudio);
        dest.writeString(markImages);
        dest.writeString(markText);
        dest.writeInt(marked);
        dest.writeInt(score);
        dest.writeInt(onlineRealScore);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Creator required by Parcelable: createFromParcel rebuilds an AnswerInfo, and newArray
     * returns a typed array of the requested size filled with nulls.
     */
    public static final Creator<AnswerInfo> CREATOR = new Creator<AnswerInfo>() {
        @Override
        public AnswerInfo createFromParcel(Parcel in) {
            return new AnswerInfo(in);
        }

        @Override
        public AnswerInfo[] newArray(int size) {
            return new AnswerInfo[size];
        }
    };
}
