/*
 * Static app helpers with no state beyond the preference keys they use. They show toasts and logs,
 * turn request bodies into form maps by reflection, and keep chosen question IDs and red-dot
 * counters as strings through SharedPrefsUtils. They also format text and numbers, run regexes
 * over HTML with images, save bitmaps, and query the system for camera, foreground and ViewPager
 * scroll details. For the collect-report red dot, collectReportClick copies the count that
 * showCollectRed last stored.
 */
package cn.melnetra.android.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.melnetra.android.common.bean.QuestionBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共工具方法
 */
public class Util {

    /** 客服电话 */
    private static final String SERVICE_PHONE = "400-555-0100";

    /**
     * Preference keys; each holds a JSON array of question ID strings for one way of composing a
     * question set.
     */
    private static final String QUESTION_IDS = "CHOOSE_QUESTION_IDS";
    private static final String WRONG_TOPIC_QUESTION_IDS = "CHOOSE_WRONG_TOPIC_QUESTION_IDS";
    private static final String SCORE_QUESTION_IDS = "CHOOSE_SCORE_QUESTION_IDS";

    /**
     * IMG_TAG matches a whole img tag; IMG_SRC captures the src value, quoted or not, up to a
     * quote, whitespace or '>'. Example: <img class=a src='x.png'> yields x.png.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]?([^'\"\\s>]+)",
            Pattern.CASE_INSENSITIVE);

    public static void toastString(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null message is logged as "null".
     */
    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 请求体转成表单参数：字段名即参数名（含父类 BasePostBody 的签名字段），为 null 的字段不发送，
     * 数组和列表以逗号连接。
     */
    public static Map<String, String> parseBody(Object body) {
        Map<String, String> map = new LinkedHashMap<>();
        // Walks from the concrete class up to, but not including, Object; subclass fields come
        // first, and the containsKey check lets them hide superclass fields of the same name.
        for (Class<?> c = body.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Skips static fields, transient fields, compiler-generated fields such as an
                // inner class's reference to its outer instance, and any field holding a Context.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || Context.class.isAssignableFrom(field.getType()) || map.containsKey(field.getName())) {
                    continue;
                }
                // Needed to read private fields; a field that still cannot be read is simply left
                // out.
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(body);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (value == null) {
                    continue;
                }
                // Arrays, primitive ones included, are boxed one element at a time through
                // java.lang.reflect.Array, so they join the same way lists do.
                if (value.getClass().isArray()) {
                    List<Object> items = new ArrayList<>();
                    for (int i = 0; i < Array.getLength(value); i++) {
                        items.add(Array.get(value, i));
                    }
                    value = items;
                }
                // Example: int[]{1,2} becomes "1,2", an empty list becomes "", and any other value
                // uses String.valueOf, so a Boolean becomes "true"; the LinkedHashMap keeps field
                // order.
                map.put(field.getName(), value instanceof Iterable
                        ? TextUtils.join(",", (Iterable<?>) value) : String.valueOf(value));
            }
        }
        return map;
    }

    // ---------------- 出题时已选的题目 id，后续页面读回 ----------------

    private static void saveIds(Context context, String key, List<String> ids) {
        // Stored as JSON text such as ["12","7"]; a null list is written as the JSON text null,
        // which getIds reads back as an empty list.
        SharedPrefsUtils.setStringPreference(context, key, new Gson().toJson(ids));
    }

    private static List<String> getIds(Context context, String key) {
        // A key that was never set gives a null string, and Gson returns null for it; the
        // anonymous TypeToken subclass keeps the generic element type at runtime.
        List<String> ids = new Gson().fromJson(SharedPrefsUtils.getStringPreference(context, key),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        return ids == null ? new ArrayList<String>() : ids;
    }

    /** 普通出题已选的题目 */
    public static void saveQuestionIds(Context context, List<String> ids) {
        saveIds(context, QUESTION_IDS, ids);
    }

    /** 没有保存过时为空列表 */
    public static List<String> getQuestionIds(Context context) {
        return getIds(context, QUESTION_IDS);
    }

    /** 错题出题已选的题目 */
    public static void saveWrongTopicQuestionIds(Context context, List<String> ids) {
        saveIds(context, WRONG_TOPIC_QUESTION_IDS, ids);
    }

    public static List<String> getWRONGQuestionIds(Context context) {
        return getIds(context, WRONG_TOPIC_QUESTION_IDS);
    }

    /** 口算（按分值）出题已选的题目 */
    public static void saveScoreQuestionIds(Context context, List<String> ids) {
        saveIds(context, SCORE_QUESTION_IDS, ids);
    }

    public static List<String> getScoreQuestionIds(Context context) {
        return getIds(context, SCORE_QUESTION_IDS);
    }

    /** 记住每本书上次选的目录 */
    public static void saveChooseCatalog(Context context, String bookId, String catalogId) {
        // One key per book ID, so the choice for one book never overwrites another's.
        SharedPrefsUtils.setStringPreference(context, "CHOOSE_CATALOG_" + bookId, catalogId);
    }

    // ---------------- 采集报告的小红点 ----------------

    /**
     * 首次进入任务时记下已查看的提交数为 0
     */
    public static void setFirstCollectRed(Context context, String taskId) {
        // Writes only when the key is absent, so entering the task again does not reset a seen
        // count that was already recorded.
        if (SharedPrefsUtils.getStringPreference(context, "COLLECT_SEEN_" + taskId) == null) {
            SharedPrefsUtils.setStringPreference(context, "COLLECT_SEEN_" + taskId, "0");
        }
    }

    /**
     * 记下当前的提交数；比上次查看报告时多则显示红点
     */
    public static boolean showCollectRed(Context context, String taskId, int count) {
        // Example: seen "3" and count 5 give true; after collectReportClick, seen becomes "5" and
        // the same count gives false. Only decimal strings are written to these keys, so parseInt
        // can read them.
        SharedPrefsUtils.setStringPreference(context, "COLLECT_COUNT_" + taskId, String.valueOf(count));
        String seen = SharedPrefsUtils.getStringPreference(context, "COLLECT_SEEN_" + taskId);
        return count > (seen == null ? 0 : Integer.parseInt(seen));
    }

    /**
     * 查看了报告：当前提交数记为已查看
     */
    public static void collectReportClick(Context context, String taskId) {
        String count = SharedPrefsUtils.getStringPreference(context, "COLLECT_COUNT_" + taskId);
        // If showCollectRed never ran for this task, the seen count resets to "0".
        SharedPrefsUtils.setStringPreference(context, "COLLECT_SEEN_" + taskId, count == null ? "0" : count);
    }

    // ---------------- 文字与数字 ----------------

    /**
     * 分数显示：整数不带小数点（5.0 为 "5"），否则原样（3.5 为 "3.5"）
     */
    public static String doubleTrans(double d) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays "0.1"; toPlainString turns
        // the "1E+1" that stripTrailingZeros gives for 10.0 into "10".
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** 百分比（整数），分母为 0 时为 0 */
    public static String getNumberFormat(int num, int total) {
        // Float division avoids integer truncation: 1 of 3 is 33.33, shown as "33", and 2 of 3
        // rounds to "67".
        return total == 0 ? "0" : String.valueOf(Math.round(num * 100f / total));
    }

    /** 奇数行（有余数） */
    public static boolean remainder(int position) {
        // Negative odd positions also count, because -3 % 2 is -1, which is not 0.
        return position % 2 != 0;
    }

    /** 答案字母按字母序排列，如 "CA" 为 "AC" */
    public static String mySort(String str) {
        // Sorts by char code, so uppercase letters come before lowercase: "bA" becomes "Ab".
        char[] chars = str.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    /** 以顿号连接，空列表为 "" */
    public static String listToString(List<String> list) {
        // Example: ["A","B"] gives "A、B"; a null list gives "" as well.
        return list == null ? "" : TextUtils.join("、", list);
    }

    public static String toStrings(List<String> list) {
        return listToString(list);
    }

    public static String NoString(String str) {
        // Treats the literal text "null" the same as a null reference.
        return str == null || "null".equals(str) ? "" : str;
    }

    public static boolean isNullOrEmpty(String str) {
        // A string of only whitespace also counts as empty.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobile(String mobile) {
        // Exactly eleven digits, starting with 1 and then 3 to 9; spaces, dashes and a
        // country-code prefix all fail.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 有选项的题型：判断、单选、多选、不定项
     */
    public static boolean isHasOptions(int type) {
        // Type 1 plus the three letter-option types are the only ones with options.
        return type == 1 || isWrongHasOptions(type);
    }

    /**
     * 有字母选项的题型：单选、多选、不定项（判断题除外）
     */
    public static boolean isWrongHasOptions(int type) {
        return type == 2 || type == 3 || type == 16;
    }

    /**
     * 客观题（有选项，可按答案自动批改）
     */
    public static boolean isObjective(QuestionBean question) {
        return isHasOptions(question.getType());
    }

    /**
     * 口算题答案嵌进题干时的文字：去掉答案外层的段落标签
     */
    public static String getAnswerH5(String answer) {
        // Case-insensitive; removes bare <p> and </p> only, so a tag with attributes such as <p
        // class=x> stays.
        return answer == null ? "" : answer.replaceAll("(?i)</?p>", "");
    }

    /** 服务器时间 "yyyy-MM-dd HH:mm:ss" 显示为 "MM-dd HH:mm" */
    public static String getTime(String time) throws ParseException {
        // Text in any other format throws ParseException; parse and format both use the device
        // time zone, so the shown clock time is the server's text unchanged.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** 毫秒时间显示为 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    // ---------------- 富文本里的图片 ----------------

    public static List<String> getImgSrc(String html) {
        // Each match adds one src value in document order, duplicates included; null HTML gives an
        // empty list.
        List<String> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }

    /** 去掉图片标签（以及因此留下的空段落） */
    public static String getRemovePicture(String html) {
        // Also drops paragraphs left empty: "<p><img src=a></p><p>hi</p>" becomes "<p>hi</p>".
        return html == null ? null : IMG_TAG.matcher(html).replaceAll("").replaceAll("(?i)<p>\\s*</p>", "");
    }

    /** 去掉图片和全部标签，只留文字 */
    public static String removeAllPicture(String html) {
        // Example: "<p>hi<br/>there</p>" becomes "hithere"; entities such as &nbsp; are left as
        // they are.
        return html == null ? null : getRemovePicture(html).replaceAll("<[^>]*>", "");
    }

    /**
     * 本地图片的宽和高；读不到时为 null
     */
    public static List<Integer> getImageWidthHeight(Activity activity, String path) {
        // A missing path or a directory returns null rather than an empty list.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory sets -1 when the file is not a decodable image, so non-images also return
        // null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return Arrays.asList(options.outWidth, options.outHeight);
    }

    // ---------------- 文件 ----------------

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }

    /** 文件大小（KB） */
    public static int getVideoSize(String path) {
        // Integer division floors, so 1500 bytes gives 1; a missing file gives 0 because
        // File.length returns 0 for it.
        return (int) (new File(path).length() / 1024);
    }

    private static File saveBitmap(Bitmap bitmap, File dir) {
        if (bitmap == null) {
            return null;
        }
        dir.mkdirs();
        // Two saves into the same folder within one millisecond get the same name, and the second
        // overwrites the first.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90; on an IOException the caller gets null, never a half-reported file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 位图存为 jpg（视频封面），位图为 null 时返回 null */
    public static File saveBitmapFile(Bitmap bitmap) {
        return saveBitmap(bitmap, new File(DirContext.getRootDir(), "images"));
    }

    /** 位图存进相册并通知媒体库，位图为 null 时返回 null */
    public static File saveImageToGallery(Bitmap bitmap, Context context) {
        File file = saveBitmap(bitmap, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (file != null) {
            // The media scanner broadcast makes the new picture appear in gallery apps; it is sent
            // only after a successful write.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file;
    }

    // ---------------- 系统 ----------------

    /** 设备标识：首次生成后保存 */
    public static String getUuid(Context context, String prefix) {
        // One key per prefix. The stored value is the prefix followed by a random UUID, and later
        // calls return it unchanged.
        String key = "UUID_" + prefix;
        String uuid = SharedPrefsUtils.getStringPreference(context, key);
        if (uuid == null) {
            uuid = prefix + UUID.randomUUID().toString();
            SharedPrefsUtils.setStringPreference(context, key, uuid);
        }
        return uuid;
    }

    /** 拨打客服电话 */
    public static void callPhone(Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
        // Allows the call to work with a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 用系统浏览器打开 */
    public static void openWbrowser(Context context, String url) {
        // Uri.parse does no validation, and if no app can handle the URL, startActivity throws
        // ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 能否打开相机（没有权限或被占用时不能） */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera is busy or access is denied; the finally block releases it so the check never
            // keeps it locked.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the process named exactly after the package counts, so a separately named process
        // of the app never makes this true.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** 栈顶的界面是否为列表中的某一个（类名） */
    public static boolean isTargetRunningForeground(Context context, List<String> classNames) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity's full class name is compared
        // against the list.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        return classNames.contains(tasks.get(0).topActivity.getClassName());
    }

    /** 点击后 3 秒内不可再点，防止重复点击 */
    public static void setButtonUnenable3s(final View view) {
        view.setEnabled(false);
        // The re-enable runs through the view's own message queue after 3000 ms.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 3000);
    }

    /** 输入框的内容能否上下滚动 */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // The scroll range is the text layout height minus the visible area inside the compound
        // paddings. Example: layout 600, view 400 and paddings 20 and 20 give 600 − 360 = 240.
        int scrollRange = editText.getLayout() == null ? 0 : editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // A layout no taller than the visible area, or no layout yet, gives false.
        return scrollRange > 0 && (scrollY > 0 || scrollY < scrollRange - 1);
    }

    /**
     * 设置 ViewPager 翻页动画的时长（毫秒）
     */
    public static void controlViewPagerSpeed(Context context, ViewPager viewPager, final int duration) {
        try {
            // Replaces ViewPager's private scroller by reflection; if the field names differ, the
            // exception is printed and the speed stays as it was.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            field.set(viewPager, new Scroller(context, (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
