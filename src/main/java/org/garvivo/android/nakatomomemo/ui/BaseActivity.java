/*
 * Gives screens one helper that plays the system key click through AudioManager. Each subclass
 * handler has to call it itself.
 */
package org.garvivo.android.nakatomomemo.ui;

import android.app.Activity;
import android.media.AudioManager;

/**
 * The base of the app's screens: every click handler plays the system's click sound first.
 */
public class BaseActivity extends Activity {
    protected void playClickSound() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
