/*
 * Started service. From API 26 on it creates a low-importance notification channel and runs in the
 * foreground with a fixed notification; on older versions it only stays started. START_STICKY asks
 * the system to recreate it after it is killed. onBind returns null, so it cannot be bound.
 */
package com.share.jpush.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 推送服务，登录页启动；API 26 起以前台服务运行（通知渠道）
 */
public class JpushStartService extends Service {

    private static final String CHANNEL_ID = "jpush";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every start.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息推送",
                    NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle("消息推送")
                    .build();
            // The same id on every start replaces the one notification rather than adding another.
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
