// Stand-in for the Facebook SDK's ProfilePictureView: a plain view that shows a placeholder colour
// while a profile id is set, instead of fetching the picture.
package com.facebook.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {

    public ProfilePictureView(Context context) {
        super(context);
    }

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfileId(String profileId) {
        setBackgroundColor(profileId == null ? Color.TRANSPARENT : Color.LTGRAY);
    }
}
