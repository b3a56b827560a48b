/*
 * Handles JPush broadcasts. A received message or notification posts this receiver object as an
 * EventBus event, so subscribers to the MyReceiver type refresh. Opening a notification starts
 * StartActivity with each key of the push's extra JSON copied as a string extra. It also stores
 * studentId in AiBabyFamily for the screen that opens.
 */
package com.share.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.login.ui.StartActivity;

import cyhc.com.ai_baby_family_android.AiBabyFamily;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送广播接收器：收到推送时通知首页刷新；点开通知时带着推送的附加字段启动应用
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // 首页收到后刷新
            EventBus.getDefault().post(this);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent start = new Intent(context, StartActivity.class);
            Bundle bundle = intent.getExtras();
            String extra = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extra)) {
                // 附加字段（如 contentType、studentId）作为启动参数
                JsonObject json = new JsonParser().parse(extra).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    start.putExtra(entry.getKey(), entry.getValue().getAsString());
                }
            }
            // 首页按 contentType 打开该学生的宝贝靓照
            AiBabyFamily.studentId = start.getStringExtra("studentId");
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP removes
            // activities above an existing StartActivity.
            start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(start);
        }
    }
}
