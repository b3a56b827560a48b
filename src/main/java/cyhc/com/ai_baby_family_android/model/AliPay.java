/*
 * Read-only holder for a payment order: value for Alipay, and appId through sign for WeChat Pay.
 * Every field is a String, timeStamp included, and none has a setter.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 支付下单结果：value 为支付宝订单串，其余为微信支付参数
 */
public class AliPay implements Serializable {

    private String value;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getValue() {
        return value;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
