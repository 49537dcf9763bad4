/*
 * Serializable pairing of a part's base info, which holds only a description, with a list of
 * question entries. Each entry carries an id, a key string, an int type and an option count. All
 * fields are read-only, so the nested objects come only from deserialization or reflection, and
 * either top-level field stays null unless filled.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class ObjectiveQuestionKeyBean implements Serializable {
    private PartBaseInfoBean partBaseInfo;
    private List<QuestionInfosBean> questionInfos;

    public PartBaseInfoBean getPartBaseInfo() {
        return partBaseInfo;
    }

    public List<QuestionInfosBean> getQuestionInfos() {
        return questionInfos;
    }

    public static class PartBaseInfoBean implements Serializable {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }

    public static class QuestionInfosBean implements Serializable {
        private String id;
        private String key;
        private int type;
        private int optionCount;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public int getType() {
            return type;
        }

        public int getOptionCount() {
            return optionCount;
        }
    }
}
