/*
 * Wraps one private preferences file with typed getters and setters. Each per-widget key is a
 * prefix plus the id, such as sticky_index_5. init must run before getInstance is used. Until a
 * key is stored, indexes read 0, alpha reads 100 and notifications read as on.
 */
package org.garvivo.android.nakatomomemo.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings. Picks are kept per widget id; AppWidgetManager.INVALID_APPWIDGET_ID stands
 * for the app's own choice, which the notification shows. The settings screen that sets the
 * backgrounds, the alpha and the notification switch writes the same keys.
 */
public class MemoPreferences {
    public static final String PREFS_NAME = "memo_preferences";

    private static MemoPreferences instance;

    private final SharedPreferences prefs;

    private MemoPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new MemoPreferences(context);
    }

    public static MemoPreferences getInstance() {
        return instance;
    }

    public int getStickyIndex(int appWidgetId) {
        return prefs.getInt("sticky_index_" + appWidgetId, 0);
    }

    public void setStickyIndex(int appWidgetId, int index) {
        // apply makes the new value visible to the next getter immediately, while the disk write
        // happens later.
        prefs.edit().putInt("sticky_index_" + appWidgetId, index).apply();
    }

    public int getCharacterIndex(int appWidgetId) {
        return prefs.getInt("character_index_" + appWidgetId, 0);
    }

    public void setCharacterIndex(int appWidgetId, int index) {
        prefs.edit().putInt("character_index_" + appWidgetId, index).apply();
    }

    /** A percentage, 0 to 100. */
    public int getStickyAlpha(int appWidgetId) {
        // Callers scale this to the 0 to 255 image alpha themselves.
        return prefs.getInt("sticky_alpha_" + appWidgetId, 100);
    }

    public int getTopBackgroundIndex() {
        return prefs.getInt("top_background_index", 0);
    }

    public int getBottomBackgroundIndex() {
        return prefs.getInt("bottom_background_index", 0);
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("notification_enabled", true);
    }
}
