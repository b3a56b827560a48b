/*
 * Holds one article record as plain String fields, each with a getter that returns the stored
 * value and a setter that replaces it, with no checks or conversion.
 */
package cyhc.com.ai_baby_family_android.model;

/**
 * 心理教育响应beam
 */

public class Psychology {

    //心理教育序列
    private String advisoryId;
    //地址
    private String advisoryUrl;
    //标题
    private String advisoryName;
    //浏览次数
    private String browse;
    //文章内容
    private String advisoryContext;
    //创建时间
    private String createTime;

    public String getAdvisoryId() {
        return advisoryId;
    }

    public void setAdvisoryId(String advisoryId) {
        this.advisoryId = advisoryId;
    }

    public String getAdvisoryUrl() {
        return advisoryUrl;
    }

    public void setAdvisoryUrl(String advisoryUrl) {
        this.advisoryUrl = advisoryUrl;
    }

    public String getAdvisoryName() {
        return advisoryName;
    }

    public void setAdvisoryName(String advisoryName) {
        this.advisoryName = advisoryName;
    }

    /**
     * The view count is kept as text, so any arithmetic or sorting on it needs a parse by the
     * caller, which fails on null or non-numeric values.
     */
    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getAdvisoryContext() {
        return advisoryContext;
    }

    public void setAdvisoryContext(String advisoryContext) {
        this.advisoryContext = advisoryContext;
    }

    /**
     * Stored as given; no date format is enforced here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
