/*
 * QuestionPath objects are stored as Gson JSON in CacheQuestionPath rows, each identified by
 * question id, source and related id. The single-item writer inserts a row or overwrites the
 * stored JSON. Both list writers only insert paths that are not yet cached, leave existing rows
 * untouched and use one transaction per call. No timestamp is kept, so cached paths do not expire
 * here.
 */
package cn.melnetra.android.common.module.cache;

import cn.melnetra.android.common.model.entity.TagQuestion;
import cn.melnetra.android.common.model.entity.question.QuestionPath;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.List;

public class CacheQuestionPathHelper {
    /**
     * 获取缓存
     *
     * @param source
     * @param relatedId
     * @param questionId
     * @return
     */
    public static QuestionPath getQuestionPathFromCache(String source, int relatedId, int questionId) {
        // All three fields must match; on a miss the method returns null.
        CacheQuestionPath cacheQuestionPath = new Select().from(CacheQuestionPath.class)
                .where("questionId = ?", questionId)
                .and("source = ?", source)
                .and("relatedId = ?", relatedId)
                .executeSingle();

        QuestionPath result = null;
        if (null == cacheQuestionPath) {

        } else {
            Gson gson = new Gson();
            result = gson.fromJson(cacheQuestionPath.getPersistData(), QuestionPath.class);
        }
        return result;
    }

    /**
     * 将path缓存
     *
     * @param questionPath
     */
    public static void putQuestionPath2Cache(QuestionPath questionPath) {
        Gson gson = new Gson();
        String persistData = gson.toJson(questionPath);
        // The question id comes from getQuestionInfo().getId(), so a path with null question info
        // throws before anything is written.
        CacheQuestionPath cacheQuestionPath = new Select().from(CacheQuestionPath.class)
                .where("questionId = ?", questionPath.getQuestionInfo().getId())
                .and("source = ?", questionPath.getSource())
                .and("relatedId = ?", questionPath.getRelatedId())
                .executeSingle();
        if (cacheQuestionPath == null) {
            cacheQuestionPath = new CacheQuestionPath(questionPath.getSource(), questionPath.getRelatedId(), questionPath.getQuestionInfo().getId());
        }
        // Runs for both new and found rows, so a repeated call replaces the stored JSON.
        cacheQuestionPath.setPersistData(persistData);
        cacheQuestionPath.save();
    }

    /**
     * 将path缓存
     *
     * @param questions
     */
    public static void putQuestionPaths2Cache(List<QuestionPath> questions) {
        // One transaction covers the whole list: a throw on any element skips
        // setTransactionSuccessful, and the finally block rolls back all inserts from this call.
        ActiveAndroid.beginTransaction();
        try {
            for (QuestionPath questionPath : questions) {
                Gson gson = new Gson();
                String persistData = gson.toJson(questionPath);
                CacheQuestionPath cacheQuestionPath = new Select().from(CacheQuestionPath.class)
                        .where("questionId = ?", questionPath.getQuestionInfo().getId())
                        .and("source = ?", questionPath.getSource())
                        .and("relatedId = ?", questionPath.getRelatedId())
                        .executeSingle();
                // Only missing keys are written; for an existing key the JSON just built is
                // discarded.
                if (cacheQuestionPath == null) {
                    cacheQuestionPath = new CacheQuestionPath(questionPath.getSource(), questionPath.getRelatedId(), questionPath.getQuestionInfo().getId());
                    cacheQuestionPath.setPersistData(persistData);
                    cacheQuestionPath.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * 自动刷新缓存
     * 每次重复储存不会触发时间更新
     *
     * @param list
     */
    public static void putTagQuestionListToCache(List<TagQuestion> list) {
        // Insert-only, as in putQuestionPaths2Cache: existing rows keep their JSON, and an empty
        // list commits nothing.
        ActiveAndroid.beginTransaction();
        try {
            for (TagQuestion tagQuestion : list) {
                // Each path comes from the item's tag, so a null tag or a null path throws and
                // rolls back the batch.
                QuestionPath questionPath = tagQuestion.getTag().getPath();
                Gson gson = new Gson();
                String persistData = gson.toJson(questionPath);
                CacheQuestionPath cacheQuestionPath = new Select().from(CacheQuestionPath.class)
                        .where("questionId = ?", questionPath.getQuestionInfo().getId())
                        .and("source = ?", questionPath.getSource())
                        .and("relatedId = ?", questionPath.getRelatedId())
                        .executeSingle();
                if (cacheQuestionPath == null) {
                    cacheQuestionPath = new CacheQuestionPath(questionPath.getSource(), questionPath.getRelatedId(), questionPath.getQuestionInfo().getId());
                    cacheQuestionPath.setPersistData(persistData);
                    cacheQuestionPath.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


}
