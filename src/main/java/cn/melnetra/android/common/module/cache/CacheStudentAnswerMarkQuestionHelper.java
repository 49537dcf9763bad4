/*
 * Stores each AnswerMarkQuestion as a Gson JSON string in a CacheStudentAnswerMark row, identified
 * by student id, task id and question id, and turns those strings back into objects on read. Both
 * writers look the row up by all three ids first, so a repeated put for the same key overwrites
 * the stored JSON and never adds a second row. The batch writer runs the same upsert for every
 * item inside one ActiveAndroid transaction.
 */
package cn.melnetra.android.common.module.cache;

import cn.melnetra.android.common.model.entity.answer.AnswerMarkQuestion;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CacheStudentAnswerMarkQuestionHelper {

    /**
     * Returns null when no row matches all three ids; otherwise executeSingle yields one matching
     * row, and its JSON is decoded into a new object.
     */
    public static AnswerMarkQuestion getAnswerMarkQuestion(int studentId, int taskId, int questionId) {
        AnswerMarkQuestion question = null;
        CacheStudentAnswerMark cache = new Select().from(CacheStudentAnswerMark.class).where("questionId = ?", questionId).and("taskId = ?", taskId).and("studentId = ?", studentId).executeSingle();
        if (cache != null) {
            String data = cache.getPersistData();
            question = new Gson().fromJson(data, AnswerMarkQuestion.class);
        }
        return question;
    }

    public static List<AnswerMarkQuestion> getAnswerMarkQuestionFromCache(int studentId, int taskId) {
        List<AnswerMarkQuestion> answerMarkQuestions = null;
        List<CacheStudentAnswerMark> list = new Select().from(CacheStudentAnswerMark.class).where("taskId = ?", taskId).and("studentId = ?", studentId).execute();
        // When the student has no rows for the task, the result is null rather than an empty list,
        // so callers must check for null; otherwise each row becomes one element in query order.
        if (list != null && list.size() > 0) {
            answerMarkQuestions = new ArrayList<>();
            for (CacheStudentAnswerMark cache : list) {
                AnswerMarkQuestion question = new Gson().fromJson(cache.getPersistData(), AnswerMarkQuestion.class);
                answerMarkQuestions.add(question);
            }
        }
        return answerMarkQuestions;
    }

    /**
     * Updates a row in place when the three-part key exists and inserts one otherwise, as the
     * batch method below does.
     */
    public static void putStudentAnswerMarkQuestionToCache(int studentId, int taskId, AnswerMarkQuestion answerMarkQuestion) {
        String persistData = new Gson().toJson(answerMarkQuestion);
        // The question id comes from the object itself, so it joins the caller's studentId and
        // taskId to form the lookup key.
        int questionId = answerMarkQuestion.getQuestionId();
        CacheStudentAnswerMark cache = new Select().from(CacheStudentAnswerMark.class).where("questionId = ?", questionId).and("taskId = ?", taskId).and("studentId = ?", studentId).executeSingle();
        if (cache != null) {
            cache.setPersistData(persistData);
        } else {
            cache = new CacheStudentAnswerMark(studentId, taskId, questionId, persistData);
        }
        cache.save();
    }

    public static void putAnswerAndMarkQuestionToCache(int studentId, int taskId, List<AnswerMarkQuestion> answerMarkQuestions) {
        // All upserts commit together: if any lookup or save throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls back every row written in this call.
        ActiveAndroid.beginTransaction();
        try {
            for (AnswerMarkQuestion question : answerMarkQuestions) {
                String persistData = new Gson().toJson(question);
                int questionId = question.getQuestionId();
                CacheStudentAnswerMark cache = new Select().from(CacheStudentAnswerMark.class).where("questionId = ?", questionId).and("taskId = ?", taskId).and("studentId = ?", studentId).executeSingle();
                if (cache != null) {
                    cache.setPersistData(persistData);
                } else {
                    cache = new CacheStudentAnswerMark(studentId, taskId, questionId, persistData);
                }
                cache.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
