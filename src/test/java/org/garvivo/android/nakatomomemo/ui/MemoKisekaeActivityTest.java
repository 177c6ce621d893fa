/*
 * Drives MemoKisekaeActivity under Robolectric. Each test seeds the two preference files by name
 * before opening the screen, then checks views, stored values, notifications and dialogs. Views
 * are identified by the drawable resource they were created from, read through shadows.
 * Robolectric gives every test a fresh application, so the files start empty and the stored
 * defaults apply. The widget test taps a shadow widget, feeds the resulting intent to the screen
 * and checks the redraw after pause.
 */
package org.garvivo.android.nakatomomemo.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.graphics.drawable.Drawable;
import android.view.*;
import android.widget.*;

import org.garvivo.android.nakatomomemo.R;
import org.garvivo.android.nakatomomemo.common.KisekaeCatalog;
import org.garvivo.android.nakatomomemo.provider.MemoWidgetProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MemoKisekaeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE. These names must match the PREFS_NAME constants, or the screen will
     * not see the seeded values.
     */
    private final SharedPreferences memo = app.getSharedPreferences("memo_preferences", 0);
    private final SharedPreferences catalog = app.getSharedPreferences("kisekae_catalog", 0);

    private static ActivityController<MemoKisekaeActivity> open(Intent intent) {
        // setup runs create, start, resume and visible. With a null intent the screen stores picks
        // under keys ending in _0, as the assertions below expect.
        return Robolectric.buildActivity(MemoKisekaeActivity.class, intent).setup();
    }

    private static int resId(Drawable drawable) {
        // Returns 0 for a missing drawable, which no real resource id equals.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static int imageOf(View root, int id) {
        return resId(((ImageView) root.findViewById(id)).getDrawable());
    }

    private static int backgroundOf(View root, int id) {
        return resId(root.findViewById(id).getBackground());
    }

    @Test
    public void opensWithStoredPicksLocksBadgesAndRate() {
        // Keys ending in 0 are the ones the screen reads when no widget id is passed.
        memo.edit().putInt("sticky_index_0", 2).putInt("character_index_0", 3).putInt("sticky_alpha_0", 40).commit();
        // The first 6 of each kind are unlocked by default; stored flags make it 15 of 322, 4.658%.
        catalog.edit().putBoolean("sticky_unlocked_1", false).putBoolean("sticky_unlocked_7", true).putBoolean("sticky_unlocked_9", true)
                .putBoolean("character_unlocked_8", true).putBoolean("character_unlocked_9", true).putBoolean("sticky_new_7", true).commit();
        View screen = open(null).get().getWindow().getDecorView();

        // The expected text shows 4.658 cut to one decimal rather than rounded up.
        assertEquals("Complete: 4.6%", ((TextView) screen.findViewById(R.id.TextCompleteRate)).getText().toString());
        assertEquals(KisekaeCatalog.getInstance().getStickyThumbResId(7), imageOf(screen, R.id.ImageStickyThumb008));
        // Thumbnail names count from 1, so Thumb002 is index 1. It is relocked by the stored false
        // and shows the key.
        assertEquals(R.drawable.img_key_sticky, imageOf(screen, R.id.ImageStickyThumb002));
        assertEquals(R.drawable.img_key_sticky, imageOf(screen, R.id.ImageStickyThumb007));
        assertEquals(R.drawable.img_key_character, imageOf(screen, R.id.ImageCharacterThumb007));
        // A new slot's parent holds the thumbnail plus a badge view. Slot 6 is not new, so it has
        // only the thumbnail.
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.ImageStickyThumb008).getParent()).getChildCount());
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ImageStickyThumb006).getParent()).getChildCount());
        assertEquals(R.drawable.img_focus_sticky, backgroundOf(screen, R.id.ImageStickyThumb003));
        assertEquals(R.drawable.img_focus_character, backgroundOf(screen, R.id.ImageCharacterThumb004));
        assertEquals(KisekaeCatalog.STICKY_IMAGES[2], backgroundOf(screen, R.id.ImagePreviewSticky));
        assertEquals(KisekaeCatalog.CHARACTER_IMAGES[3], backgroundOf(screen, R.id.ImagePreviewCharacter));
        // A stored alpha of 40 percent becomes a view alpha of 0.4.
        assertEquals(0.4f, screen.findViewById(R.id.ImagePreviewSticky).getAlpha(), 0.001f);
    }

    @Test
    public void pickingANewStickyMovesTheFrameStoresItAndClearsTheBadge() {
        catalog.edit().putBoolean("sticky_unlocked_7", true).putBoolean("sticky_new_7", true).commit();
        View screen = open(null).get().getWindow().getDecorView();
        View slot = screen.findViewById(R.id.ImageStickyThumb008);
        // Index 7 is selectable only because the seeded flag unlocks it.
        slot.performClick();

        assertEquals(R.drawable.img_focus_sticky, backgroundOf(screen, R.id.ImageStickyThumb008));
        assertNotEquals(R.drawable.img_focus_sticky, backgroundOf(screen, R.id.ImageStickyThumb001));
        assertEquals(KisekaeCatalog.STICKY_IMAGES[7], backgroundOf(screen, R.id.ImagePreviewSticky));
        assertEquals(7, memo.getInt("sticky_index_0", -1));
        // The badge is hidden rather than removed, so it stays child 1.
        assertEquals(View.GONE, ((ViewGroup) slot.getParent()).getChildAt(1).getVisibility());
        // The default of true makes this fail unless a false value was actually written.
        assertFalse(catalog.getBoolean("sticky_new_7", true));
    }

    @Test
    public void characterPickedForTheAppIsNotifiedOnlyWhenEnabled() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Activity activity = open(null).get();
        activity.findViewById(R.id.ImageCharacterThumb003).performClick();

        assertEquals(2, memo.getInt("character_index_0", -1));
        // Index 2 is unlocked by default and notifications are on by default, so this pick posts.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(KisekaeCatalog.getInstance().getCharacterThumbResId(2), posted.getSmallIcon().getResId());
        assertEquals(KisekaeCatalog.CHARACTER_IMAGES[2], posted.getLargeIcon().getResId());

        memo.edit().putBoolean("notification_enabled", false).commit();
        // Clearing first means the empty check below sees only what the second pick posts.
        notifications.cancelAll();
        activity.findViewById(R.id.ImageCharacterThumb002).performClick();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void lockedSlotOpensTheDialogAndStoresNothing() {
        // Index 9 is beyond the six default unlocks and has no stored flag, so it is locked.
        open(null).get().findViewById(R.id.ImageStickyThumb010).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(memo.contains("sticky_index_0"));
        dialog.findViewById(R.id.ButtonClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backFinishesTheScreen() {
        Activity activity = open(null).get();
        activity.findViewById(R.id.LayoutBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widgetOpensTheScreenForItsIdAndIsRedrawnOnPause() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(MemoWidgetProvider.class, R.layout.widget_memo);
        // A stored 40 percent should reach the widget as 102 out of 255.
        memo.edit().putInt("sticky_alpha_" + id, 40).commit();

        widgets.getViewFor(id).findViewById(R.id.LayoutWidget).performClick();
        // Robolectric records the start requested by the PendingIntent instead of launching it.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(id, tap.getIntExtra("extra_appwidget_id", -1));
        ActivityController<MemoKisekaeActivity> screen = open(tap);
        // Thumb002 and Thumb003 are indexes 1 and 2, both unlocked by default.
        screen.get().findViewById(R.id.ImageStickyThumb002).performClick();
        screen.get().findViewById(R.id.ImageCharacterThumb003).performClick();
        assertEquals(1, memo.getInt("sticky_index_" + id, -1));
        // Picks are stored only under the widget's id, never under the app-level suffix.
        assertFalse(memo.contains("sticky_index_0") || memo.contains("character_index_0"));

        // The test expects pausing to send ACTION_PREF_CHANGED. Idling the main looper delivers
        // that broadcast to the provider before the widget view is read.
        screen.pause();
        ShadowLooper.idleMainLooper();
        View widget = widgets.getViewFor(id);
        assertEquals(KisekaeCatalog.STICKY_IMAGES[1], imageOf(widget, R.id.ImageWidgetSticky));
        assertEquals(KisekaeCatalog.CHARACTER_IMAGES[2], imageOf(widget, R.id.ImageWidgetCharacter));
        assertEquals(102, ((ImageView) widget.findViewById(R.id.ImageWidgetSticky)).getImageAlpha());
    }
}
