/*
 * Mutable payload for one action on a work-list row, filled through setters and read by whoever
 * handles the event. Which fields matter depends on type. Fields not set for a given action stay
 * null, or 0 for position.
 */
package unnamed;

import com.campus.adapter.widget.util.CommentConfig;

import cyhc.com.ai_baby_family_android.model.MediaComment;
import cyhc.com.ai_baby_family_android.model.MediaImage;
import cyhc.com.ai_baby_family_android.model.WorkList;

import java.util.List;

/**
 * 班级作品列表行的操作事件：1 看图，2 评论/回复，3 更多（举报作品），4 点赞，5 删除评论，6 举报评论
 */
public class MediaEvent {
    /**
     * Defaults to 0, which matches none of the listed actions, until setType is called.
     */
    private int type;
    private List<MediaImage> mediaImages;
    private CommentConfig commentConfig;
    private WorkList work;
    private MediaComment comment;
    /** 作品在列表中的位置 */
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MediaImage> getMediaImages() {
        return mediaImages;
    }

    public void setMediaImages(List<MediaImage> mediaImages) {
        this.mediaImages = mediaImages;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }

    public WorkList getWork() {
        return work;
    }

    public void setWork(WorkList work) {
        this.work = work;
    }

    public MediaComment getComment() {
        return comment;
    }

    public void setComment(MediaComment comment) {
        this.comment = comment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
