/*
 * Read-only album entry: id, name, photo count, two cover image URLs and creation time. count is a
 * String, so it must be parsed before any arithmetic.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 云相册（相册列表的一项）
 */
public class CloudPhoto implements Serializable {
    private String groupId;
    private String groupname;
    /** 照片张数 */
    private String count;
    /** 封面 */
    private String mediaUrl;
    private String mediaZoom;
    /** 创建时间，排序用 */
    private String createTime;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getCount() {
        return count;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaZoom() {
        return mediaZoom;
    }

    public String getCreateTime() {
        return createTime;
    }
}
