/*
 * A comment on a work. Setters cover comment, mediaId and parentUserId, the fields a new comment
 * carries. Getters expose id, author and the replied-to name for display. mediaId and parentUserId
 * have no getters, and id, userId and userName have no setters.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 作品评论；parentUserId 为被回复的人，空为直接评论作品
 */
public class MediaComment implements Serializable {
    private String id;
    private String comment;
    private String mediaId;
    private String userId;
    private String userName;
    private String parentUserId;
    private String parentUserName;

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }
}
