/*
 * One photo in an album, with server fields next to local selection and upload state. Because the
 * class is Serializable, the local flags travel with it through Intents and Bundles. Its four
 * media fields, mediaUrl, mediaId, mediaZoom and mediaSize, share their names with ImageModel's
 * setters.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 相册中的一张照片
 */
public class CloudPhotoDetail implements Serializable {
    private String id;
    private String groupId;
    private String createTime;
    private String mediaUrl;
    /** 缩略图 */
    private String mediaZoom;
    private String mediaId;
    private String mediaSize;
    /** 以下仅在本地使用：是否选中、是否处于选择状态、压缩后路径、上传后地址 */
    private boolean selected;
    /**
     * Both flags default to false when an instance is created.
     */
    private boolean operation;
    /**
     * compressUrl holds a local file path and uploadUrl a remote address; both stay null until set
     * by their setters.
     */
    private String compressUrl;
    private String uploadUrl;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaZoom() {
        return mediaZoom;
    }

    public void setMediaZoom(String mediaZoom) {
        this.mediaZoom = mediaZoom;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOperation() {
        return operation;
    }

    public void setOperation(boolean operation) {
        this.operation = operation;
    }

    public String getCompressUrl() {
        return compressUrl;
    }

    public void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
