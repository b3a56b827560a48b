/*
 * Read-only registration response holding a single status code string, exposed through one getter.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 注册响应Beam
 */

public class Register implements Serializable {

    //"11" 注册成功，"12" 注册成功并需关联孩子
    private String code;

    public String getCode() {
        return code;
    }
}
