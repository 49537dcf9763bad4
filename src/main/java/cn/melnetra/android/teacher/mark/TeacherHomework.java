/*
 * Holds one homework that a teacher marks: its info, its question list and its marking progress.
 * The question list is kept in a local database table as JSON, keyed by task id.
 * loadHomeworkContents fills the list from that cache or queues a background job to fetch it.
 * loadQuestion then attaches each question's full content from a question cache, or queues one job
 * for the missing ids. getObjectiveQuestions and getSubjectiveQuestions rebuild the two filtered
 * lists that the serial lookups search, so they must run before getSerialQuestion or
 * getSerialSubQuestion.
 */
package cn.melnetra.android.teacher.mark;

import cn.melnetra.android.common.model.QuestionBiz;
import cn.melnetra.android.common.model.entity.Question;
import cn.melnetra.android.common.model.entity.SubQuestion;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkContent;
import cn.melnetra.android.common.model.entity.homework.TeacherHomeworkInfo;
import cn.melnetra.android.common.model.entity.mark.MarkScore;
import cn.melnetra.android.common.model.entity.mark.QuestionScore;
import cn.melnetra.android.common.model.entity.question.QuestionPath;
import cn.melnetra.android.common.module.cache.CacheQuestionHelper;
import cn.melnetra.android.common.module.cache.CacheTeacherHomeworkContent;
import cn.melnetra.android.common.module.homework.GetHomeworkQuestionJob;
import cn.melnetra.android.teacher.TeacherApplication;
import cn.melnetra.android.teacher.mark.async.GetHomeworkMarkProgressJob;
import cn.melnetra.android.teacher.mark.async.GetHomeworkObjectvieStatJob;
import cn.melnetra.android.teacher.mark.async.GetHomeworkQuestionsJob;
import cn.melnetra.android.teacher.mark.async.ReGetHomeworkMarkProgressJob;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 老师要批改的作业
 */
public class TeacherHomework implements Serializable {
    /**
     * 作业ID
     */
    public int taskId;
    /**
     * Source of taskId; VoiceExplainActivity also reads the homework id from it after receiving
     * this object as a serialized intent extra.
     */
    TeacherHomeworkInfo homeworkInfo;
    /**
     * Null until loadHomeworkContents finds a cached list; the objective and subjective filters,
     * and loadQuestion, all read it.
     */
    List<QuestionPath> homeworkQuestions;

    /**
     * Null until setMarkProgress is called, and getQuestionMarkProgress returns null while it is.
     */
    MarkScore markProgress;

    /**
     * Rebuilt on every call to getObjectiveQuestions and searched by the serial lookups; as a
     * non-transient field it travels with the object when it is serialized.
     */
    List<QuestionPath> objectiveQuestions;
    public int objectiveCount;
    /**
     * Rebuilt on every call to getSubjectiveQuestions; the non-objective serial lookups search it.
     */
    List<QuestionPath> subjectiveQuestions;
    public int subjectiveCount;

    /**
     * Copies the task id out of the info so later jobs and cache lookups can use it directly; both
     * question lists start null.
     */
    public TeacherHomework(TeacherHomeworkInfo teacherHomeworkInfo) {
        this.homeworkInfo = teacherHomeworkInfo;
        this.taskId = teacherHomeworkInfo.getId();
    }

    public int getTaskId() {
        return taskId;
    }

    public TeacherHomeworkInfo getHomeworkInfo() {
        return homeworkInfo;
    }

    public List<QuestionPath> getHomeworkQuestions() {
        return homeworkQuestions;
    }

    /**
     * 加载作业题目列表,本地数据没有则去访问服务器
     */
    public boolean loadHomeworkContents(boolean isFirst) {
        // Returns true when the question list is already available; false means a
        // GetHomeworkQuestionsJob was queued and the list is not ready yet.
        boolean result = true;

        // On the first load the cache is skipped, so a fresh instance, whose list is still null,
        // queues a fetch; later calls try the cache by task id first.
        if (!isFirst)
            homeworkQuestions = getHomeworkContentsFromCache(taskId);

        if (null == homeworkQuestions) {
            result = false;
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionsJob(taskId));
        }
        return result;
    }

    /**
     * 获取作业批改进度
     */
    public void loadMarkProgress() {
        // Only queues the job; nothing here waits for or stores its result.
        TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkMarkProgressJob(taskId));
    }

    /**
     * 重新获取作业批改进度
     */
    public void reLoadMarkProgress() {
        TeacherApplication.getJobManager().addJobInBackground(new ReGetHomeworkMarkProgressJob(taskId));
    }

    public MarkScore getMarkProgress() {
        return markProgress;
    }

    public void setMarkProgress(MarkScore markProgress) {
        this.markProgress = markProgress;
    }

    public List<QuestionPath> getObjectiveQuestions() {

        // A new list is made on each call, so the result follows the current homeworkQuestions;
        // with no questions loaded it stays empty.
        objectiveQuestions = new ArrayList<>();
        if (null == homeworkQuestions)
            return objectiveQuestions;
        for (QuestionPath q : homeworkQuestions) {
            // A question is kept if at least one of its sub-questions is objective, so a question
            // mixing both kinds appears in both lists.
            int count = getObjectiveSubQuestionCount(q);
            if (count > 0) {
                objectiveQuestions.add(q);
            }
        }
        return objectiveQuestions;
    }

    public List<QuestionPath> getSubjectiveQuestions() {

        subjectiveQuestions = new ArrayList<>();
        if (null == homeworkQuestions)
            return subjectiveQuestions;

        for (QuestionPath q : homeworkQuestions) {
            int count = getSubjectiveSubQuestionCount(q);
            if (count > 0) {
                subjectiveQuestions.add(q);
            }
        }
        return subjectiveQuestions;
    }

    /**
     * 通过序列号获取题目
     */
    public QuestionPath getSerialQuestion(int serial, boolean isObjective) {

        // Returns the first question in the chosen list that holds a sub-question with this
        // serial, or null; the list must have been built by the matching getter first, and each
        // question needs its run-time content.
        if (isObjective) {
            for (QuestionPath question : objectiveQuestions) {
                for (SubQuestion subQuestion : question.getRunTImeQuestion().getSubQuestions()) {
                    if (subQuestion.getSerial() == serial)
                        return question;
                }
            }
        } else {
            for (QuestionPath question : subjectiveQuestions) {
                for (SubQuestion subQuestion : question.getRunTImeQuestion().getSubQuestions()) {
                    if (subQuestion.getSerial() == serial)
                        return question;
                }
            }
        }

        return null;
    }

    /**
     * 通过序列号获取小问题
     */
    public SubQuestion getSerialSubQuestion(int serial, boolean isObjective) {

        // Same search as getSerialQuestion, but returns the matching sub-question itself.
        if (isObjective) {
            for (QuestionPath qp : objectiveQuestions) {
                for (SubQuestion subQuestion : qp.getRunTImeQuestion().getSubQuestions())
                    if (subQuestion.getSerial() == serial)
                        return subQuestion;
            }
        } else {
            for (QuestionPath qp : subjectiveQuestions) {
                for (SubQuestion subQuestion : qp.getRunTImeQuestion().getSubQuestions())
                    if (subQuestion.getSerial() == serial)
                        return subQuestion;
            }
        }

        return null;
    }

    /**
     * 获取客观题的小问数量
     */
    public static int getObjectiveSubQuestionCount(QuestionPath question) {
        // Each sub index picks a position in the run-time type list; for example, types [A, B, C]
        // with sub-indexes [0, 2] checks only A and C and counts those QuestionBiz treats as
        // objective. Every index must lie inside the type list.
        int count = 0;
        List<String> types = question.getRunTImeQuestion().getTypes();
        for (int index : question.getQuestionInfo().getSubIndexes()) {
            String type = types.get(index);
            if (QuestionBiz.isObjective(type))
                count++;
        }
        return count;
    }

    /**
     * 获取主观题的小问数量
     */
    public static int getSubjectiveSubQuestionCount(QuestionPath question) {
        // Complement of getObjectiveSubQuestionCount: for the same sub-indexes, the two counts add
        // up to the number of indexes.
        int count = 0;
        List<String> types = question.getRunTImeQuestion().getTypes();
        for (int index : question.getQuestionInfo().getSubIndexes()) {
            String type = types.get(index);
            if (!QuestionBiz.isObjective(type))
                count++;
        }

        return count;
    }

    /**
     * 加载问题
     */
    public boolean loadQuestion() {
        // Requires homeworkQuestions to be loaded. Questions that already have run-time content
        // are left alone; the rest are filled from the time-checked question cache. Every id the
        // cache can't supply goes into a single GetHomeworkQuestionJob, and the method returns
        // true only when nothing had to be fetched.
        List<Integer> questionIds = new ArrayList<>();
        boolean result = true;
        for (QuestionPath q : homeworkQuestions) {
            if (null == q.getRunTImeQuestion()) {
                //need load
                Question question = CacheQuestionHelper.getQuestionFromCacheWithTimeCheck(q.getQuestionInfo().getId());
                if (null == question) {
                    result = false;
                    questionIds.add(q.getQuestionInfo().getId());
                } else {
                    q.setRunTimeQuestion(question);
                }
            }
        }
        if (questionIds.size() > 0) {
            result = false;
            TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkQuestionJob(taskId, questionIds));
        }
        return result;
    }

    /**
     * Linear search of the marking progress for the entry matching both question id and sub index;
     * returns null when progress isn't loaded, is empty or has no match.
     */
    public QuestionScore getQuestionMarkProgress(int questionId, int subIndex) {
        if (null == markProgress)
            return null;

        if (null == markProgress.getQuestions() || markProgress.getQuestions().size() <= 0)
            return null;

        for (QuestionScore questionScore : markProgress.getQuestions()) {
            if (questionScore.getQuestionId() == questionId && questionScore.getIndex() == subIndex)
                return questionScore;
        }
        return null;
    }

    /**
     * Stores the whole homework content as JSON in the row for this task id, updating that row if
     * it exists so each task keeps a single cached entry.
     */
    public static void putHomeworkContentsToCache(int taskId, TeacherHomeworkContent homeworkContent) {

        Gson gson = new Gson();
        String persistData = gson.toJson(homeworkContent);

        CacheTeacherHomeworkContent cacheTeacherHomeworkContent =
                new Select().from(CacheTeacherHomeworkContent.class).
                        where("taskId = ?", taskId).executeSingle();

        if (null != cacheTeacherHomeworkContent) {
            cacheTeacherHomeworkContent.setPersistData(persistData);
        } else {
            cacheTeacherHomeworkContent = new CacheTeacherHomeworkContent(taskId, persistData);
        }
        cacheTeacherHomeworkContent.save();
    }

    /**
     * Only queues the objective statistics job; its result is not stored in this object.
     */
    public void loadObjectiveStatus() {
        TeacherApplication.getJobManager().addJobInBackground(new GetHomeworkObjectvieStatJob(taskId));
    }

    /**
     * Reads the row for this task id and parses its JSON as a list of question paths; returns null
     * when no row exists, which loadHomeworkContents treats as a cache miss.
     */
    public static List<QuestionPath> getHomeworkContentsFromCache(int taskId) {
        CacheTeacherHomeworkContent cacheTeacherHomeworkContent =
                new Select().from(CacheTeacherHomeworkContent.class).
                        where("taskId = ?", taskId).executeSingle();

        List<QuestionPath> homeworkQuestions = null;

        if (null != cacheTeacherHomeworkContent) {
            Gson gson = new Gson();
            String persistData = cacheTeacherHomeworkContent.getPersistData();

            Type type = new TypeToken<List<QuestionPath>>() {
            }.getType();
            homeworkQuestions = gson.fromJson(persistData, type);

        }
        return homeworkQuestions;
    }

    /**
     * 缓存作业题目列表
     */
    public static void putHomeworkQuestionsToCache(int taskId, List<QuestionPath> homeworkContent) {

        // Writes the list in the same shape that getHomeworkContentsFromCache reads back, into the
        // same per-task row that putHomeworkContentsToCache uses, so whichever runs last wins.
        Gson gson = new Gson();
        String persistData = gson.toJson(homeworkContent);

        CacheTeacherHomeworkContent cacheTeacherHomeworkContent =
                new Select().from(CacheTeacherHomeworkContent.class).
                        where("taskId = ?", taskId).executeSingle();

        if (null != cacheTeacherHomeworkContent) {
            cacheTeacherHomeworkContent.setPersistData(persistData);
        } else {
            cacheTeacherHomeworkContent = new CacheTeacherHomeworkContent(taskId, persistData);
        }
        cacheTeacherHomeworkContent.save();
    }
}
