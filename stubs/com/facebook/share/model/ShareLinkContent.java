// Stand-in for the Facebook SDK (sign-in and sharing, not rebuilt here). A link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    private final Uri contentUrl;

    private ShareLinkContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private String title;
        private String description;
        private Uri contentUrl;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /**
         * Keeps only the URL; the Facebook SDK's ShareLinkContent also carries the title and
         * description.
         */
        public ShareLinkContent build() {
            return new ShareLinkContent(contentUrl);
        }
    }
}
