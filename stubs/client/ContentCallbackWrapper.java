// Stand-in for the ads SDK's wrapper that hands a full-screen content callback to the ad.
package client;

import adsdk.ContentCallback;

public final class ContentCallbackWrapper {

    public final ContentCallback callback;

    public ContentCallbackWrapper(ContentCallback callback) {
        this.callback = callback;
    }
}
