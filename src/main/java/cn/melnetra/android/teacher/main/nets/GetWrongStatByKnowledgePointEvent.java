/*
 * Holds a list of WrongKnowledge that the constructor sets and setList may replace, so the getter
 * returns the latest one.
 */
package cn.melnetra.android.teacher.main.nets;

import cn.melnetra.android.common.model.domain.WrongKnowledge;

import java.util.List;

/**
 * 单科下的知识点统计， 错题
 */
public class GetWrongStatByKnowledgePointEvent {

    private List<WrongKnowledge> list;

    public List<WrongKnowledge> getList() {
        return list;
    }

    public void setList(List<WrongKnowledge> list) {
        this.list = list;
    }

    public GetWrongStatByKnowledgePointEvent(List<WrongKnowledge> list) {
        this.list = list;
    }
}
