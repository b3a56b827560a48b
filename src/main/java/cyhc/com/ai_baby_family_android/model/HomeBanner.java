/*
 * Read-only holder of one home banner image URL.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 首页Banner
 */
public class HomeBanner implements Serializable {

    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }
}
