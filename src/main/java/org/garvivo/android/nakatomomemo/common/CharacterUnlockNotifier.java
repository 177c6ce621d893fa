/*
 * Builds and posts one low-importance notification for the app-level character pick. It reads the
 * character index stored under INVALID_APPWIDGET_ID and takes both icons from the catalog's art
 * for that index.
 */
package org.garvivo.android.nakatomomemo.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.Icon;

import org.garvivo.android.nakatomomemo.R;

/**
 * The app's notification, which shows the character chosen for the app itself.
 */
public class CharacterUnlockNotifier {
    private static final String CHANNEL_ID = "character";
    private static final int NOTIFICATION_ID = 1;

    /** Posts the notification, or replaces the one already shown, with the app's current character. */
    public static void update(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String appName = context.getString(R.string.app_name);
        // The channel must exist before notify on Android 8 and later. Re-creating an existing
        // channel with the same id leaves it in place, so calling this on every update is fine.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));

        // Index 0 is used when no app pick is stored. The same index feeds both icon lookups, so
        // it must be below 220.
        int index = MemoPreferences.getInstance().getCharacterIndex(AppWidgetManager.INVALID_APPWIDGET_ID);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(KisekaeCatalog.getInstance().getCharacterThumbResId(index))
                .setLargeIcon(Icon.createWithResource(context, KisekaeCatalog.CHARACTER_IMAGES[index]))
                .setContentTitle(appName)
                .build();
        // The fixed id makes each call replace the previous notification instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
