package com.syvoro.tambolabingo.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Chat bubble text. Messages arrive already decoded as Unicode text, whose emoji the platform
 * draws itself.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextWithEmojis(String text) {
        setText(text);
    }
}
