package cn.bralarix.observer;

/**
 * 拍照的时候文件传输进度回调
 */

public interface TakePhotoListener {
    /**
     * 拍照进度
     *
     * @param progress 拍照进度
     */
    void onTakePhotoProgress(int progress);

    /**
     * 文件传输完成
     *
     * @param path 传输完成后的文件路径
     */
    void onTakePhotoFileOK(String path);

    /**
     * 文件错误
     *
     * @param errorMessage 错误信息
     */
    void onTakePhotoError(String errorMessage);

}
