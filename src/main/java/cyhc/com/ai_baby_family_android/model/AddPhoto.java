/*
 * Request body for adding photos, filled only through setters: school, student and target album
 * ids, plus the image list of ImageModel entries. Serializable, so it can be passed in Intent
 * extras.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;
import java.util.List;

/**
 * 新增照片的请求体
 */
public class AddPhoto implements Serializable {
    private String schoolId;
    private String studentId;
    private String groupId;
    private List<ImageModel> mediaImg;

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMediaImg(List<ImageModel> mediaImg) {
        this.mediaImg = mediaImg;
    }
}
