/*
 * One day's group of baby photos: the createTime label and its CloudPhotoDetail list. The getter
 * returns the stored list itself, so changes made through it alter this object.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 宝贝靓照（按天分组）
 */
public class BabyPhoto implements Serializable {

    private String createTime;
    private ArrayList<CloudPhotoDetail> babyPrettyPhotoForm;

    public String getCreateTime() {
        return createTime;
    }

    public ArrayList<CloudPhotoDetail> getBabyPrettyPhotoForm() {
        return babyPrettyPhotoForm;
    }

    public void setBabyPrettyPhotoForm(ArrayList<CloudPhotoDetail> babyPrettyPhotoForm) {
        this.babyPrettyPhotoForm = babyPrettyPhotoForm;
    }
}
