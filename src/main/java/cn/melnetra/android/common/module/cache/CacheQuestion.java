/*
 * An ActiveAndroid row caches one question as a JSON string plus the time it was stored.
 * CacheQuestionHelper uses it for lookups by question id and for age checks.
 */
package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "CacheQuestion")
public class CacheQuestion extends Model {
    public CacheQuestion() {
    }
    public CacheQuestion(int questionId,String persistData,long persistTime) {
        this.questionId=questionId;
        this.persistData=persistData;
        this.persistTime=persistTime;
    }
    /**
     * Unique, so at most one row exists per question id; the helper updates a found row instead of
     * inserting a second one.
     */
    @Column(name = "questionId", index = true,unique = true)
    private int questionId;
    @Column(name = "persistData")
    @Expose(deserialize = false,serialize = false)
    private String persistData;
    /**
     * Milliseconds since the epoch, supplied by the helper from System.currentTimeMillis().
     */
    @Column(name = "persistTime")
    @Expose(deserialize = false,serialize = false)
    private long persistTime;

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

    public long getPersistTime() {
        return persistTime;
    }

    public void setPersistTime(long persistTime) {
        this.persistTime = persistTime;
    }
}
