/*
 * An ActiveAndroid row caches one QuestionPath as JSON, identified by the combination of source,
 * related id and question id.
 */
package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "CacheQuestionPath")
public class CacheQuestionPath extends Model {
    public CacheQuestionPath() {
    }
    /**
     * The argument order is source, related id, question id; persistData starts null and is set
     * separately before saving.
     */
    public CacheQuestionPath(String source,int relatedId,int questionId) {
        this.questionId=questionId;
        this.source=source;
        this.relatedId=relatedId;
    }
    /**
     * Only questionId is indexed and no column is unique, so the three-field key relies on the
     * helper's select-before-insert, and executeSingle returns only one match.
     */
    @Column(name = "questionId",index = true)
    private int questionId;
    @Column(name = "relatedId")
    private int relatedId;
    @Column(name = "source")
    private String source;
    @Column(name = "persistData")
    private String persistData;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getPersistData() {
        return persistData;
    }

    public void setPersistData(String persistData) {
        this.persistData = persistData;
    }

}
