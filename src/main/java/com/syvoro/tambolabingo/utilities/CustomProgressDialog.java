package com.syvoro.tambolabingo.utilities;

import android.app.Activity;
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
 * close it; showing it for a finishing screen or dismissing it twice does no harm.
 */
public class CustomProgressDialog extends Dialog {
    private final Context owner;

    public CustomProgressDialog(Context context, int iconResId, String message) {
        super(context);
        owner = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        spinnerParams.leftMargin = pad;
        layout.addView(spinner, spinnerParams);

        TextView text = new TextView(context);
        text.setText(message);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        layout.addView(text, textParams);

        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached (its screen is gone).
        }
    }
}
