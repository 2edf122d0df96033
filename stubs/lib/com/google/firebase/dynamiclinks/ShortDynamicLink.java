// Stand-in for Firebase Dynamic Links' ShortDynamicLink. There is no shortening service here, so
// both links are the long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri link;

    ShortDynamicLink(Uri link) {
        this.link = link;
    }

    public Uri getShortLink() {
        return link;
    }

    public Uri getPreviewLink() {
        return link;
    }
}
