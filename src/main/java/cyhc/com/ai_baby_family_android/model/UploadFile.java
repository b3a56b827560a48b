/*
 * Read-only upload result holding the stored file's id and its URL.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 上传文件的结果
 */
public class UploadFile implements Serializable {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
