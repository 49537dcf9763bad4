/*
 * Questions are stored as Gson JSON in CacheQuestion rows and read back, either unconditionally or
 * only within a three-day freshness window. Each write first selects the row for the question id,
 * then inserts a new row or updates the found one, so rows are reused rather than duplicated. The
 * list writers wrap all rows in one ActiveAndroid transaction and give them a single timestamp
 * taken before the loop.
 */
package cn.melnetra.android.common.module.cache;

import android.util.Log;

import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.TagQuestion;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.List;

public class CacheQuestionHelper {
    /**
     * 3*24*60*60*1000 = 259,200,000 ms, three days; the product fits in int before it is widened
     * to long.
     */
    static long persisDuration=3*24*60*60*1000;
    /**
     * 从缓存获取question
     * @param questionId
     * @return
     */
    public static Question getQuestionFromCache(int questionId) {
        // executeSingle returns null when no row matches, and the method then returns null as
        // well.
        CacheQuestion cacheQuestion = new Select().from(CacheQuestion.class)
                .where("questionId = ?", questionId).executeSingle();
        Question result = null;
        if (null == cacheQuestion) {
        } else {
            Gson gson = new Gson();
            result = gson.fromJson(cacheQuestion.getPersistData(), Question.class);
        }
        return result;
    }
    /**
     * 从缓存获取question
     * @param questionId
     * @return
     */
    public static Question getQuestionFromCacheWithTimeCheck(int questionId) {
        CacheQuestion cacheQuestion = new Select().from(CacheQuestion.class)
                .where("questionId = ?", questionId).executeSingle();
        Question result = null;
        long time=System.currentTimeMillis();

        // A row stored at time T counts until T + 259,200,000; at exactly that instant or later
        // the method returns null, just as on a miss.
        if (null != cacheQuestion&&cacheQuestion.getPersistTime()+persisDuration>time) {
            Gson gson = new Gson();
            result = gson.fromJson(cacheQuestion.getPersistData(), Question.class);
        }
        return result;
    }

    /**
     * 将question缓存
     * @param question
     */
    public static void putQuestionToCache(Question question) {
        Gson gson = new Gson();
        String persistData = gson.toJson(question);
        CacheQuestion cacheQuestion = new Select().from(CacheQuestion.class)
                .where("questionId = ?", question.getQuestionId())
                .executeSingle();
        // A new row gets the current time, but a found row keeps its old persistTime here, so
        // time-checked reads still measure age from the earlier stamp.
        if (cacheQuestion == null) {
            cacheQuestion = new CacheQuestion(question.getQuestionId(), persistData,System.currentTimeMillis());
        } else {
            cacheQuestion.setPersistData(persistData);
        }
        cacheQuestion.save();
    }

    /**
     * 自动刷新缓存
     * 每次重复储存都会触发时间更新
     * @param list
     */
    public static void putQuestionListToCache(List<Question> list) {
        Log.e("TAG", "putQuestionListToCache");
        String persistData;

        // Taken once, so every row written in this batch shares the same persistTime.
        long time=System.currentTimeMillis();
        // All inserts and updates commit together. If any step throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls the batch back. An empty list commits with
        // no writes.
        ActiveAndroid.beginTransaction();
        try {
            for (Question question : list) {
                Gson gson = new Gson();
                persistData = gson.toJson(question);
                CacheQuestion cacheQuestion = new Select().from(CacheQuestion.class)
                        .where("questionId = ?", question.getQuestionId())
                        .executeSingle();
                if (cacheQuestion == null) {
                    cacheQuestion = new CacheQuestion(question.getQuestionId(), persistData,time);
                    cacheQuestion.save();
                } else {
                    // Existing rows get the new JSON and a refreshed time.
                    cacheQuestion.setPersistData(persistData);
                    cacheQuestion.setPersistTime(time);
                    cacheQuestion.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * 自动刷新缓存
     * 每次重复储存都会触发时间更新
     * @param list
     */
    public static void putTagQuestionListToCache(List<TagQuestion> list) {
        String persistData;
        long time=System.currentTimeMillis();
        // Same transaction rule as putQuestionListToCache: one commit for the whole list, or a
        // full rollback if an element throws.
        ActiveAndroid.beginTransaction();
        try {
            for (TagQuestion tagQuestion : list) {
                // Gson's toJson(Object) serializes by runtime class, so any extra TagQuestion
                // fields also go into the stored JSON.
                Question question = tagQuestion;
                Gson gson = new Gson();
                persistData = gson.toJson(question);
                CacheQuestion cacheQuestion = new Select().from(CacheQuestion.class)
                        .where("questionId = ?", question.getQuestionId())
                        .executeSingle();
                if (cacheQuestion == null) {
                    cacheQuestion = new CacheQuestion(question.getQuestionId(), persistData,time);
                    cacheQuestion.save();
                } else {
                    // Data and timestamp are refreshed, as in putQuestionListToCache.
                    cacheQuestion.setPersistData(persistData);
                    cacheQuestion.setPersistTime(time);
                    cacheQuestion.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();

        }

    }

}
