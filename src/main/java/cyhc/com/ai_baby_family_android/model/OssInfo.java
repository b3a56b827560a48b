/*
 * Read-only Alibaba Cloud OSS settings: endpoint, access key pair, bucket name, a type string and
 * the image directory. All are strings, and with no setters a held instance cannot be changed.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 阿里云OSS信息
 */
public class OssInfo implements Serializable {
    private String endpoint;
    private String accessKeyId;
    private String accessKeySecret;
    private String bucketName;
    private String type;
    /** 图片存放目录 */
    private String imageDir;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getType() {
        return type;
    }

    public String getImageDir() {
        return imageDir;
    }
}
