/*
 * Builds storage key strings for uploads: a folder prefix, an id, and usually the current time in
 * milliseconds plus a file extension. The int and String overloads give identical text for the
 * same digits, and a null String id appears as "null".
 */
package cn.melnetra.android.common.model.rest;

public class UploadHelper {

    /**
     * For taskId 42 at time 1700000000123 the key is task/42/1700000000123.jpg, and two calls in
     * the same millisecond return the same key.
     */
    public static String getTaskImageKey(int taskId) {
        return "task/" + taskId + "/" + System.currentTimeMillis() + ".jpg";
    }

    public static String getTaskImageKey(String taskId) {
        return "task/" + taskId + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * This key begins with the question id itself and has no folder prefix.
     */
    public static String getQuestionImageKey(String questionId) {
        return questionId + "/" + System.currentTimeMillis() + ".jpg";
    }

    public static String getUserImageKey(int userId) {
        return "user/" + userId + "/" + System.currentTimeMillis() + ".jpg";
    }

    public static String getUserImageKey(String userId) {
        return "user/" + userId + "/" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The key goes under user/ with a .png extension.
     */
    public static String getVideoImageKey(String userId) {
        return "user/" + userId + "/" + System.currentTimeMillis() + ".png";
    }

    /**
     * Has no timestamp, so repeated calls with the same schoolId, taskId and name return the same
     * key.
     */
    public static String getPhotoKey(String schoolId, String taskId, String name) {
        return "paper/origin/" + schoolId + "/" + taskId + "/" + name + ".jpg";
    }

    /**
     * Groups keys by school, then by teacher, under vlesson/.
     */
    public static String getUserVideoKey(String schoolId, String teacherId) {
        return "vlesson/" + schoolId + "/" + teacherId + "/" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Audio keys share the task/ folder with task images and differ only in the .amr extension.
     */
    public static String getTaskAudioKey(int taskId) {
        return "task/" + taskId + "/" + System.currentTimeMillis() + ".amr";
    }
    public static String getTaskAudioKey(String taskId) {
        return "task/" + taskId + "/" + System.currentTimeMillis() + ".amr";
    }

    /**
     * Keys are grouped under wrong/ by error book id.
     */
    public static String getWrongImageKey(int errorBookId) {
        return "wrong/" + errorBookId + "/" + System.currentTimeMillis() + ".jpg";
    }

    public static String getWrongImageKey(String errorBookId) {
        return "wrong/" + errorBookId + "/" + System.currentTimeMillis() + ".jpg";
    }
}
