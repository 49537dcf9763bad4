/*
 * Builds File handles for folders under a "zuoye" directory on external storage and creates them
 * on demand through getDir. The String path helpers return locations without creating anything.
 * getImageCatchPath points at the shared public Pictures directory instead.
 */
package cn.melnetra.android.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 程序主目录管理类
 *
 */
public class DirContext {

    /**
     * 获取作业主路径
     * @return 作业主路径 File
     */
    public static File getRootDir() {
        File root = new File(Environment.getExternalStorageDirectory(), "zuoye");
        return root;
    }

    public static File getImageCacheDir() {
        return getDir(getRootDir(), "images");
    }

    /**
     * Same folder as getImageCacheDir, given as a string ending in '/' and not created.
     */
    public static String getImageCachePath(){
        String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/zuoye/images/";
        return path;
    }

    /**
     * Runs mkdirs on the parent and then on the child when either is missing or not a directory.
     * Results are not checked, so the returned dir may still not exist.
     */
    public static File getDir(File parent,String name){
        File dir = new File(parent, name);
        if (!parent.exists() || !parent.isDirectory()) {
            parent.mkdirs();
        }
        if (!dir.exists() || !dir.isDirectory()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
            }
        }
        return dir;
    }

    /**
     * 得到聊天消息的文件夹
     * @return 聊天消息本地保存的文件夹 File
     */
    public static File getChatCacheDir() {
        return getDir(getRootDir(), "chat");
    }

    /**
     * 得到聊天消息的文件夹路径
     * @return 聊天消息本地保存的文件夹路径
     */
    public static String getChatCachePath(){
        return  getDir(getRootDir(), "chat").getAbsolutePath();
    }

    public static File getChatImageCacheDir() {
        return getDir(getChatCacheDir(), "images");
    }

    /**
     * 得到录音文件夹
     * @return 录音本地保存的文件夹 File
     */
    public static File getAudioCacheDir() {
        return getDir(getRootDir(), "audio");
    }

    /**
     * 得到拍照的文件夹路径
     * @return 拍照的文件夹路径
     */
    public static String getImageCatchPath(){
        String path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        return  path;
    }


}
