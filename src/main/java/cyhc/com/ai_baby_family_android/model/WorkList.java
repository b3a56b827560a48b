/*
 * Class or campus work post with text, author, time, like state and count, attached media and
 * comments. The like state and count have setters so a like can be shown locally without reloading
 * the post.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级/校园作品
 */
public class WorkList implements Serializable {
    private String id;
    private String content;
    private String createName;
    private String createTime;
    /** "1" 为我已点赞，"0" 或空为未点赞 */
    private String display;
    private int mediaLikes;
    private List<MediaImage> mediaForm;
    private List<MediaComment> commentForm;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public int getMediaLikes() {
        return mediaLikes;
    }

    public void setMediaLikes(int mediaLikes) {
        this.mediaLikes = mediaLikes;
    }

    public List<MediaImage> getMediaForm() {
        return mediaForm;
    }

    /** 评论列表，新发的评论加在这里 */
    public List<MediaComment> getCommentForm() {
        // Creates the comment list lazily, so a new comment can be appended even when the post
        // arrived without one. Every later call returns that same list.
        if (commentForm == null) {
            commentForm = new ArrayList<>();
        }
        return commentForm;
    }
}
