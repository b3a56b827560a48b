/*
 * Read-only group record with an id and a display name, exposed through getters and no setters.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 心理资讯分组
 */
public class PsychicsType implements Serializable {

    private String groupId;
    private String name;

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }
}
