/*
 * Question record that extends QuestionTypeItem and can be passed as a Parcelable or
 * Java-serialized. It holds book and catalog context, int counters and flags, string ids and
 * rates, a nested TrunkBean, a nested ContentBean and a list of AnswerInfo. Parcelling is
 * positional: the Parcel constructor reads values in the order writeToParcel writes them, and the
 * nested objects go through their own parcel code. Only iAmMarkedKnowledge and isBinding have
 * setters.
 */
package cn.melnetra.android.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * As a QuestionTypeItem it can sit in one collection typed to that base together with
 * QuestionBookItem.
 */
public class QuestionBean extends QuestionTypeItem implements Parcelable, Serializable {
    private String id;
    private String bookId;
    private String bookName;
    private String catalogName;
    private String number;
    private int page;
    private int type;
    private int originType;
    private int source;
    private int arrangeCount;
    private int boundQuestion1v1;
    private int hasQuestion1v1;
    private int enableMarkKnowledge;
    private int iAmMarkedKnowledge;
    private int isBinding;
    private int taskQuestionScore;
    private int wrongCount;
    private int dingCoung;
    private String wrongRate;
    private String trunkId;
    private TrunkBean trunk;
    private ContentBean content;
    private List<AnswerInfo> answerInfoList;

    /**
     * Leaves reference fields null and ints zero until deserialization or reflection fills them.
     */
    public QuestionBean() {
    }

    /**
     * Reads five strings, thirteen ints, two strings, two nested parcelables and a typed list, in
     * that order. Adding a field means adding it at the same position here and in writeToParcel,
     * or every later value shifts.
     */
    protected QuestionBean(Parcel in) {
        id = in.readString();
        bookId = in.readString();
        bookName = in.readString();
        catalogName = in.readString();
        number = in.readString();
        page = in.readInt();
        type = in.readInt();
        originType = in.readInt();
        source = in.readInt();
        arrangeCount = in.readInt();
        boundQuestion1v1 = in.readInt();
        hasQuestion1v1 = in.readInt();
        enableMarkKnowledge = in.readInt();
        iAmMarkedKnowledge = in.readInt();
        isBinding = in.readInt();
        taskQuestionScore = in.readInt();
        wrongCount = in.readInt();
        dingCoung = in.readInt();
        wrongRate = in.readString();
        trunkId = in.readString();
        // readParcelable needs a class loader to resolve the nested type, so each nested class's
        // own loader is passed. A null written by writeParcelable reads back as null.
        trunk = in.readParcelable(TrunkBean.class.getClassLoader());
        content = in.readParcelable(ContentBean.class.getClassLoader());
        // createTypedArrayList uses AnswerInfo.CREATOR and returns null when a null list was
        // written, so answerInfoList may be null after unparcelling.
        answerInfoList = in.createTypedArrayList(AnswerInfo.CREATOR);
    }

    public String getId() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getNumber() {
        return number;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public int getOriginType() {
        return originType;
    }

    public int getSource() {
        return source;
    }

    public int getArrangeCount() {
        return arrangeCount;
    }

    public int getBoundQuestion1v1() {
        return boundQuestion1v1;
    }

    public int getHasQuestion1v1() {
        return hasQuestion1v1;
    }

    public int getEnableMarkKnowledge() {
        return enableMarkKnowledge;
    }

    public int getiAmMarkedKnowledge() {
        return iAmMarkedKnowledge;
    }

    public void setiAmMarkedKnowledge(int iAmMarkedKnowledge) {
        this.iAmMarkedKnowledge = iAmMarkedKnowledge;
    }

    public int getIsBinding() {
        return isBinding;
    }

    /**
     * This and setiAmMarkedKnowledge are the only setters, so these two fields are the only ones
     * callers can change after construction.
     */
    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    public int getTaskQuestionScore() {
        return taskQuestionScore;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getDingCoung() {
        return dingCoung;
    }

    public String getWrongRate() {
        return wrongRate;
    }

    public String getTrunkId() {
        return trunkId;
    }

    public TrunkBean getTrunk() {
        return trunk;
    }

    public ContentBean getContent() {
        return content;
    }

    public List<AnswerInfo> getAnswerInfoList() {
        return answerInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bookId);
        dest.writeString(bookName);
        dest.writeString(catalogName);
        dest.writeString(number);
        dest.writeInt(page);
        dest.writeInt(type);
        dest.writeInt(originType);
        dest.writeInt(source);
        dest.writeInt(arrangeCount);
        dest.writeInt(boundQuestion1v1);
        dest.writeInt(hasQuestion1v1);
        dest.writeInt(enableMarkKnowledge);
        dest.writeInt(iAmMarkedKnowledge);
        dest.writeInt(isBinding);
        dest.writeInt(taskQuestionScore);
        dest.writeInt(wrongCount);
        dest.writeInt(dingCoung);
        dest.writeString(wrongRate);
        dest.writeString(trunkId);
        // flags are passed through, so nested objects are written with the same flags as this
        // object.
        dest.writeParcelable(trunk, flags);
        dest.writeParcelable(content, flags);
        // writeTypedList writes a null marker for a null list, and the Parcel constructor turns
        // that marker back into null.
        dest.writeTypedList(answerInfoList);
    }

    /**
     * Returns zero because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild a QuestionBean from a Parcel. newArray
     * supports typed arrays of QuestionBean.
     */
    public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
        @Override
        public QuestionBean createFromParcel(Parcel in) {
            return new QuestionBean(in);
        }

        @Override
        public QuestionBean[] newArray(int size) {
            return new QuestionBean[size];
        }
    };

    /**
     * Body, answer, explanation and option count, parcelled on their own so QuestionBean can embed
     * this class through writeParcelable and readParcelable.
     */
    public static class ContentBean implements Parcelable, Serializable {
        private String body;
        private String answer;
        private String explanation;
        private int optionCount;

        public ContentBean() {
        }

        /**
         * Reads three strings, then one int, matching writeToParcel below.
         */
        protected ContentBean(Parcel in) {
            body = in.readString();
            answer = in.readString();
            explanation = in.readString();
            optionCount = in.readInt();
        }

        public String getBody() {
            return body;
        }

        public String getAnswer() {
            return answer;
        }

        public String getExplanation() {
            return explanation;
        }

        public int getOptionCount() {
            return optionCount;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(body);
            dest.writeString(answer);
            dest.writeString(explanation);
            dest.writeInt(optionCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel in) {
                return new ContentBean(in);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };
    }
}
