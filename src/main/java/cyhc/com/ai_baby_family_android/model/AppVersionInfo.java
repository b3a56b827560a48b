/*
 * Read-only version record: an integer versionCode that can be compared numerically, a display
 * name, a content text and a download URL.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * App版本信息
 */
public class AppVersionInfo implements Serializable {

    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
