/*
 * One family member or role. display, del and coreFlag are strings holding "1" or "0", so checks
 * compare with equals("1") rather than treating them as booleans; an absent flag is null. select
 * is local view state and defaults to false.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 家庭成员/角色Beam
 */

public class Family implements Serializable {

    //成员序列
    private String id;
    //关系(角色名)
    private String relation;
    //手机号
    private String phone;
    //角色图片地址
    private String url;
    //"1" 已分配，"0" 未分配
    private String display;
    //"1" 可关联/取消关联
    private String del;
    //"1" 主账号
    private String coreFlag;
    //界面选中状态
    private boolean select;

    public String getId() {
        return id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplay() {
        return display;
    }

    public String getDel() {
        return del;
    }

    public String getCoreFlag() {
        return coreFlag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
