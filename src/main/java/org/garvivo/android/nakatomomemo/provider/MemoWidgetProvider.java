/*
 * Draws each widget from its per-id picks and wires its tap to the dress-up screen. System update
 * broadcasts reach onUpdate through the superclass, while the custom action is handled directly
 * and redraws only the id in its extra. Both paths end in updateWidget, which reads
 * MemoPreferences, so the Application must already have initialised it.
 */
package org.garvivo.android.nakatomomemo.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import org.garvivo.android.nakatomomemo.R;
import org.garvivo.android.nakatomomemo.common.KisekaeCatalog;
import org.garvivo.android.nakatomomemo.common.MemoPreferences;
import org.garvivo.android.nakatomomemo.ui.MemoKisekaeActivity;

/**
 * The home-screen memo. Each widget shows its own sticky at its own alpha with its character over
 * it, and a tap opens MemoKisekaeActivity for it. The screen sends ACTION_PREF_CHANGED when it is
 * left, and the widget is redrawn with the new picks.
 */
public class MemoWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_PREF_CHANGED = "action_pref_changed";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PREF_CHANGED.equals(intent.getAction())) {
            // Without the extra, the redraw uses INVALID_APPWIDGET_ID and therefore the app-level
            // picks.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
        } else {
            // All other actions, including the system's update broadcasts, go through
            // AppWidgetProvider's own dispatch.
            super.onReceive(context, intent);
        }
    }

    private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        MemoPreferences prefs = MemoPreferences.getInstance();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_memo);
        views.setImageViewResource(R.id.ImageWidgetSticky, KisekaeCatalog.STICKY_IMAGES[prefs.getStickyIndex(appWidgetId)]);
        // Converts the percentage to the 0 to 255 image alpha with integer math. For 40 this gives
        // 40 * 255 / 100 = 102, and multiplying first keeps the precision.
        views.setInt(R.id.ImageWidgetSticky, "setImageAlpha", prefs.getStickyAlpha(appWidgetId) * 255 / 100);
        views.setImageViewResource(R.id.ImageWidgetCharacter, KisekaeCatalog.CHARACTER_IMAGES[prefs.getCharacterIndex(appWidgetId)]);

        // The screen reads the widget id under this key. The request code keeps one intent per widget.
        Intent intent = new Intent(context, MemoKisekaeActivity.class);
        intent.putExtra("extra_appwidget_id", appWidgetId);
        // FLAG_UPDATE_CURRENT refreshes the extra of an existing PendingIntent with the same
        // request code. Android 12 and later require a mutability flag.
        views.setOnClickPendingIntent(R.id.LayoutWidget, PendingIntent.getActivity(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Replaces the whole view tree for that widget id rather than patching it.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
