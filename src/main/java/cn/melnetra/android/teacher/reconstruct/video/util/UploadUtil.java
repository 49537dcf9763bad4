package cn.melnetra.android.teacher.reconstruct.video.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import cn.melnetra.android.common.util.LogUtil;

/**
 * The compression log of the video uploads: each compression appends its start, end and length
 * to compress_log.txt in the app's files; writeFile(context) ends the entry.
 */
public class UploadUtil {

    public static void writeFile(Context context, String text) {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "compress_log.txt"), true)) {
            writer.write(text);
        } catch (IOException e) {
            LogUtil.log(e.getMessage());
        }
    }

    public static void writeFile(Context context) {
        writeFile(context, "\n");
    }
}
