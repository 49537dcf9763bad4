/*
 * Keeps marking media for one answer sub-item in local cache tables and merges it into a Mark.
 * Image and audio lists are serialized to JSON with Gson and stored in CacheMarkImage and
 * CacheMarkAudio rows keyed by answerId and the "indax" column. Writes use
 * select-then-update-or-insert, so saves made through these methods keep one row per key.
 * getLocalMark reads those rows back over the first sub item's Mark. The commit methods queue
 * uploads on the application's background job manager.
 */
package cn.melnetra.android.teacher.mark.biz;

import cn.melnetra.android.common.model.entity.answer.Audio;
import cn.melnetra.android.common.model.entity.answer.Image;
import cn.melnetra.android.common.model.entity.answer.Mark;
import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;
import cn.melnetra.android.common.module.cache.CacheMarkAudio;
import cn.melnetra.android.common.module.cache.CacheMarkImage;
import cn.melnetra.android.teacher.TeacherApplication;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MarkHelper {
    /**
     * Only the first sub item is used. It must exist, and its mark must be non-null.
     */
    public static Mark getLocalMark(StudentAnswerAndMark studentAnswerAndMark) {
        // The Mark from getMark() is changed through its setters, not copied, and that same object
        // is returned.
        Mark mark = studentAnswerAndMark.getSubItems().get(0).getMark();
        List<Audio> audios = getCacheMarkAudio(studentAnswerAndMark.getAnswerId(),
                studentAnswerAndMark.getSubItems().get(0).getIndex());
        // Ensures a non-null audio list when nothing is cached; any cached list replaces it below,
        // even an empty one.
        if (mark.getAudios() == null) {
            mark.setAudios(new ArrayList<Audio>());
        }
        if (audios != null) {
            mark.setAudios(audios);
        }
        List<Image> images = getCacheMarkImage(studentAnswerAndMark.getAnswerId(),
                studentAnswerAndMark.getSubItems().get(0).getIndex());
        // Unlike audios, an empty cached image list does not override anything: a cached "[]"
        // leaves the mark's existing images as they were.
        if (images != null && images.size() > 0) {
            mark.setImages(images);
        }
        return mark;
    }


    public static List<Image> getCacheMarkImage(int answerId, int index) {
        // executeSingle yields one matching row or null, so (answerId, indax) works as the lookup
        // key.
        CacheMarkImage cacheMarkImage = new Select().from(CacheMarkImage.class)
                .where("answerId = ?", answerId)
                .and("indax = ?", index)
                .executeSingle();
        // Null means nothing is cached, which is distinct from a cached empty list.
        if (cacheMarkImage == null) {
            return null;
        }
        List<Image> images = new Gson().fromJson(cacheMarkImage.getPersistData(),
                new TypeToken<List<Image>>() {
                }.getType());
        return images;
    }

    public static List<Audio> getCacheMarkAudio(int answerId, int index) {
        CacheMarkAudio cacheMarkAudio = new Select().from(CacheMarkAudio.class)
                .where("answerId = ?", answerId)
                .and("indax = ?", index)
                .executeSingle();
        if (cacheMarkAudio == null) {
            return null;
        }
        List<Audio> audios = new Gson().fromJson(cacheMarkAudio.getPersistData(),
                new TypeToken<List<Audio>>() {
                }.getType());
        return audios;
    }

    //保存数据到缓存表中
    public static void saveCacheMarkImage(int answerId, int index, List<Image> images) {
        // An existing row is updated in place, so repeated saves for the same key overwrite the
        // data instead of adding rows.
        CacheMarkImage cacheMarkImage = new Select().from(CacheMarkImage.class)
                .where("answerId = ?", answerId)
                .and("indax = ?", index)
                .executeSingle();
        // The whole list is stored as a single JSON string in the row's persist data.
        String persisData = new Gson().toJson(images);
        if (cacheMarkImage != null) {
            cacheMarkImage.setPersistData(persisData);
            cacheMarkImage.save();
        } else {
            new CacheMarkImage(answerId, index, persisData).save();
        }
    }

    /**
     * Does nothing when no row exists for the key.
     */
    public static void deleteCacheMarkImageDb(int answerId, int index) {
        CacheMarkImage cacheMarkImage = new Select().from(CacheMarkImage.class)
                .where("answerId = ?", answerId)
                .and("indax = ?", index)
                .executeSingle();
        if (cacheMarkImage != null) {
            cacheMarkImage.delete();
        }
    }

    /**
     * Follows the same update-or-insert pattern as saveCacheMarkImage, but writes to the audio
     * table.
     */
    public static void saveCacheMarkAudio(int answerId, int index, List<Audio> audios) {
        CacheMarkAudio cacheMarkAudio = new Select().from(CacheMarkAudio.class)
                .where("answerId = ?", answerId)
                .and("indax = ?", index)
                .executeSingle();
        String persisData = new Gson().toJson(audios);
        if (cacheMarkAudio != null) {
            cacheMarkAudio.setPersistData(persisData);
            cacheMarkAudio.save();
        } else {
            new CacheMarkAudio(answerId, index, persisData).save();
        }
    }

    public static void deleteCacheMarkAudioDb(int answerId, int index) {
        CacheMarkAudio cacheMarkAudio = new Select().from(CacheMarkAudio.class)
                .where("answerId = ?", answerId)
                .and("indax = ?", index)
                .executeSingle();
        if (cacheMarkAudio != null) {
            cacheMarkAudio.delete();
        }
    }

    public static void restoreMarkImage(StudentAnswerAndMark studentAnswerAndMark, int imageIndex) {
    }

    //为第一张无URL或URL相同的图片补上本地路径和序号，并保存到缓存表中
    public static void addMarkImage(int answerId, int index, Mark localMark, Image image) {
        // Walks the images in order and stops at the first match; the mark's image list must be
        // non-null.
        List<Image> images = localMark.getImages();
        for (Image image1 : images) {
            // An entry matches if it has no URL yet or its URL equals the given one. For example,
            // with URLs [u1, null, u2] and an image with URL u2, index 1 (the null URL) is filled,
            // not index 2.
            if (image1.getUrl() != null && !image1.getUrl().equals(image.getUrl())) {
                continue;
            }
            image1.setLocalPath(image.getLocalPath());
            image1.setLocalSerial(image.getLocalSerial());
            // The full list is persisted, so the cache row stays a complete copy; if no entry
            // matches, nothing is saved.
            saveCacheMarkImage(answerId, index, images);
            break;
        }
    }

    //上传批改的语音: 本地录的传到七牛, 整个列表交给服务器
    public static void commitAudio(int taskId, int answerId, int index, List<Audio> audios) {
        // Returns at once; the upload runs later in the job, so this call cannot report whether
        // the upload succeeded.
        TeacherApplication.getJobManager().addJobInBackground(new CommitMarkAudioJob(taskId, answerId, index, audios));
    }

    //上传缓存表中批改过的图片
    public static void commitImage(int taskId, int answerId, int index) {
        // Unlike commitAudio, no list is passed here: the job receives only the task, answer and
        // index ids.
        TeacherApplication.getJobManager().addJobInBackground(new CommitMarkImageJob(taskId, answerId, index));
    }
}
