/*
 * Serializable holder of an OnlineId, a string list and a list of DataBean entries, each pairing
 * an int index with a boolean flag.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.List;

public class OnlineSelectedBean implements Serializable {
    private String OnlineId;
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Calls toString on both lists, so nested entries appear through DataBean.toString, for
     * example bean=[DataBean{strIndex=2, type=true}].
     */
    @Override
    public String toString() {
        return "OnlineSelectedBean{" +
                "OnlineId='" + OnlineId + '\'' +
                ", list=" + list +
                ", bean=" + bean +
                '}';
    }

    public String getOnlineId() {
        return OnlineId;
    }

    /**
     * The field and the parameter differ only in case, so the assignment needs no this.
     */
    public void setOnlineId(String onlineId) {
        OnlineId = onlineId;
    }

    public List<DataBean> getBean() {
        return bean;
    }

    public void setBean(List<DataBean> bean) {
        this.bean = bean;
    }

    private List<DataBean> bean;

    public static class DataBean implements Serializable {
        private int strIndex;
        private boolean type;

        @Override
        public String toString() {
            return "DataBean{" +
                    "strIndex=" + strIndex +
                    ", type=" + type +
                    '}';
        }

        public int getStrIndex() {
            return strIndex;
        }

        public void setStrIndex(int strIndex) {
            this.strIndex = strIndex;
        }

        /**
         * Boolean getter named with the JavaBeans is-prefix convention.
         */
        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
