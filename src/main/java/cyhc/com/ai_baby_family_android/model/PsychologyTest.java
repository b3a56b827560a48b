/*
 * Holds one test listing, including its price and payment state, as thirteen String fields with a
 * getter and setter each. No field is parsed, checked or defaulted, so numeric and status values
 * arrive as text and any meaning given to them is decided by the code that reads them.
 */
package cyhc.com.ai_baby_family_android.model;

/**
 * 心理测试响应beam
 */

public class PsychologyTest {

    private String id;
    private String testName;
    /**
     * Text, not a number; callers must parse it and handle null or non-digit content.
     */
    private String testNum;
    private String testTime;
    private String testApply;
    private String testUser;
    private String testLink;
    private String testIntroduction;
    private String testUrl;
    private String browse;
    private String count;
    private String paid;    //支付状态
    /**
     * Keeping the price as a String avoids floating-point rounding on the stored value, but any
     * calculation must parse it first.
     */
    private String testPrice;

    public String getTestPrice() {
        return testPrice;
    }

    public void setTestPrice(String testPrice) {
        this.testPrice = testPrice;
    }

    /**
     * Returns the raw payment-status text; which strings count as paid is not fixed by this class.
     */
    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestNum() {
        return testNum;
    }

    public void setTestNum(String testNum) {
        this.testNum = testNum;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getTestApply() {
        return testApply;
    }

    public void setTestApply(String testApply) {
        this.testApply = testApply;
    }

    public String getTestUser() {
        return testUser;
    }

    public void setTestUser(String testUser) {
        this.testUser = testUser;
    }

    public String getTestLink() {
        return testLink;
    }

    public void setTestLink(String testLink) {
        this.testLink = testLink;
    }

    public String getTestIntroduction() {
        return testIntroduction;
    }

    public void setTestIntroduction(String testIntroduction) {
        this.testIntroduction = testIntroduction;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    /**
     * Like browse, the count is held as text and returned unchanged.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
