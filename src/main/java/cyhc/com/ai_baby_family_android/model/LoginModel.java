/*
 * Login response with the same code, msg and data shape as ApiResult, but with data fixed to
 * Login.
 */
package cyhc.com.ai_baby_family_android.model;

/**
 * 登录接口的返回
 */
public class LoginModel {
    private int code;
    private String msg;
    private Login data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Login getData() {
        return data;
    }
}
