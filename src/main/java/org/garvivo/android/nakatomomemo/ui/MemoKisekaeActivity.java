/*
 * Lets the user choose a sticky-note design and a character image for one widget, when launched
 * with a widget id, or under the invalid-id key when launched without one. onCreate reads that id,
 * then initViews builds the screen: theme backgrounds from MemoPreferences, a header with a back
 * button and the completion rate, and two thumbnail grids backed by KisekaeCatalog. A tap on an
 * unlocked thumbnail moves the highlight, updates the preview and saves the index to
 * MemoPreferences at once. A tap on a locked one opens a dialog instead. The widget is told about
 * changes only in onPause, by a broadcast to MemoWidgetProvider.
 */
package org.garvivo.android.nakatomomemo.ui;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.garvivo.android.nakatomomemo.R;
import org.garvivo.android.nakatomomemo.common.CharacterUnlockNotifier;
import org.garvivo.android.nakatomomemo.common.KisekaeCatalog;
import org.garvivo.android.nakatomomemo.common.MemoPreferences;
import org.garvivo.android.nakatomomemo.common.MessageDialog;
import org.garvivo.android.nakatomomemo.common.ThemeResources;
import org.garvivo.android.nakatomomemo.provider.MemoWidgetProvider;

/**
 * The two selection indices below are shared state: setupThumbnails sets them from preferences,
 * and every thumbnail click handler reads and replaces them.
 */
public class MemoKisekaeActivity extends BaseActivity {
    /**
     * The order must match the 102 sticky slots in the layout.
     */
    private static final int[] stickyThumbIds = new int[] {
            R.id.ImageStickyThumb001,
            R.id.ImageStickyThumb002,
            R.id.ImageStickyThumb003,
            R.id.ImageStickyThumb004,
            R.id.ImageStickyThumb005,
            R.id.ImageStickyThumb006,
            R.id.ImageStickyThumb007,
            R.id.ImageStickyThumb008,
            R.id.ImageStickyThumb009,
            R.id.ImageStickyThumb010,
            R.id.ImageStickyThumb011,
            R.id.ImageStickyThumb012,
            R.id.ImageStickyThumb013,
            R.id.ImageStickyThumb014,
            R.id.ImageStickyThumb015,
            R.id.ImageStickyThumb016,
            R.id.ImageStickyThumb017,
            R.id.ImageStickyThumb018,
            R.id.ImageStickyThumb019,
            R.id.ImageStickyThumb020,
            R.id.ImageStickyThumb021,
            R.id.ImageStickyThumb022,
            R.id.ImageStickyThumb023,
            R.id.ImageStickyThumb024,
            R.id.ImageStickyThumb025,
            R.id.ImageStickyThumb026,
            R.id.ImageStickyThumb027,
            R.id.ImageStickyThumb028,
            R.id.ImageStickyThumb029,
            R.id.ImageStickyThumb030,
            R.id.ImageStickyThumb031,
            R.id.ImageStickyThumb032,
            R.id.ImageStickyThumb033,
            R.id.ImageStickyThumb034,
            R.id.ImageStickyThumb035,
            R.id.ImageStickyThumb036,
            R.id.ImageStickyThumb037,
            R.id.ImageStickyThumb038,
            R.id.ImageStickyThumb039,
            R.id.ImageStickyThumb040,
            R.id.ImageStickyThumb041,
            R.id.ImageStickyThumb042,
            R.id.ImageStickyThumb043,
            R.id.ImageStickyThumb044,
            R.id.ImageStickyThumb045,
            R.id.ImageStickyThumb046,
            R.id.ImageStickyThumb047,
            R.id.ImageStickyThumb048,
            R.id.ImageStickyThumb049,
            R.id.ImageStickyThumb050,
            R.id.ImageStickyThumb051,
            R.id.ImageStickyThumb052,
            R.id.ImageStickyThumb053,
            R.id.ImageStickyThumb054,
            R.id.ImageStickyThumb055,
            R.id.ImageStickyThumb056,
            R.id.ImageStickyThumb057,
            R.id.ImageStickyThumb058,
            R.id.ImageStickyThumb059,
            R.id.ImageStickyThumb060,
            R.id.ImageStickyThumb061,
            R.id.ImageStickyThumb062,
            R.id.ImageStickyThumb063,
            R.id.ImageStickyThumb064,
            R.id.ImageStickyThumb065,
            R.id.ImageStickyThumb066,
            R.id.ImageStickyThumb067,
            R.id.ImageStickyThumb068,
            R.id.ImageStickyThumb069,
            R.id.ImageStickyThumb070,
            R.id.ImageStickyThumb071,
            R.id.ImageStickyThumb072,
            R.id.ImageStickyThumb073,
            R.id.ImageStickyThumb074,
            R.id.ImageStickyThumb075,
            R.id.ImageStickyThumb076,
            R.id.ImageStickyThumb077,
            R.id.ImageStickyThumb078,
            R.id.ImageStickyThumb079,
            R.id.ImageStickyThumb080,
            R.id.ImageStickyThumb081,
            R.id.ImageStickyThumb082,
            R.id.ImageStickyThumb083,
            R.id.ImageStickyThumb084,
            R.id.ImageStickyThumb085,
            R.id.ImageStickyThumb086,
            R.id.ImageStickyThumb087,
            R.id.ImageStickyThumb088,
            R.id.ImageStickyThumb089,
            R.id.ImageStickyThumb090,
            R.id.ImageStickyThumb091,
            R.id.ImageStickyThumb092,
            R.id.ImageStickyThumb093,
            R.id.ImageStickyThumb094,
            R.id.ImageStickyThumb095,
            R.id.ImageStickyThumb096,
            R.id.ImageStickyThumb097,
            R.id.ImageStickyThumb098,
            R.id.ImageStickyThumb099,
            R.id.ImageStickyThumb100,
            R.id.ImageStickyThumb101,
            R.id.ImageStickyThumb102
    };

    /**
     * The order must match the 220 character slots in the layout.
     */
    private static final int[] characterThumbIds = new int[] {
            R.id.ImageCharacterThumb001,
            R.id.ImageCharacterThumb002,
            R.id.ImageCharacterThumb003,
            R.id.ImageCharacterThumb004,
            R.id.ImageCharacterThumb005,
            R.id.ImageCharacterThumb006,
            R.id.ImageCharacterThumb007,
            R.id.ImageCharacterThumb008,
            R.id.ImageCharacterThumb009,
            R.id.ImageCharacterThumb010,
            R.id.ImageCharacterThumb011,
            R.id.ImageCharacterThumb012,
            R.id.ImageCharacterThumb013,
            R.id.ImageCharacterThumb014,
            R.id.ImageCharacterThumb015,
            R.id.ImageCharacterThumb016,
            R.id.ImageCharacterThumb017,
            R.id.ImageCharacterThumb018,
            R.id.ImageCharacterThumb019,
            R.id.ImageCharacterThumb020,
            R.id.ImageCharacterThumb021,
            R.id.ImageCharacterThumb022,
            R.id.ImageCharacterThumb023,
            R.id.ImageCharacterThumb024,
            R.id.ImageCharacterThumb025,
            R.id.ImageCharacterThumb026,
            R.id.ImageCharacterThumb027,
            R.id.ImageCharacterThumb028,
            R.id.ImageCharacterThumb029,
            R.id.ImageCharacterThumb030,
            R.id.ImageCharacterThumb031,
            R.id.ImageCharacterThumb032,
            R.id.ImageCharacterThumb033,
            R.id.ImageCharacterThumb034,
            R.id.ImageCharacterThumb035,
            R.id.ImageCharacterThumb036,
            R.id.ImageCharacterThumb037,
            R.id.ImageCharacterThumb038,
            R.id.ImageCharacterThumb039,
            R.id.ImageCharacterThumb040,
            R.id.ImageCharacterThumb041,
            R.id.ImageCharacterThumb042,
            R.id.ImageCharacterThumb043,
            R.id.ImageCharacterThumb044,
            R.id.ImageCharacterThumb045,
            R.id.ImageCharacterThumb046,
            R.id.ImageCharacterThumb047,
            R.id.ImageCharacterThumb048,
            R.id.ImageCharacterThumb049,
            R.id.ImageCharacterThumb050,
            R.id.ImageCharacterThumb051,
            R.id.ImageCharacterThumb052,
            R.id.ImageCharacterThumb053,
            R.id.ImageCharacterThumb054,
            R.id.ImageCharacterThumb055,
            R.id.ImageCharacterThumb056,
            R.id.ImageCharacterThumb057,
            R.id.ImageCharacterThumb058,
            R.id.ImageCharacterThumb059,
            R.id.ImageCharacterThumb060,
            R.id.ImageCharacterThumb061,
            R.id.ImageCharacterThumb062,
            R.id.ImageCharacterThumb063,
            R.id.ImageCharacterThumb064,
            R.id.ImageCharacterThumb065,
            R.id.ImageCharacterThumb066,
            R.id.ImageCharacterThumb067,
            R.id.ImageCharacterThumb068,
            R.id.ImageCharacterThumb069,
            R.id.ImageCharacterThumb070,
            R.id.ImageCharacterThumb071,
            R.id.ImageCharacterThumb072,
            R.id.ImageCharacterThumb073,
            R.id.ImageCharacterThumb074,
            R.id.ImageCharacterThumb075,
            R.id.ImageCharacterThumb076,
            R.id.ImageCharacterThumb077,
            R.id.ImageCharacterThumb078,
            R.id.ImageCharacterThumb079,
            R.id.ImageCharacterThumb080,
            R.id.ImageCharacterThumb081,
            R.id.ImageCharacterThumb082,
            R.id.ImageCharacterThumb083,
            R.id.ImageCharacterThumb084,
            R.id.ImageCharacterThumb085,
            R.id.ImageCharacterThumb086,
            R.id.ImageCharacterThumb087,
            R.id.ImageCharacterThumb088,
            R.id.ImageCharacterThumb089,
            R.id.ImageCharacterThumb090,
            R.id.ImageCharacterThumb091,
            R.id.ImageCharacterThumb092,
            R.id.ImageCharacterThumb093,
            R.id.ImageCharacterThumb094,
            R.id.ImageCharacterThumb095,
            R.id.ImageCharacterThumb096,
            R.id.ImageCharacterThumb097,
            R.id.ImageCharacterThumb098,
            R.id.ImageCharacterThumb099,
            R.id.ImageCharacterThumb100,
            R.id.ImageCharacterThumb101,
            R.id.ImageCharacterThumb102,
            R.id.ImageCharacterThumb103,
            R.id.ImageCharacterThumb104,
            R.id.ImageCharacterThumb105,
            R.id.ImageCharacterThumb106,
            R.id.ImageCharacterThumb107,
            R.id.ImageCharacterThumb108,
            R.id.ImageCharacterThumb109,
            R.id.ImageCharacterThumb110,
            R.id.ImageCharacterThumb111,
            R.id.ImageCharacterThumb112,
            R.id.ImageCharacterThumb113,
            R.id.ImageCharacterThumb114,
            R.id.ImageCharacterThumb115,
            R.id.ImageCharacterThumb116,
            R.id.ImageCharacterThumb117,
            R.id.ImageCharacterThumb118,
            R.id.ImageCharacterThumb119,
            R.id.ImageCharacterThumb120,
            R.id.ImageCharacterThumb121,
            R.id.ImageCharacterThumb122,
            R.id.ImageCharacterThumb123,
            R.id.ImageCharacterThumb124,
            R.id.ImageCharacterThumb125,
            R.id.ImageCharacterThumb126,
            R.id.ImageCharacterThumb127,
            R.id.ImageCharacterThumb128,
            R.id.ImageCharacterThumb129,
            R.id.ImageCharacterThumb130,
            R.id.ImageCharacterThumb131,
            R.id.ImageCharacterThumb132,
            R.id.ImageCharacterThumb133,
            R.id.ImageCharacterThumb134,
            R.id.ImageCharacterThumb135,
            R.id.ImageCharacterThumb136,
            R.id.ImageCharacterThumb137,
            R.id.ImageCharacterThumb138,
            R.id.ImageCharacterThumb139,
            R.id.ImageCharacterThumb140,
            R.id.ImageCharacterThumb141,
            R.id.ImageCharacterThumb142,
            R.id.ImageCharacterThumb143,
            R.id.ImageCharacterThumb144,
            R.id.ImageCharacterThumb145,
            R.id.ImageCharacterThumb146,
            R.id.ImageCharacterThumb147,
            R.id.ImageCharacterThumb148,
            R.id.ImageCharacterThumb149,
            R.id.ImageCharacterThumb150,
            R.id.ImageCharacterThumb151,
            R.id.ImageCharacterThumb152,
            R.id.ImageCharacterThumb153,
            R.id.ImageCharacterThumb154,
            R.id.ImageCharacterThumb155,
            R.id.ImageCharacterThumb156,
            R.id.ImageCharacterThumb157,
            R.id.ImageCharacterThumb158,
            R.id.ImageCharacterThumb159,
            R.id.ImageCharacterThumb160,
            R.id.ImageCharacterThumb161,
            R.id.ImageCharacterThumb162,
            R.id.ImageCharacterThumb163,
            R.id.ImageCharacterThumb164,
            R.id.ImageCharacterThumb165,
            R.id.ImageCharacterThumb166,
            R.id.ImageCharacterThumb167,
            R.id.ImageCharacterThumb168,
            R.id.ImageCharacterThumb169,
            R.id.ImageCharacterThumb170,
            R.id.ImageCharacterThumb171,
            R.id.ImageCharacterThumb172,
            R.id.ImageCharacterThumb173,
            R.id.ImageCharacterThumb174,
            R.id.ImageCharacterThumb175,
            R.id.ImageCharacterThumb176,
            R.id.ImageCharacterThumb177,
            R.id.ImageCharacterThumb178,
            R.id.ImageCharacterThumb179,
            R.id.ImageCharacterThumb180,
            R.id.ImageCharacterThumb181,
            R.id.ImageCharacterThumb182,
            R.id.ImageCharacterThumb183,
            R.id.ImageCharacterThumb184,
            R.id.ImageCharacterThumb185,
            R.id.ImageCharacterThumb186,
            R.id.ImageCharacterThumb187,
            R.id.ImageCharacterThumb188,
            R.id.ImageCharacterThumb189,
            R.id.ImageCharacterThumb190,
            R.id.ImageCharacterThumb191,
            R.id.ImageCharacterThumb192,
            R.id.ImageCharacterThumb193,
            R.id.ImageCharacterThumb194,
            R.id.ImageCharacterThumb195,
            R.id.ImageCharacterThumb196,
            R.id.ImageCharacterThumb197,
            R.id.ImageCharacterThumb198,
            R.id.ImageCharacterThumb199,
            R.id.ImageCharacterThumb200,
            R.id.ImageCharacterThumb201,
            R.id.ImageCharacterThumb202,
            R.id.ImageCharacterThumb203,
            R.id.ImageCharacterThumb204,
            R.id.ImageCharacterThumb205,
            R.id.ImageCharacterThumb206,
            R.id.ImageCharacterThumb207,
            R.id.ImageCharacterThumb208,
            R.id.ImageCharacterThumb209,
            R.id.ImageCharacterThumb210,
            R.id.ImageCharacterThumb211,
            R.id.ImageCharacterThumb212,
            R.id.ImageCharacterThumb213,
            R.id.ImageCharacterThumb214,
            R.id.ImageCharacterThumb215,
            R.id.ImageCharacterThumb216,
            R.id.ImageCharacterThumb217,
            R.id.ImageCharacterThumb218,
            R.id.ImageCharacterThumb219,
            R.id.ImageCharacterThumb220,
    };

    /**
     * Position in stickyThumbIds of the highlighted sticky. It stays 0 until the end of
     * setupThumbnails loads the saved value. Each click handler uses it to clear the old highlight
     * before it records the new index.
     */
    private int selectedStickyIndex = 0;
    /**
     * Position in characterThumbIds of the highlighted character, kept the same way as
     * selectedStickyIndex but for the character grid.
     */
    private int selectedCharacterIndex = 0;
    /**
     * Widget whose settings are edited. It stays INVALID_APPWIDGET_ID when the intent lacks the
     * extra. In that case preferences are still read and written with this id as the key, the
     * notification refresh in the character handler can run, and sendPrefChanged sends nothing.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also guards against a missing intent, so the activity falls back to the invalid id
        // rather than failing.
        Intent intent = getIntent();
        if (intent != null) {
             // The extra is read with the literal key "extra_appwidget_id", not
             // AppWidgetManager.EXTRA_APPWIDGET_ID, so launchers must use this exact key. The
             // outgoing broadcast in sendPrefChanged uses the standard key instead.
             appWidgetId = intent.getIntExtra("extra_appwidget_id", AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Runs after appWidgetId is set, because setupThumbnails loads the saved sticky, character
        // and alpha values by that id.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Changes are saved on each tap, but the widget is notified only here, so it redraws once
        // when the user leaves. The back button path also passes through here, since finish leads
        // to onPause.
        sendPrefChanged();
    }

    private void initViews() {
        // Must come first: every later step looks views up with findViewById, and those lookups
        // would find nothing before the layout is set.
        setContentView(R.layout.activity_memo_kisekae);

        applyLayoutBackgrounds();
        setupHeader();
        setupThumbnails();
    }

    private void setupHeader() {
        findViewById(R.id.LayoutBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                // Closing the activity is the only action of the back button. The pending widget
                // update still happens in onPause.
                finish();
            }
        });

        // Truncates to one decimal instead of rounding. For example, 87.46 becomes 874.6, then 874
        // after floor, then 87.4. Likewise 99.96 shows as 99.9, not 100.0. The float is boxed and
        // passed as the format argument of the string resource.
        float rate = (float) (Math.floor(KisekaeCatalog.getInstance().getCompleteRate() * 10) / 10);
        String strRate = getString(R.string.complete_rate_decimal_kisekae, rate);
        TextView textCompleteRate = findViewById(R.id.TextCompleteRate);
        textCompleteRate.setText(strRate);
    }

    private void applyLayoutBackgrounds() {
        // The stored indices are used directly as array positions, so each must be within its
        // ThemeResources array. Otherwise setBackgroundResource is never reached and an
        // ArrayIndexOutOfBoundsException is thrown.
        int topIndex = MemoPreferences.getInstance().getTopBackgroundIndex();
        findViewById(R.id.LayoutTop).setBackgroundResource(ThemeResources.TOP_BACKGROUNDS[topIndex]);
        int bottomIndex = MemoPreferences.getInstance().getBottomBackgroundIndex();
        findViewById(R.id.LayoutBottom).setBackgroundResource(ThemeResources.BOTTOM_BACKGROUNDS[bottomIndex]);
    }

    private void setupThumbnails() {
        // Kept in a final array so each click handler can reach any slot, including the one
        // previously highlighted, not only the view that was tapped.
        final ImageView[] stickyViews = new ImageView[stickyThumbIds.length];
        final KisekaeCatalog kisekaeCatalog = KisekaeCatalog.getInstance();
        for (int i = 0;i < stickyThumbIds.length;i ++) {
            stickyViews[i] = findViewById(stickyThumbIds[i]);
            // The slot position goes into the view tag because the loop variable is not
            // effectively final and cannot be captured. The handler unboxes it back with the int
            // cast.
            stickyViews[i].setTag(i);
            stickyViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClickSound();

                    int index = (int) v.getTag();

                    // Lock state is checked when the tap happens, not when the grid is built. This
                    // is the same check that chose the thumbnail or key image below.
                    if (kisekaeCatalog.isStickyUnlocked(index)) {
                        // Clearing the old highlight before setting the new one means a tap on the
                        // already selected slot leaves it highlighted instead of blank.
                        stickyViews[selectedStickyIndex].setBackgroundColor(Color.TRANSPARENT);
                        stickyViews[index].setBackgroundResource(R.drawable.img_focus_sticky);

                        showStickyPreview(index);
                        selectedStickyIndex = index;
                        // Saved at once under the current widget id. The widget itself only learns
                        // of it in onPause.
                        MemoPreferences.getInstance().setStickyIndex(appWidgetId, index);

                        // The new flag is cleared in the catalog so the badge is not added again
                        // next time, and the badge already shown is hidden in place.
                        if (kisekaeCatalog.isStickyNew(index)) {
                            kisekaeCatalog.setStickyNew(index, false);
                            FrameLayout frameLayout = (FrameLayout) stickyViews[index].getParent();
                            hideBadge(frameLayout);
                        }
                    } else {
                        showDisabledItemDialog();
                    }
                }
            });
            // Locked slots still get the same click listener. They only show the key image, and a
            // tap on them leads to showDisabledItemDialog.
            if (kisekaeCatalog.isStickyUnlocked(i)) {
                stickyViews[i].setImageResource(kisekaeCatalog.getStickyThumbResId(i));
            } else {
                stickyViews[i].setImageResource(R.drawable.img_key_sticky);
            }

            // The badge goes into the thumbnail's parent, so every slot's ImageView must sit
            // directly inside a FrameLayout for the cast to succeed.
            if (kisekaeCatalog.isStickyNew(i)) {
                FrameLayout frameLayout = (FrameLayout) stickyViews[i].getParent();
                addNewBadge(frameLayout);
            }
        }

        final ImageView[] characterViews = new ImageView[characterThumbIds.length];
        // Mirrors the sticky loop, with the character catalog checks and the character focus and
        // key images.
        for (int i = 0;i < characterThumbIds.length;i ++) {
            characterViews[i] = findViewById(characterThumbIds[i]);
            characterViews[i].setTag(i);
            characterViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playClickSound();

                    int index = (int) v.getTag();

                    if (kisekaeCatalog.isCharacterUnlocked(index)) {
                        characterViews[selectedCharacterIndex].setBackgroundColor(Color.TRANSPARENT);
                        characterViews[index].setBackgroundResource(R.drawable.img_focus_character);

                        showCharacterPreview(index);
                        selectedCharacterIndex = index;
                        MemoPreferences.getInstance().setCharacterIndex(appWidgetId, index);
                        // Refreshes the notification only when no specific widget is being edited
                        // and notifications are enabled in preferences. Widget edits never trigger
                        // it.
                        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                            if (MemoPreferences.getInstance().isNotificationEnabled()) {
                                CharacterUnlockNotifier.update(getApplicationContext());
                            }
                        }

                        // Same badge handling as the sticky grid: clear the new flag in the
                        // catalog, then hide the badge already in the parent frame.
                        if (kisekaeCatalog.isCharacterNew(index)) {
                            kisekaeCatalog.setCharacterNew(index, false);
                            FrameLayout frameLayout = (FrameLayout) characterViews[index].getParent();
                            hideBadge(frameLayout);
                        }
                    } else {
                        showDisabledItemDialog();
                    }
                }

            });
            if (kisekaeCatalog.isCharacterUnlocked(i)) {
                characterViews[i].setImageResource(kisekaeCatalog.getCharacterThumbResId(i));
            } else {
                characterViews[i].setImageResource(R.drawable.img_key_character);
            }

            if (kisekaeCatalog.isCharacterNew(i)) {
                FrameLayout frameLayout = (FrameLayout) characterViews[i].getParent();
                addNewBadge(frameLayout);
            }
        }

        selectedStickyIndex = MemoPreferences.getInstance().getStickyIndex(appWidgetId);
        stickyViews[selectedStickyIndex].setBackgroundResource(R.drawable.img_focus_sticky);
        showStickyPreview(selectedStickyIndex);
        ImageView previewSticky = findViewById(R.id.ImagePreviewSticky);
        // Transparency is applied once, here, and only to the sticky preview. Later clicks change
        // only its background through showStickyPreview, so the alpha set here carries over.
        applyPreviewAlpha(previewSticky);

        selectedCharacterIndex = MemoPreferences.getInstance().getCharacterIndex(appWidgetId);
        characterViews[selectedCharacterIndex].setBackgroundResource(R.drawable.img_focus_character);
        // The character preview gets no alpha, unlike the sticky preview.
        showCharacterPreview(selectedCharacterIndex);
    }

    @SuppressLint("InflateParams")
    private void showDisabledItemDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with a null root, so the layout parameters on the root element of the layout
        // are not applied. The SuppressLint annotation above silences the lint warning about this.
        View view = layoutInflater.inflate(R.layout.dialog_disable_sticy_item, null);
        // MessageDialog使って出す

        final MessageDialog dialog = new MessageDialog(this);
        // The inflated view becomes the dialog's content, and the close button is then looked up
        // inside that view rather than in the activity layout.
        dialog.setDialogView(view);
        dialog.show();

        View imageCloseButton = view.findViewById(R.id.ButtonClose);
        imageCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playClickSound();
                // Cancelling is the only way out that this method wires up. The selection is
                // unchanged, since nothing was saved for the locked item.
                dialog.cancel();
            }
        });
    }

    private void addNewBadge(FrameLayout frameLayout) {
        // バッジつける.
        ImageView newMark = new ImageView(this);
        newMark.setImageResource(R.drawable.img_item_new);
        // The badge is sized to its own image and pinned to the bottom-right corner of the frame.
        // Being added last, it is drawn over the thumbnail.
        newMark.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        // It becomes the next child after the thumbnail, which is the position hideBadge later
        // reads.
        frameLayout.addView(newMark);
    }

    private void hideBadge(FrameLayout frameLayout) {
        // Relies on the thumbnail being child 0 and the badge, added by addNewBadge, being child
        // 1. getChildAt returns null when the frame has only the thumbnail, hence the null check.
        // GONE also removes the badge from layout, not only from view.
        View badge = frameLayout.getChildAt(1);
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }
    }

    private void showCharacterPreview(int index) {
        ImageView imageView = findViewById(R.id.ImagePreviewCharacter);
        // The character drawable is set as the view background, not its image source. The index
        // must be valid for KisekaeCatalog.CHARACTER_IMAGES.
        imageView.setBackgroundResource(KisekaeCatalog.CHARACTER_IMAGES[index]);
    }

    private void applyPreviewAlpha(ImageView imageView) {
        // Saved transparency is read per widget id, as a whole-number percentage.
        int alpha = MemoPreferences.getInstance().getStickyAlpha(appWidgetId);
        // Dividing by a float literal avoids integer truncation. For example, a stored 75 gives
        // 0.75f, while an int division would have given 0.
        imageView.setAlpha(alpha / 100.0f);
    }

    private void showStickyPreview(int index) {
        ImageView imageView = findViewById(R.id.ImagePreviewSticky);
        // The sticky design is set as the background, so setAlpha on this view fades it as a
        // whole.
        imageView.setBackgroundResource(KisekaeCatalog.STICKY_IMAGES[index]);
    }

    // ウィジェットに設定変更を通知する
    private void sendPrefChanged() {
        // Without a widget id there is no widget to notify, so leaving the screen sends nothing.
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // An explicit intent aimed at MemoWidgetProvider, so only that receiver gets the
            // broadcast.
            Intent intent = new Intent(this, MemoWidgetProvider.class);
            intent.setAction(MemoWidgetProvider.ACTION_PREF_CHANGED);
            // Carries the edited widget's id under the standard AppWidgetManager key, even though
            // the incoming id was read with a different key.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            sendBroadcast(intent);
        }
    }
}
