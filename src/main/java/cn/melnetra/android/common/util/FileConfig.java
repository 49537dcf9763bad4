/*
 * Names and creates app folders on external storage. The String getters build paths under a
 * "zhiji" home with SYSTEM_SEPARATOR and create nothing, except getSkinPath and getPluginPath. The
 * File getters sit under a "zuoye" home and create each missing level. So getImagePath and
 * getImageDirectory name different folders, <sd>/zhiji/image and <sd>/zuoye/image. getAllDirectory
 * calls five File getters and so creates that tree.
 */
package cn.melnetra.android.common.util;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class FileConfig {

    public static final String DIR_HOME = "zhiji";
    public static final String DIR_PLUGIN = "plugin";
    public static final String DIR_SKIN = "skin";

    public static final String DIR_MATCH = "match"; // 大赛主目录
    public static final String DIR_CHAT_DIR = "chat";// 聊天存放的文件夹
    public static final String DIR_IMAGE = "image";
    public static final String DIR_IMAGE_CACHE = "image_temp";
    public static final String DIR_RECOMMEND = "recommend";
    public static final String DIR_DOWNLOAD = "download";//下载管理目录
    public static final String DIR_DOWNLOAD_CACHE = "cache";//下载缓存目录

    public static final String TEMPHEADPATH = "TEMPHEADPATH";

    /**
     * Read from the JVM property, which is "/" on Android.
     */
    public static final String SYSTEM_SEPARATOR = System.getProperty("file.separator");

    public static final String USERPATH = "/user.jpg";

    /**
     * Matches file names by prefix only; the directory argument is not consulted.
     */
    public static class ImageFilenameFilter implements FilenameFilter {
        private String mPrefix;

        public ImageFilenameFilter(String prefix) {
            mPrefix = prefix;
        }

        @Override
        public boolean accept(File dir, String filename) {
            return filename.startsWith(mPrefix);
        }

    }

    /**
     * Returns the five folders in a fixed order, and each getter creates its folder if missing.
     */
    public static ArrayList<File> getAllDirectory() {
        ArrayList<File> result = new ArrayList<File>();
        result.add(getHomeDirectory());

        result.add(getImageDirectory());
        result.add(getImageCacheDirectory());

        result.add(getDownloadDirectory());
        result.add(getDownloadCacheDirectory());
        return result;
    }

    /**
     * 应用数据存放主目录
     *
     * @return
     */
    public static String getHomePath() {
        String path = getExternalStoragePath() + SYSTEM_SEPARATOR
                + DIR_HOME;
        return path;
    }

    /**
     * 应用文件存放主目录
     *
     * @return
     */
    public static File getHomeDirectory() {
        // mkdir makes one level, so this works only when the external storage root exists; the
        // result is not checked.
        File homeDirectory = new File(getExternalStoragePath(),"zuoye");
        if (!homeDirectory.exists()) {
            homeDirectory.mkdir();
        }
        return homeDirectory;
    }

    /**
     * Unlike the other String getters, this one and getPluginPath create the folder, using mkdirs
     * so that a missing zhiji home is made too.
     */
    public static String getSkinPath() {
        String path = getHomePath() + SYSTEM_SEPARATOR
                + DIR_SKIN;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 插件存放的路径
     *
     * @return
     */
    public static String getPluginPath() {
        String path = getHomePath() + SYSTEM_SEPARATOR
                + DIR_PLUGIN;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取sd卡的路径
     *
     * @return
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getChatDir(){
        String path = getHomePath() + SYSTEM_SEPARATOR
                + DIR_CHAT_DIR;
        return path;
    }

    public static File getChatDirectory() {
        // getHomeDirectory runs first and creates the home folder, which lets the single-level
        // mkdir here succeed.
        File ChatDirectory = new File(getHomeDirectory(), DIR_CHAT_DIR);
        if (!ChatDirectory.exists()) {
            ChatDirectory.mkdir();
        }
        return ChatDirectory;
    }

    /**
     * 图片的目录
     */
    public static String getImagePath() {
        String path = getHomePath() + SYSTEM_SEPARATOR
                + DIR_IMAGE;
        return path;
    }

    public static File getImageDirectory() {
        File imageDirectory = new File(getHomeDirectory(), DIR_IMAGE);
        if (!imageDirectory.exists()) {
            imageDirectory.mkdir();
        }
        return imageDirectory;
    }

    /**
     * 图片缓存的目录
     */
    public static String getImageCachePath() {
        String path = getHomePath() + SYSTEM_SEPARATOR
                + DIR_IMAGE_CACHE;
        return path;
    }

    public static File getImageCacheDirectory() {
        File imageDirectory = new File(getHomeDirectory(), DIR_IMAGE_CACHE);
        if (!imageDirectory.exists()) {
            imageDirectory.mkdir();
        }
        return imageDirectory;
    }

    /**
     * 获得大赛下载的目录
     */
    public static String getDefaultDownloadPath(){
        String path = getHomePath() + SYSTEM_SEPARATOR
                + DIR_DOWNLOAD;
        return path;
    }

    /**
     * 大赛下载的目录
     */
    public static File getDownloadDirectory() {
        File dir = new File(getHomeDirectory(), DIR_DOWNLOAD);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Uses mkdirs, unlike its neighbours, though getHomeDirectory has already made the home
     * folder.
     */
    public static File getBearImageDirectory() {
        File matchDirectory = new File(getHomeDirectory(), DIR_MATCH);
        if (!matchDirectory.exists()) {
            matchDirectory.mkdirs();
        }
        return matchDirectory;
    }

    /**
     * 大赛下载的缓存目录
     */
    public static File getDownloadCacheDirectory() {
        // getDownloadDirectory is called first so that the download folder exists before its cache
        // child is made.
        File dir = new File(getDownloadDirectory(), DIR_DOWNLOAD_CACHE);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

}
