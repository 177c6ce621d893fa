/*
 * Builds the two stored-state singletons when the process starts, so every later getInstance call,
 * from an activity, a widget broadcast or the notifier, finds them ready.
 */
package org.garvivo.android.nakatomomemo;

import android.app.Application;

import org.garvivo.android.nakatomomemo.common.KisekaeCatalog;
import org.garvivo.android.nakatomomemo.common.MemoPreferences;

/**
 * Sets up the stored state once per process, so the screen, the widget and the notifier all find it.
 */
public class MemoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MemoPreferences.init(this);
        KisekaeCatalog.init(this);
    }
}
