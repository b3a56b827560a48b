/*
 * Mutable holder pairing a family member with an action code. Type stays 0 until set, and 0 is not
 * one of the listed actions.
 */
package unnamed;

import cyhc.com.ai_baby_family_android.model.Family;

/**
 * 家庭成员操作事件：type 1 关联，2 取消关联，3 最后一行关联（先选关系）
 */
public class FamilyEvent {
    private Family family;
    private int type;

    public Family getFamily() {
        return family;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
