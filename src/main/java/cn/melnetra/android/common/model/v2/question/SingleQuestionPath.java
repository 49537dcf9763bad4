/*
 * Gson-mapped record pairing a question info (JSON key "question") with a source code, an
 * auto-match flag, an owner and cascade entries; gerSourceName turns the source code and the
 * owner's title into a Chinese display label.
 */
package cn.melnetra.android.common.model.v2.question;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SingleQuestionPath implements Serializable{
    @SerializedName("question")
    private SingleQuestionInfo questionInfo;
    private String source;
    private boolean autoMatch;
    private OwnerInfo owner;
    private List<CascadeInfo> cascade;

    /**
     * Each check compares a fixed literal with source, so a null or unknown source yields "" and
     * at most one branch applies. BOOK with owner title "X" gives "教辅:X"; CATALOG works the same
     * way with its own prefix; TEACHER replaces the result and ignores the owner.
     */
    public String gerSourceName(){
        String result = "";
        if("BOOK".equals(source)){
            result += "教辅";
            if(getOwner() != null){
                result += ":" +getOwner().getTitle();
            }
        }
        if("CATALOG".equals(source)){
            result += "错误知识点";
            if(getOwner() != null){
                result += ":" +getOwner().getTitle();
            }
        }
        if("TEACHER".equals(source)){
            result = "教师录题";
        }
        return result;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public SingleQuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(SingleQuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public boolean isAutoMatch() {
        return autoMatch;
    }

    public void setAutoMatch(boolean autoMatch) {
        this.autoMatch = autoMatch;
    }

    public void setOwner(OwnerInfo owner) {
        this.owner = owner;
    }

    public void setCascade(List<CascadeInfo> cascade) {
        this.cascade = cascade;
    }

    public String getSource() {
        return source;
    }

    public OwnerInfo getOwner() {
        return owner;
    }

    public List<CascadeInfo> getCascade() {
        return cascade;
    }
}
