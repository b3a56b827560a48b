/*
 * Read-only pair of a work's media id and its image URL.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 作品里的一张图片
 */
public class MediaImage implements Serializable {
    private String mediaId;
    private String mediaUrl;

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
