/*
 * Wraps Dialog so callers pass a ready view. The title feature is requested in the constructor
 * because it has to come before setContentView.
 */
package org.garvivo.android.nakatomomemo.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title whose whole content is the view it is given.
 */
public class MessageDialog extends Dialog {
    public MessageDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setDialogView(View view) {
        setContentView(view);
    }
}
