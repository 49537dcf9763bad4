/*
 * Makes sure a folder path exists, creating missing parents; false means the path is an existing
 * file or creation failed.
 */
package cn.melnetra.android.common.util.update;

import java.io.File;

/**
 * 功能说明 ———— 文件夹操作
 */
public class FileOperate {

	/**
	 * 文件夹不存在时建立（含上级）
	 */
	public static boolean createFolder(String strFolder) {
		File folder = new File(strFolder);
		return folder.isDirectory() || folder.mkdirs();
	}
}
