/*
 * Wraps a string-keyed map of QuestionBean values in a Serializable holder. Serializing it
 * succeeds only if the map and every value in it are serializable too.
 */
package cn.melnetra.android.common.bean;

import java.io.Serializable;
import java.util.Map;

public class SerMap implements Serializable {
    public Map<String, QuestionBean> map;

    public Map<String, QuestionBean> getMap() {
        return map;
    }

    public void setMap(Map<String, QuestionBean> map) {
        this.map = map;
    }
}
