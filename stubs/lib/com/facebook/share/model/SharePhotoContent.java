// Stand-in for the Facebook SDK's SharePhotoContent: the photos and ref of one share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only photos and ref, not the SDK's content URL, place or hashtag.
 */
public final class SharePhotoContent {

    final List<SharePhoto> photos;
    final String ref;

    private SharePhotoContent(List<SharePhoto> photos, String ref) {
        this.photos = photos;
        this.ref = ref;
    }

    public static final class Builder {

        private final List<SharePhoto> photos = new ArrayList<>();
        private String ref;

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public Builder setRef(String ref) {
            this.ref = ref;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos), ref);
        }
    }
}
