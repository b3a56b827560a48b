/*
 * Pairs a number string with a list of Family entries; the getter hands back the same list
 * reference it holds, null until one is set.
 */
package cyhc.com.ai_baby_family_android.model;

import java.util.List;

/**
 * 关联家庭Beam
 */

public class RelevanceFamily {

    private String number;
    private List<Family> relation;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<Family> getRelation() {
        return relation;
    }

    public void setRelation(List<Family> relation) {
        this.relation = relation;
    }
}
