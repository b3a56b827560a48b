/*
 * Write-only request body naming the album group, the student and the media item to copy. The
 * fields are set one by one and have no getters.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 转存照片到云相册的请求体
 */
public class SaveCloudAlbum implements Serializable {
    private String groupId;
    private String studentId;
    private String mediaId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
