/*
 * Resolves the launcher intent from the package manager, turns its component name into an Activity
 * class and runs it through setup under Robolectric. It then prints the header text and which
 * thumbnail carries each focus frame. The selected helper finds each thumbnail by its generated id
 * name and compares the background's source resource through the Robolectric shadow.
 */
package org.garvivo.android.nakatomomemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/**
 * The start, with Robolectric in the device's place: opens the package's launch activity as the
 * launcher does and prints what the screen shows. Run: mvn -q test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName throws if the launch activity is missing from the test classpath.
        // asSubclass throws if the class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();

        System.out.println("Launched " + screen.getSimpleName());
        System.out.println("Header: " + ((TextView) activity.findViewById(R.id.TextCompleteRate)).getText());
        System.out.println("Selected sticky: " + selected(activity, "ImageStickyThumb%03d", 102, R.drawable.img_focus_sticky));
        System.out.println("Selected character: " + selected(activity, "ImageCharacterThumb%03d", 220, R.drawable.img_focus_character));
    }

    private static String selected(Activity activity, String idFormat, int count, int focusResId) {
        for (int i = 1;i <= count;i ++) {
            String name = String.format(idFormat, i);
            // Names run from 001 with %03d. getIdentifier returns 0 for an unknown name,
            // findViewById then returns null and getBackground throws, so count must match the
            // layout.
            Drawable frame = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).getBackground();
            if (frame != null && shadowOf(frame).getCreatedFromResId() == focusResId) {
                return name;
            }
        }
        // No slot had the given focus frame as its background.
        return "none";
    }
}
