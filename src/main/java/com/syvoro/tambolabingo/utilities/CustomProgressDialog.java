/*
 * Builds its whole layout in code: a horizontal row of icon, indeterminate spinner and message,
 * sized in dp scaled by the display density. Everything is fixed in the constructor, and the
 * message cannot be changed later because the TextView is not kept. Showing and dismissing use the
 * plain Dialog methods.
 */
package com.syvoro.tambolabingo.utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "please wait" window: the app icon, a spinner and a message. Touching outside does not
 * close it.
 */
public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context, int iconResId, String message) {
        super(context);
        // This must run before setContentView, because requestWindowFeature throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are converted from dp. At density 2.0, pad is 32 px and the icon 80 px. The int
        // cast truncates, so at 1.5 they become 24 and 60.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        int iconSize = (int) (40 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        layout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        // Left margins, not padding, make the gaps, so the space sits between the views and not
        // inside the icon-sized boxes.
        spinnerParams.leftMargin = pad;
        layout.addView(spinner, spinnerParams);

        TextView text = new TextView(context);
        text.setText(message);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        layout.addView(text, textParams);

        setContentView(layout);
        // Only outside touches are disabled. The Back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }
}
