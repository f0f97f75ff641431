/*
 * Shows the custom_dialog layout without a window title, fills in its title and message, and hands
 * confirm taps to the caller's listener, which must dismiss the dialog itself.
 */
package com.mitanix.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelsarix.best2.R;

/**
 * A dialog with a title, a message and a confirm button.
 */
public class CustomDialog extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, int which);
    }

    public CustomDialog(Context context, String title, String message, final OnCloseListener confirmListener) {
        super(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes BUTTON_POSITIVE here, while AskForPermissions sends back-button cancels
                // through the same interface with BUTTON_NEGATIVE.
                confirmListener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
