/*
 * Builds storage locations for captured media: a directory under external storage that is created
 * if missing and returned with a trailing slash, and a file name made from a timestamp and a media
 * type.
 */
package cn.melnetra.android.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 采集照片的存放位置
 */
public class FileUtils {

    /**
     * Any type other than this value gets the "VID_" prefix and the ".mp4" extension.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    /** 外部存储下的目录（以 / 结尾），不存在时建立 */
    public static String getOutputMediaPath(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** 按拍摄时间命名：图片 IMG_时间.jpg，其他 VID_时间.mp4 */
    public static String getOutputMediaName(int type, String path, long timeStamp) {
        return type == MEDIA_TYPE_IMAGE ? "IMG_" + timeStamp + ".jpg" : "VID_" + timeStamp + ".mp4";
    }
}
