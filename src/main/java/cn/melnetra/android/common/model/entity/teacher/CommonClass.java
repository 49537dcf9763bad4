/*
 * Generic serializable holder for up to seven independent lists sharing one element type T. Every
 * accessor stores or returns the caller's list as is, with no copy or check, so later changes made
 * through either side are seen by both. Each list is null until set, and serializing an instance
 * works only when every non-null list and its elements are serializable.
 */
package cn.melnetra.android.common.model.entity.teacher;

import java.io.Serializable;
import java.util.List;

public class CommonClass<T> implements Serializable {
    /**
     * Shared by getList/setList and getItems/setItems, so a list set through one pair is returned
     * by the other.
     */
    private List<T> items;
    private List<T> knowledgePointList;
    private List<T> wrongTagStatList;
    private List<T> wrongSectionStatList;
    private List<T> wrongChapterStatList;
    private List<T> wrongKpStatList;
    private List<T> questionInfoList;
    /**
     * Same result as getItems, since both return the items field.
     */
    public List<T> getList() {
        return items;
    }

    public void setList(List<T> list) {
        this.items = list;
    }

    public List<T> getKnowledgePointList() {
        return knowledgePointList;
    }

    public void setKnowledgePointList(List<T> knowledgePointList) {
        this.knowledgePointList = knowledgePointList;
    }

    public List<T> getWrongTagStatList() {
        return wrongTagStatList;
    }

    public void setWrongTagStatList(List<T> wrongTagStatList) {
        this.wrongTagStatList = wrongTagStatList;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getWrongSectionStatList() {
        return wrongSectionStatList;
    }

    public void setWrongSectionStatList(List<T> wrongSectionStatList) {
        this.wrongSectionStatList = wrongSectionStatList;
    }

    public List<T> getWrongChapterStatList() {
        return wrongChapterStatList;
    }

    public void setWrongChapterStatList(List<T> wrongChapterStatList) {
        this.wrongChapterStatList = wrongChapterStatList;
    }

    public List<T> getWrongKpStatList() {
        return wrongKpStatList;
    }

    public void setWrongKpStatList(List<T> wrongKpStatList) {
        this.wrongKpStatList = wrongKpStatList;
    }

    public List<T> getQuestionInfoList() {
        return questionInfoList;
    }

    public void setQuestionInfoList(List<T> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }
}
