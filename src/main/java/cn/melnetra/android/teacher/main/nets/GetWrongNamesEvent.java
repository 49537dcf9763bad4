/*
 * Wraps a list of strings given to the constructor and returned unchanged by the getter.
 */
package cn.melnetra.android.teacher.main.nets;

import java.util.List;

/**
 * 文集名称
 */
public class GetWrongNamesEvent {

    private List<String> wrongNames;

    public GetWrongNamesEvent(List<String> wrongNames) {
        this.wrongNames = wrongNames;
    }

    public List<String> getWrongNames() {
        return wrongNames;
    }
}
