/*
 * Turns push messages carrying a JSON payload into system notifications. onReceive acts only on
 * the message-received action and hands the payload to handleMessage on a new thread, while
 * goAsync keeps the broadcast alive. handleMessage picks the text by the template_name field and
 * calls showNotification, or showNotificationWithImage for live chat, which also downloads a large
 * icon. Both builders post on one shared channel, and tapping the notification opens MainActivity
 * with the payload's meta_data.u as its data URI.
 */
package com.zentavio.android.taizi.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.zentavio.android.tabby.R;
import com.zentavio.android.taizi.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush receiver
 */

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action falls to the empty default and is ignored.
        switch (intent.getAction()) {
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                Bundle bundle = intent.getExtras();
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                // Live chat notifications download an image, which the main thread may not do
                PendingResult result = goAsync();
                new Thread(() -> {
                    handleMessage(context, message);
                    result.finish();
                }).start();
                break;

            default:
        }
    }

    /**
     * template_name and meta_data.u are needed for every template; if either is missing, a
     * JSONException is printed and no notification is shown. A template_name matching none of the
     * branches below is dropped without a notification.
     */
    private void handleMessage(Context context, String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);

            String template_name = jsonObject.getString("template_name");
            JSONObject meta_data = jsonObject.getJSONObject("meta_data");

            String uri = meta_data.getString("u");
            if (template_name.equals("receive_collected_email")) {

                showNotification(context, context.getString(R.string.form_notification_message), uri);

            } else if (template_name.equals("weekly_pageviews_analytics")) {

                JSONObject content = jsonObject.getJSONObject("content");
                // Example: content {"pageviews": 1200} makes 1200 the argument formatted into
                // report_notification_message, using the default locale.
                int pageviews = content.getInt("pageviews");

                showNotification(context,
                        String.format(context.getString(R.string.report_notification_message),
                                pageviews), uri);

            } else if (template_name.equals("ecommerce_new_order")) {

                showNotification(context, context.getString(R.string.order_notification_message), uri);

            } else if (template_name.equals("live_chat_message")) { // live chat message

                // name falls back to an empty string, while message and image have their own
                // defaults; a missing content object still throws JSONException.
                showNotificationWithImage(context, String.format(context.getString(R.string.live_chat_notification_message),
                        jsonObject.getJSONObject("content").optString("name", "")),
                        jsonObject.getJSONObject("content").optString("message", "You have a new message."),
                        jsonObject.getJSONObject("content").optString("image","https://assets.example/images/logo-default.png"), uri);

            } else if (template_name.equals("ecommerce_order_user_init_refund")) { // refund order

                showNotification(context, context.getString(R.string.refund_order_notification_message), uri);

            } else if (template_name.startsWith("censorship_")) { // site censorship
                showNotification(context, "您有新的审核通知", uri);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showNotification(Context context, String message, String uri) {
        NotificationCompat.Builder b;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so each call
            // reuses the single "ID" channel; below Android O the builder takes no channel.
            NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            b = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            b = new NotificationCompat.Builder(context);
        }
        b.setContentTitle(context.getString(R.string.app_name));
        b.setContentText(message);
        b.setSmallIcon(R.drawable.jpush_notification_icon);
        b.setColor(context.getResources().getColor(R.color.colorPrimary));
        b.setAutoCancel(true);
        // Add uri
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // With request code 0 and the same target activity, these PendingIntents differ only by
        // data URI; FLAG_UPDATE_CURRENT reuses and updates an existing one for the same URI.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The id passed to notify is a random value from 0 to 99999, so a new notification is
        // usually added instead of replacing an earlier one.
        b.setContentIntent(pendingIntent);
        // Notification
        notificationManager.notify((int) (Math.random() * 100000), b.build());
    }

    /**
     * Called from the worker thread started in onReceive, so the blocking download of image_uri
     * stays off the main thread.
     */
    private void showNotificationWithImage(Context context, String title, String message, String image_uri, String uri) {
        NotificationCompat.Builder b;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            b = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            b = new NotificationCompat.Builder(context);
        }
        // Falls back to the launcher icon when the image cannot be loaded
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // An IOException from connecting or reading leaves the launcher icon in place;
        // try-with-resources closes the stream in both cases.
        try (InputStream in = new URL(image_uri).openConnection().getInputStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            System.out.println(e);
        }

        b.setContentTitle(title);
        b.setContentText(message);
        // BigTextStyle lets the expanded notification show the whole message instead of one
        // truncated line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        b.setStyle(bigTextStyle);
        b.setSmallIcon(R.drawable.jpush_notification_icon);
        b.setColor(context.getResources().getColor(R.color.colorPrimary));
        b.setLargeIcon(bitmap);

        b.setAutoCancel(true);
        // Add uri
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        b.setContentIntent(pendingIntent);
        // Notification
        notificationManager.notify((int) (Math.random() * 100000), b.build());
    }
}
