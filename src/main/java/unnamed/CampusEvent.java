/*
 * Mutable event object carrying one action from a work-list row. The type code picks the action,
 * and the other fields hold whatever that action needs. Fields that are not set stay null, and
 * position stays 0.
 */
package unnamed;

import com.campus.adapter.widget.util.CommentConfig;

import cyhc.com.ai_baby_family_android.model.MediaComment;
import cyhc.com.ai_baby_family_android.model.MediaImage;
import cyhc.com.ai_baby_family_android.model.WorkList;

import java.util.List;

/**
 * 校园作品列表行的操作事件：1 看图，2 评论/回复，3 更多（举报作品），4 点赞，5 删除评论，6 举报评论
 */
public class CampusEvent {
    /**
     * One of the six action codes listed on the class; nothing here rejects other values.
     */
    private int type;
    /**
     * Images of the tapped work, for the view-image action.
     */
    private List<MediaImage> images;
    /**
     * Reply target for the comment or reply action.
     */
    private CommentConfig commentConfig;
    /**
     * The work the action applies to, for example for liking or reporting it.
     */
    private WorkList workList;
    /**
     * The comment targeted by the delete-comment and report-comment actions.
     */
    private MediaComment mediaComment;
    /** 作品在列表中的位置 */
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }

    public WorkList getWorkList() {
        return workList;
    }

    public void setWorkList(WorkList workList) {
        this.workList = workList;
    }

    public MediaComment getMediaComment() {
        return mediaComment;
    }

    public void setMediaComment(MediaComment mediaComment) {
        this.mediaComment = mediaComment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
