/*
 * Stores and reads the catalog list in the current teacher's user cache under the key
 * "CATALOG_LIST", so a teacher must already be set on the application.
 */
package cn.melnetra.android.teacher.assign.catalog;

import cn.melnetra.android.common.model.entity.Catalog;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.TeacherApplication;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CatalogBiz {
	/**
	 * 保存目录的缓存
	 */
	public static void putCatalogs(List<Catalog> data) {
		ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).put("CATALOG_LIST", data);
	}

	/**
	 * Returns whatever the cache's getList yields for that key.
	 */
	public static List<Catalog> getCatalogCaches() {
		return ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).getList("CATALOG_LIST",
				new TypeToken<List<Catalog>>() {
				});
	}

}
