package cn.melnetra.android.common.util.utils;

import android.graphics.Bitmap;

/**
 * 拍照界面之间传递的照片
 */
public class CameraParaUtil {

    /** 最近一次拍下（已转正）的照片 */
    public static Bitmap pictureBitmap;
}
