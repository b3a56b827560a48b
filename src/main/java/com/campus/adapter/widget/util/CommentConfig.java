/*
 * Carries what the comment input needs: the work being commented on, and whether the comment is on
 * the work itself or a reply. For replies it also holds whose comment is answered and at which
 * list positions. It is a plain holder filled by setters, with no checks.
 */
package com.campus.adapter.widget.util;

/**
 * 评论框配置：评论哪个作品、回复谁
 */
public class CommentConfig {

    /**
     * PUBLIC comments on the work; REPLY answers an existing comment.
     */
    public enum Type {
        PUBLIC, REPLY
    }

    private String mediaId;
    /**
     * Set only for REPLY, together with replyName; both stay null for PUBLIC.
     */
    private String parentUserId;
    private String replyName;
    /** 作品在列表中的位置 */
    private int position;
    /** 被回复的评论在评论列表中的位置 */
    private int commentPosition;
    /**
     * Null until setType is called. Check it before reading the reply fields, since
     * commentPosition is 0 both for the first comment and when it was never set.
     */
    private Type type;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
