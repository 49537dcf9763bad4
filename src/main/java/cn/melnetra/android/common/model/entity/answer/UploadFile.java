package cn.melnetra.android.common.model.entity.answer;

/**
 * 上传的记录
 */
public abstract class UploadFile {
}
