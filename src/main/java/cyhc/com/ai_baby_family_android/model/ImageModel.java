/*
 * Write-only image entry for an AddPhoto request: URL, id, thumbnail and size, all strings set
 * through setters and named like the matching CloudPhotoDetail fields.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 新增照片中的一张图片
 */
public class ImageModel implements Serializable {
    private String mediaUrl;
    private String mediaId;
    private String mediaZoom;
    private String mediaSize;

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaZoom(String mediaZoom) {
        this.mediaZoom = mediaZoom;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }
}
