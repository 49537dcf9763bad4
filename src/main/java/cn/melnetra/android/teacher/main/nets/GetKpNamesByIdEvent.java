/*
 * Holds a list of name strings, passed to the constructor and returned unchanged by the getter.
 */
package cn.melnetra.android.teacher.main.nets;

import java.util.List;

/**
 * 获取知识点的名字
 */
public class GetKpNamesByIdEvent {

    private List<String> kpNames;

    public GetKpNamesByIdEvent(List<String> kpNames) {
        this.kpNames = kpNames;
    }

    public List<String> getKpNames() {
        return kpNames;
    }
}
