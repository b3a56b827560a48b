/*
 * Login result: a token and a nested UserInfoBean with the user id, mobile, real name, photo and a
 * StudentInfo list. mobile, realname and photo can be changed on a held instance; userId and the
 * student list cannot. Both classes are Serializable, so the whole object can be stored or put in
 * a Bundle.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 登录信息
 */
public class Login implements Serializable {
    private String token;
    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean implements Serializable {
        private String userId;
        private String mobile;
        private String realname;
        private String photo;
        private ArrayList<StudentInfo> studentInfo;

        public String getUserId() {
            return userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Returns the stored list itself, so edits through it change this object.
         */
        public ArrayList<StudentInfo> getStudentInfo() {
            return studentInfo;
        }
    }
}
