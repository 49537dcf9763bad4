/*
 * An ActiveAndroid row holds one persisted data string for an audio mark, located by answer id and
 * index; values come through the constructor or setters and are written with save().
 */
package cn.melnetra.android.common.module.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "CacheMarkAudio")
public class CacheMarkAudio extends Model{
    /**
     * Both key columns are indexed, so lookups by answer and position avoid a full table scan.
     */
    @Column(name = "answerId",index = true)
    private int answerId;
    @Column(name = "persistData")
    @Expose(serialize = false,deserialize = false)
    private String persistData;
    @Column(name = "indax",index = true)
    private int index;

    public CacheMarkAudio() {
    }

    public CacheMarkAudio(int answerId,int index,String persistData){
        this.answerId=answerId;
        this.index=index;
        this.persistData=persistData;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPersistData() {
        return persistData;
    }

    public void setPersistData(String persistData) {
        this.persistData = persistData;
    }
}
