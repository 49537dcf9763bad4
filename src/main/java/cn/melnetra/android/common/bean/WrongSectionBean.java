/*
 * Groups wrong-answer counts by section under one chapter name. The section list is neither sorted
 * nor totalled here.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class WrongSectionBean implements Serializable {
    private String chapterName;
    private List<SectionDataBean> sectionData;

    public String getChapterName() {
        return chapterName;
    }

    public List<SectionDataBean> getSectionData() {
        return sectionData;
    }

    /**
     * One section's id, name and wrong count; like the outer type, it is read-only.
     */
    public static class SectionDataBean implements Serializable {
        private String id;
        private String name;
        private int count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
