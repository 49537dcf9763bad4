/*
 * Represents a Student together with a relation label stored as text.
 */
package cn.melnetra.android.common.model.entity;

public class Relation extends Student {

    private String relation;

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getRelation() {
        return relation;
    }
}
