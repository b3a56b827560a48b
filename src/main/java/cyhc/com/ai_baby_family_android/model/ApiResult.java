/*
 * Generic server response envelope: status code, message and a payload typed by T, readable only
 * through getters.
 */
package cyhc.com.ai_baby_family_android.model;

/**
 * 服务器统一返回：code 为 1 表示成功
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
