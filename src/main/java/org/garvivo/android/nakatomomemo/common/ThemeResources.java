/*
 * Holds drawable ids indexed by the stored background indexes. Each array has one entry, so only
 * index 0 resolves.
 */
package org.garvivo.android.nakatomomemo.common;

import org.garvivo.android.nakatomomemo.R;

/**
 * The backgrounds a screen can take, chosen by the stored top and bottom background indexes.
 */
public class ThemeResources {
    public static final int[] TOP_BACKGROUNDS = new int[] {
            R.drawable.img_top_background
    };

    public static final int[] BOTTOM_BACKGROUNDS = new int[] {
            R.drawable.img_bottom_background
    };
}
