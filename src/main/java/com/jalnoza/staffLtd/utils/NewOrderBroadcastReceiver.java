/*
 * Turns each broadcast it receives into a new-order notification. The notification takes the app
 * name as its title, ticker and body text from string resources, a sound from the package's raw
 * resources and the launcher image as its large icon. Vibration is added only when Global.vibrator
 * is set. Tapping the notification opens MainActivity and removes it.
 */
package com.jalnoza.staffLtd.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.activity.MainActivity;
import com.jalnoza.staffLtd.model.Global;

public class NewOrderBroadcastReceiver extends BroadcastReceiver {

    /**
     * Both fields are reassigned on every onReceive, so nothing carries over between broadcasts.
     */
    NotificationManager notificationManager;
    String appName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        appName = context.getResources().getString(
                R.string.app_name);
        Intent i = new Intent(context, MainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder bd = new NotificationCompat.Builder(context)
                .setTicker(context.getString(R.string.来新订单啦))// 通知首次出现在通知栏，带上升动画效果的
                .setContentText(context.getString(R.string.快去接单吧))// 内容文本
                .setContentTitle(appName)// 设置标题
                .setSmallIcon(R.mipmap.notification_small_icon)// 设置小图标
                .setWhen(System.currentTimeMillis())// 设置创建时间
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)// 点击后是否消失
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/sound"))//自定义声音
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.launcher));//设置大图标
        if (Global.vibrator) {
            // The pattern is in milliseconds, starting with a delay: start at once, vibrate 500,
            // pause 200, vibrate 500.
            bd.setVibrate(new long[]{0, 500, 200, 500});
        }
        // Because the id is fixed at 273, a later order replaces the earlier notification instead
        // of adding a second one.
        notificationManager.notify(273, bd.build());
    }
}
