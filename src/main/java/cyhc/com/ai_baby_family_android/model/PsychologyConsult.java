/*
 * Holds one consultant listing as nine String fields with matching getters and setters; nothing is
 * validated, converted or defaulted, so every field stays null until its setter runs or a mapper
 * fills it.
 */
package cyhc.com.ai_baby_family_android.model;

/**
 * 心理咨询响应Beam
 */

public class PsychologyConsult {

    /**
     * Kept as text rather than a number, so comparing ids means comparing strings.
     */
    private String id;
    private String consultName;
    private String consultTitle;
    /**
     * Stored exactly as received; the class does not check that it forms a usable address.
     */
    private String consultUrl;
    private String consultIntroduction;
    private String consultField;
    /**
     * A free-form String; no set of allowed values is enforced here.
     */
    private String consultMode;
    private String consultStandard;
    /**
     * The phone number is stored as a String so leading zeros and separators survive unchanged.
     */
    private String consultTel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsultName() {
        return consultName;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public String getConsultTitle() {
        return consultTitle;
    }

    public void setConsultTitle(String consultTitle) {
        this.consultTitle = consultTitle;
    }

    public String getConsultUrl() {
        return consultUrl;
    }

    public void setConsultUrl(String consultUrl) {
        this.consultUrl = consultUrl;
    }

    public String getConsultIntroduction() {
        return consultIntroduction;
    }

    public void setConsultIntroduction(String consultIntroduction) {
        this.consultIntroduction = consultIntroduction;
    }

    public String getConsultField() {
        return consultField;
    }

    public void setConsultField(String consultField) {
        this.consultField = consultField;
    }

    public String getConsultMode() {
        return consultMode;
    }

    public void setConsultMode(String consultMode) {
        this.consultMode = consultMode;
    }

    public String getConsultStandard() {
        return consultStandard;
    }

    public void setConsultStandard(String consultStandard) {
        this.consultStandard = consultStandard;
    }

    public String getConsultTel() {
        return consultTel;
    }

    public void setConsultTel(String consultTel) {
        this.consultTel = consultTel;
    }
}
