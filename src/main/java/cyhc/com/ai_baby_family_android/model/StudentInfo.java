/*
 * Linked student record with identity, school and class details, plus string flags for core
 * membership, status and cloud album. Only the photo and the cloud flag can be changed after the
 * record is loaded.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 关联的学生（宝宝）
 */
public class StudentInfo implements Serializable {
    private String studentId;
    private String studentName;
    private String photo;
    private String birthday;
    private String schoolId;
    private String schoolName;
    private String className;
    /** "1" 为核心成员 */
    private String coreFlag;
    private String status;
    /** 云相册是否开通 */
    private String cloud;

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getCoreFlag() {
        return coreFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getCloud() {
        return cloud;
    }

    /**
     * Updates the cloud-album flag on this instance, so any screen holding the same object reads
     * the new value without reloading.
     */
    public void setCloud(String cloud) {
        this.cloud = cloud;
    }
}
