/*
 * Caches the current teacher's tag list under the key "Tag" in that teacher's user cache and reads
 * it back, optionally leaving out one tag.
 */
package cn.melnetra.android.teacher.assign.tag;

import cn.melnetra.android.common.model.entity.Tag;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.teacher.TeacherApplication;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TagHeler {
	public static void saveTags2Cache(List<Tag> tagList) {
		ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).put("Tag", tagList);
	}

	public static List<Tag> getAllTags() {
		List<Tag> tags = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).getList("Tag",
				new TypeToken<List<Tag>>() {
				});
		return tags;
	}

	/**
	 * With no cached list the result is a new empty list, and a null tag returns the cached list
	 * as read. Otherwise every tag whose id equals tag's id is skipped: ids [1,2,1] with tag id 1
	 * give [2].
	 */
	public static List<Tag> getOtherTags(Tag tag) {
		List<Tag> tags = ACache.getUserCache(TeacherApplication.getCurrentTeacher().getId()).getList("Tag",
				new TypeToken<List<Tag>>() {
				});
		List<Tag> newTag = new ArrayList<>();
		if (tags != null) {
			if (tag == null) {
				return tags;
			} else {
				for (Tag t : tags) {
					if (t.getId() == tag.getId()) {
						continue;
					} else {
						newTag.add(t);
					}
				}
			}
		}
		tags = newTag;
		return tags;
	}
}
