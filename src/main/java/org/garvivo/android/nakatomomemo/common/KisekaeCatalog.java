/*
 * Maps each sticky and character slot to a drawable and answers unlock, new and completion queries
 * from one private preferences file. init must run before getInstance, which otherwise returns
 * null. The static art arrays work without it. Flags are read per slot by key name, so
 * getCompleteRate scans all 322 slots on every call.
 */
package org.garvivo.android.nakatomomemo.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.garvivo.android.nakatomomemo.R;

/**
 * The dress-up items: the art of each sticky and character slot, and which slots are unlocked or
 * new. Whatever unlocks items writes the same flags; when none is stored, the first
 * DEFAULT_UNLOCKED slots of each kind are unlocked and no slot is new.
 */
public class KisekaeCatalog {
    public static final String PREFS_NAME = "kisekae_catalog";

    private static final int DEFAULT_UNLOCKED = 6;

    // Placeholder art, which is its own thumbnail: these few images repeat over all slots.
    private static final int[] STICKY_ART = new int[] {
            R.drawable.img_sticky_1, R.drawable.img_sticky_2, R.drawable.img_sticky_3,
            R.drawable.img_sticky_4, R.drawable.img_sticky_5, R.drawable.img_sticky_6
    };
    private static final int[] CHARACTER_ART = new int[] {
            R.drawable.img_character_1, R.drawable.img_character_2, R.drawable.img_character_3,
            R.drawable.img_character_4, R.drawable.img_character_5, R.drawable.img_character_6
    };

    /** The art of each of the 102 sticky slots. */
    public static final int[] STICKY_IMAGES = repeat(STICKY_ART, 102);
    /** The art of each of the 220 character slots. */
    public static final int[] CHARACTER_IMAGES = repeat(CHARACTER_ART, 220);

    /**
     * Set by init. A second init replaces it with a new object over the same file.
     */
    private static KisekaeCatalog instance;

    private final SharedPreferences prefs;

    private KisekaeCatalog(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new KisekaeCatalog(context);
    }

    public static KisekaeCatalog getInstance() {
        return instance;
    }

    /**
     * Cycles through the art. With six images, slot 7 gets art[1] because 7 % 6 is 1. An empty art
     * array would make the modulo divide by zero.
     */
    private static int[] repeat(int[] art, int count) {
        int[] images = new int[count];
        for (int i = 0;i < count;i ++) {
            images[i] = art[i % art.length];
        }
        return images;
    }

    /**
     * There is no separate thumbnail array, so this returns the full art. An index outside 0 to
     * 101 throws ArrayIndexOutOfBoundsException.
     */
    public int getStickyThumbResId(int index) {
        return STICKY_IMAGES[index];
    }

    public int getCharacterThumbResId(int index) {
        return CHARACTER_IMAGES[index];
    }

    public boolean isStickyUnlocked(int index) {
        // A stored flag wins over the default both ways. A stored false relocks slot 1, and a
        // stored true unlocks slot 7.
        return prefs.getBoolean("sticky_unlocked_" + index, index < DEFAULT_UNLOCKED);
    }

    public boolean isCharacterUnlocked(int index) {
        return prefs.getBoolean("character_unlocked_" + index, index < DEFAULT_UNLOCKED);
    }

    public boolean isStickyNew(int index) {
        return prefs.getBoolean("sticky_new_" + index, false);
    }

    public void setStickyNew(int index, boolean isNew) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // next isStickyNew already sees the change.
        prefs.edit().putBoolean("sticky_new_" + index, isNew).apply();
    }

    public boolean isCharacterNew(int index) {
        return prefs.getBoolean("character_new_" + index, false);
    }

    public void setCharacterNew(int index, boolean isNew) {
        prefs.edit().putBoolean("character_new_" + index, isNew).apply();
    }

    /** The percentage, 0 to 100, of all sticky and character slots that are unlocked. */
    public double getCompleteRate() {
        int unlocked = 0;
        for (int i = 0;i < STICKY_IMAGES.length;i ++) {
            if (isStickyUnlocked(i)) {
                unlocked ++;
            }
        }
        for (int i = 0;i < CHARACTER_IMAGES.length;i ++) {
            if (isCharacterUnlocked(i)) {
                unlocked ++;
            }
        }
        // The 100.0 forces double division. For example, six default stickies minus one relocked
        // plus two stored gives 7, and eight characters make 15 in all. 15 * 100.0 / 322 is about
        // 4.658.
        return unlocked * 100.0 / (STICKY_IMAGES.length + CHARACTER_IMAGES.length);
    }
}
